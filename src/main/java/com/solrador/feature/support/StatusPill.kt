package com.solrador.feature.support

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.solrador.core.ui.theme.AccentBlue
import com.solrador.core.ui.theme.Warning
import com.solrador.domain.model.TicketStatus

/** A ticket's status as the core pill: a label and a colour per [TicketStatus]. */
@Composable
fun StatusPill(status: TicketStatus) {
    val cs = MaterialTheme.colorScheme
    com.solrador.core.ui.components.StatusPill(ticketStatusLabel(status), ticketStatusColor(status, cs.primary, cs.onSurfaceVariant))
}

/** Exhaustive, so a new status will not compile until it gets a label. */
private fun ticketStatusLabel(status: TicketStatus): String = when (status) {
    TicketStatus.OPEN -> "Open"
    TicketStatus.IN_PROGRESS -> "In progress"
    TicketStatus.AWAITING_USER -> "Awaiting you"
    TicketStatus.RESOLVED -> "Resolved"
    TicketStatus.CLOSED -> "Closed"
    TicketStatus.UNKNOWN -> "Unknown"
}

private fun ticketStatusColor(status: TicketStatus, primary: Color, muted: Color): Color = when (status) {
    TicketStatus.OPEN -> primary
    TicketStatus.IN_PROGRESS -> AccentBlue
    TicketStatus.AWAITING_USER -> Warning
    TicketStatus.RESOLVED -> primary
    TicketStatus.CLOSED, TicketStatus.UNKNOWN -> muted
}
