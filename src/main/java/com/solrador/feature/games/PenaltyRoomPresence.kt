package com.solrador.feature.games

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Process-wide holder for the current penalty room status text, read by the invite watcher.
 * null means no status is set.
 */
@Singleton
class PenaltyRoomPresence @Inject constructor() {
    private val _status = MutableStateFlow<String?>(null)
    val status: StateFlow<String?> = _status.asStateFlow()

    /**
     * set(null) has the same effect as clear().
     */
    fun set(text: String?) { _status.value = text }
    fun clear() { _status.value = null }
}
