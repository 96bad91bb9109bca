package com.solrador.feature.games

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import org.json.JSONObject

/**
 * The MIME type and text encoding of an asset served to a WebView, by its extension: text types
 * are "utf-8", binary ones have no encoding.
 */
internal fun mimeFor(path: String): Pair<String, String?> {
    val ext = path.substringAfterLast('.', "").substringBefore('?').lowercase()
    return when (ext) {
        "html", "htm" -> "text/html" to "utf-8"
        "js", "mjs" -> "application/javascript" to "utf-8"
        "css" -> "text/css" to "utf-8"
        "json" -> "application/json" to "utf-8"
        "svg" -> "image/svg+xml" to "utf-8"
        "txt" -> "text/plain" to "utf-8"
        "png" -> "image/png" to null
        "jpg", "jpeg" -> "image/jpeg" to null
        "webp" -> "image/webp" to null
        "gif" -> "image/gif" to null
        "glb" -> "model/gltf-binary" to null
        "gltf" -> "model/gltf+json" to "utf-8"
        "wasm" -> "application/wasm" to null
        "mp3" -> "audio/mpeg" to null
        "ogg" -> "audio/ogg" to null
        "wav" -> "audio/wav" to null
        else -> "application/octet-stream" to null
    }
}

/**
 * Solo penalty arena: the arena page without `mode=mp`, played against the page's keeper. The
 * page's "pk-exit" message leaves through [onBack].
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun PenaltyArenaScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val cs = MaterialTheme.colorScheme
    val onBackRef = rememberUpdatedState(onBack)
    val webView = remember {
        WebView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            setBackgroundColor(0xFF0A0F0A.toInt())
            addJavascriptInterface(object {
                @JavascriptInterface
                fun postMessage(json: String) {
                    // Called on the WebView's script thread; the exit runs on the UI thread.
                    val t = runCatching { JSONObject(json).optString("t") }.getOrNull()
                    if (t == "pk-exit") post { onBackRef.value() }
                }
            }, "PenaltyBridge")
            webViewClient = object : WebViewClient() {
                override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
                    val u = request.url
                    if (u.host != "appassets.androidplatform.net") return null
                    val path = u.path?.removePrefix("/assets/") ?: return null
                    return try {
                        val (mime, enc) = mimeFor(path)
                        WebResourceResponse(mime, enc, context.assets.open(path))
                    } catch (e: Exception) { null }
                }
            }
            loadUrl("https://appassets.androidplatform.net/assets/penalty-arena/index.html")
        }
    }

    Column(Modifier.fillMaxSize().background(cs.background)) {
        GameTitleBar("Penalty arena", onBack)
        AndroidView(factory = { webView }, modifier = Modifier.weight(1f))
    }

    WebViewLifecycle(webView)
}
