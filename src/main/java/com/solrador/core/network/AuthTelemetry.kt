package com.solrador.core.network

import javax.inject.Inject
import javax.inject.Named
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Reports auth events (hard logouts, login outcomes) to the server. Fire-and-forget: the call is
 * queued and any failure is dropped. Takes the plain client: the authed one would lead back here
 * through TokenAuthenticator.
 */
class AuthTelemetry @Inject constructor(
    @Named("plain") private val client: OkHttpClient,
    private val config: NetworkConfig,
) {
    fun log(event: String, detail: String) {
        runCatching {
            val request = Request.Builder()
                .url(config.apiBase + "native/auth-telemetry.php")
                .post(FormBody.Builder().add("event", event).add("detail", detail).build())
                .build()
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {}
                override fun onResponse(call: Call, response: Response) { response.close() }
            })
        }
    }
}
