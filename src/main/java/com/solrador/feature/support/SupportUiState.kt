package com.solrador.feature.support

import com.solrador.domain.model.SupportTicket

/** Support tickets list. */
data class SupportUiState(
    val loading: Boolean = true,
    val refreshing: Boolean = false,
    val tickets: List<SupportTicket> = emptyList(),
    val unreadCount: Int = 0,
    val statusFilter: String? = null, // null = All
    val error: String? = null,
    val composeOpen: Boolean = false,
    val creating: Boolean = false,
    val createError: String? = null,
    val fieldErrors: Map<String, String> = emptyMap(),
)
