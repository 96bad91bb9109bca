package com.solrador.app.navigation

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * App-wide holder for the most recently received deep-link route
 * not yet navigated to.
 */
@Singleton
class DeepLinkBus @Inject constructor() {
    private val _pending = MutableStateFlow<String?>(null)
    val pending: StateFlow<String?> = _pending

    fun submit(route: String?) {
        // Null is ignored, so a link that didn't parse never clears a route still pending.
        if (route != null) _pending.value = route
    }

    /**
     * Call after navigating so the same route isn't acted on twice.
     */
    fun consume() {
        _pending.value = null
    }
}
