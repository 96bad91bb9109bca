/*
 * Shows the ping-pong page in its computer-opponent mode inside a WebView that is created once and
 * kept for the life of the composable, under a title bar whose back calls onBack directly. The
 * page can also leave through the PongBridge bridge: its exit() posts to the view's UI thread and
 * calls the latest onBack. The screen's resume and pause events are forwarded to both the view and
 * the page's PONG object.
 */
package com.solrador.feature.games

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/** Ping-pong against the computer: the game page in its AI mode; nothing is staked or reported. */
@SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
@Composable
fun PingPongAiRoom(onBack: () -> Unit) {
    val ctx = LocalContext.current
    val cs = MaterialTheme.colorScheme
    // The bridge is built once inside remember, so it reads onBack through this holder; a captured
    // onBack would stay the first lambda even after recomposition passes a new one.
    val onBackRef = rememberUpdatedState(onBack)
    val webView = remember {
        WebView(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            setBackgroundColor(0xFF0A0F0A.toInt())
            addJavascriptInterface(object {
                // The page's "Back" after a game; called on the script thread.
                @JavascriptInterface
                fun exit() { post { onBackRef.value() } }
            }, "PongBridge")
            loadUrl(pongPageUrl("mode=ai"))
        }
    }
    val owner = LocalLifecycleOwner.current
    DisposableEffect(owner) {
        val observer = LifecycleEventObserver { _, e ->
            when (e) {
                // On resume the view is resumed before the page is told to continue; on pause the
                // page is paused first, then the view. The try/catch makes the call do nothing if
                // PONG is not defined yet.
                Lifecycle.Event.ON_RESUME -> { webView.onResume(); webView.evaluateJavascript("try{PONG.resume()}catch(e){}", null) }
                Lifecycle.Event.ON_PAUSE -> { webView.evaluateJavascript("try{PONG.pause()}catch(e){}", null); webView.onPause() }
                else -> Unit
            }
        }
        owner.lifecycle.addObserver(observer)
        // The object returned here is the effect's dispose side, which runs when owner changes or
        // the room leaves composition.
        PingPongAiRoomDisposable(owner, observer, webView)
    }
    Column(Modifier.fillMaxSize().background(cs.background)) {
        GameTitleBar("Ping-Pong · vs AI", onBack)
        AndroidView(factory = { webView }, modifier = Modifier.fillMaxWidth().weight(1f))
    }
}
