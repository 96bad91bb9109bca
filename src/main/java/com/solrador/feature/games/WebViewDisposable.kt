/*
 * Releases the match WebView when its effect leaves. The lifecycle observer is removed first and
 * the game is paused, then the view is detached from its parent and destroyed.
 */
package com.solrador.feature.games

import android.view.ViewGroup
import android.webkit.WebView

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class WebViewDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val webView: WebView,
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
        webView.evaluateJavascript("try{PONG.pause()}catch(e){}", null)
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.destroy()
    }
}
