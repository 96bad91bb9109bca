/*
 * Broadcasts each WinEvent to current collectors of events, with no replay; emit never suspends.
 */
package com.solrador.app

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * App-wide event bus for WinEvents.
 */
@Singleton
class WinEventBus @Inject constructor() {
    private val _events = MutableSharedFlow<WinEvent>(replay = 0, extraBufferCapacity = 1)
    val events: SharedFlow<WinEvent> = _events.asSharedFlow()
    /**
     * An event emitted while no collector is subscribed is simply lost.
     */
    fun emit(e: WinEvent) { _events.tryEmit(e) }
}
