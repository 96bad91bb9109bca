package com.solrador.feature.support

import com.solrador.domain.model.SupportTicketDetail

/** UI state for the ticket detail screen. */
data class SupportTicketUiState(
    val loading: Boolean = true,
    val detail: SupportTicketDetail? = null,
    val sending: Boolean = false,
    /** True while a close request is in flight. */
    val closing: Boolean = false,
    val error: String? = null,
    val transientMessage: String? = null,
)
