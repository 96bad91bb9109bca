/*
 * Lets a Compose DisposableEffect register a lifecycle observer and detach it when the effect
 * leaves composition or its keys change.
 */
package com.solrador.feature.account

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** [DisposableEffectResult] that removes [obs] from [resumeOwner]'s lifecycle on dispose. */
class LifecycleObserverDisposable(
    private val resumeOwner: LifecycleOwner,
    private val obs: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() { resumeOwner.lifecycle.removeObserver(obs) }
}
