package com.solrador.feature.games

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Shared player-room presence status for the Ping Pong lobby, held in a singleton so
 * separate ViewModels can observe the same value.
 */
@Singleton
class PingPongRoomPresence @Inject constructor() {
    /**
     * Starts null, so the status stays hidden until a ViewModel sets it.
     */
    private val _status = MutableStateFlow<String?>(null)
    val status: StateFlow<String?> = _status.asStateFlow()

    /**
     * Passing null hides the status, the same as clear().
     */
    fun set(s: String?) { _status.value = s }
    fun clear() { _status.value = null }
}
