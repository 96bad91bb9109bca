/*
 * Cleans up a WebView and its lifecycle observer when the Compose effect that returns this object
 * leaves composition.
 */
package com.solrador.feature.games

import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class PingPongAiRoomDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val webView: WebView,
) : DisposableEffectResult {
    /**
     * Unregisters the observer, then detaches the WebView from any ViewGroup parent, then destroys
     * it.
     */
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.destroy()
    }
}
