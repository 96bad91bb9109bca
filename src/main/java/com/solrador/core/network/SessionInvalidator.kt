package com.solrador.core.network

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Signals that the current session's refresh token was DEFINITIVELY revoked by
 * the server. Observers of [events] run the logout side-effects, so the
 * low-level data layer stays UI-agnostic.
 */
@Singleton
class SessionInvalidator @Inject constructor() {
    /**
     * replay = 1 lets a collector that subscribes after invalidate() still receive the newest
     * epoch. Older epochs are never replayed.
     */
    private val _events = MutableSharedFlow<Long>(replay = 1, extraBufferCapacity = 1)
    val events: SharedFlow<Long> = _events

    /** Store the epoch so a late collector immediately sees the latest revocation. */
    fun invalidate(epoch: Long) { _events.tryEmit(epoch) }
}
