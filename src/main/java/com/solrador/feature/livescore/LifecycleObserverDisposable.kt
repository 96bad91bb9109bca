/*
 * Ends a Compose DisposableEffect: when the effect leaves composition, dispose detaches the
 * observer from the owner's lifecycle and then passes false to the view model's setActive.
 */
package com.solrador.feature.livescore

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    private val obs: LifecycleEventObserver,
    private val viewModel: MatchCenterViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(obs)
        viewModel.setActive(false)
    }
}
