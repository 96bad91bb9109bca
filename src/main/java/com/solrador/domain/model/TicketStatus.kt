package com.solrador.domain.model

/** Status of a support ticket. */
enum class TicketStatus { OPEN, IN_PROGRESS, AWAITING_USER, RESOLVED, CLOSED, UNKNOWN }
