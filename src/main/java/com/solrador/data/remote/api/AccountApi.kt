/*
 * Declares two Retrofit calls: a POST to the token-logout endpoint with a LogoutRequestDto body,
 * and a GET to token-me with no parameters. Each result comes wrapped in an ApiEnvelope.
 */
package com.solrador.data.remote.api

import com.solrador.data.remote.dto.ApiEnvelope
import com.solrador.data.remote.dto.LogoutDataDto
import com.solrador.data.remote.dto.LogoutRequestDto
import com.solrador.data.remote.dto.MeDataDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface AccountApi {
    @POST("native/token-logout.php")
    suspend fun logout(@Body req: LogoutRequestDto): ApiEnvelope<LogoutDataDto>

    @GET("native/token-me.php")
    suspend fun me(): ApiEnvelope<MeDataDto>
}
