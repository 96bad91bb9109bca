/*
 * Embeds one WebView that loads a bundled asset page, and drives the page's JavaScript PK object
 * from Compose state. When the page finishes loading, onPageFinished resets the scene and sets a
 * ready flag. The kick effect waits on that flag, so a kick that arrives while the page is still
 * loading is sent once the page is up. A lifecycle observer pauses and resumes both the WebView
 * and the scene. On dispose, the WebView is detached and destroyed.
 */
package com.solrador.feature.games

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.solrador.domain.model.PenaltyKick

/**
 * 3D penalty-shootout stage: a WebView running the scene in
 * assets/penalty3d.html. The WebView only animates the kicks it is given.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun Penalty3DStage(
    modifier: Modifier = Modifier,
    lastKick: PenaltyKick?,
    onReady: () -> Unit = {},
) {
    val context = LocalContext.current
    // This is a state value, so setting it in onPageFinished restarts the kick effect below.
    val ready = remember { mutableStateOf(false) }
    // remember keeps a single WebView across recompositions, and the AndroidView factory only
    // hands back this instance.
    val webView = remember {
        WebView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // A fully transparent background lets the Compose content behind the scene show
            // through.
            setBackgroundColor(0x00000000)
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String?) {
                    // Reset the scene; guarded so a missing PK API can't throw.
                    view.evaluateJavascript(
                        "try{PK&&PK.reset&&PK.reset()}catch(e){}", null
                    )
                    ready.value = true
                    onReady()
                }
            }
            loadUrl("file:///android_asset/penalty3d.html")
        }
    }

    AndroidView(factory = { webView }, modifier = modifier)

    // The effect is keyed on both values, so a new kick, or ready turning true, relaunches it. For
    // example, a kick set during loading is sent when ready flips to true.
    LaunchedEffect(lastKick, ready.value) {
        val k = lastKick
        if (ready.value && k != null) {
            // The Boolean is passed to the script as 1 or 0.
            val mine = if (k.iShot) 1 else 0
            webView.evaluateJavascript(
                "PK.kick(${k.corner},${k.dive},${k.goal},$mine)", null
            )
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            // Pause and resume the WebView and its scene with the lifecycle.
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    webView.onResume()
                    webView.evaluateJavascript("try{PK&&PK.resume&&PK.resume()}catch(e){}", null)
                }
                // The scene is paused before the WebView, and resume runs the same two steps in
                // reverse order.
                Lifecycle.Event.ON_PAUSE -> {
                    webView.evaluateJavascript("try{PK&&PK.pause&&PK.pause()}catch(e){}", null)
                    webView.onPause()
                }
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            webView.evaluateJavascript("try{PK&&PK.pause&&PK.pause()}catch(e){}", null)
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.destroy()
        }
    }
}
