/*
 * Lists the user's support tickets from SupportViewModel's state and sends user actions back to
 * it. A row of chips sets the status filter, while pull-to-refresh and Retry call refresh. The
 * body switches between a spinner, an empty or error message, and the ticket list. New ticket
 * opens NewTicketDialog while composeOpen is set. Submitting calls create, and the id it hands
 * back goes to onTicketClick, the same route a tapped row takes.
 */
package com.solrador.feature.support

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.LoadingSpinner
import com.solrador.core.ui.components.PullRefresh
import com.solrador.core.ui.components.panelCard
import com.solrador.domain.model.SupportTicket

/** Filter chips: label and the status sent to the server (null = all). */
private val FILTERS = listOf(
    "All" to null,
    "Open" to "open",
    "In progress" to "in_progress",
    "Awaiting you" to "awaiting_user",
    "Resolved" to "resolved",
    "Closed" to "closed",
)

/** The user's support tickets, a status filter and a new-ticket dialog that opens the created ticket. */
@Composable
fun SupportScreen(
    onTicketClick: (Int) -> Unit,
    viewModel: SupportViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme

    Column(Modifier.fillMaxSize().background(cs.background)) {
        Row(
            Modifier.fillMaxWidth().padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Column(Modifier.padding(start = 12.dp).weight(1f)) {
                Text("Support", color = cs.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
                // The unread line is hidden at zero.
                if (state.unreadCount > 0) {
                    Text("${state.unreadCount} unread", color = cs.primary, style = MaterialTheme.typography.labelMedium)
                }
            }
            // This only asks the view model to open the dialog; the dialog appears below once
            // composeOpen turns true.
            FanGradientButton("New ticket", { viewModel.openCompose() })
        }

        Row(
            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // A chip is selected when the view model's filter equals its status, so All is
            // selected while the filter is null.
            for ((label, status) in FILTERS) {
                FilterChip(
                    selected = state.statusFilter == status,
                    onClick = { viewModel.setFilter(status) },
                    label = { Text(label) },
                )
            }
        }

        // The pull indicator follows refreshing, which is separate from loading, so a pull does
        // not replace the list with the spinner.
        PullRefresh(refreshing = state.refreshing, onRefresh = { viewModel.refresh() }, modifier = Modifier.weight(1f)) {
            when {
                // Full-screen spinner, taking priority over both the empty message and the list.
                state.loading -> LoadingSpinner()
                state.tickets.isEmpty() -> Column(
                    Modifier.fillMaxSize().padding(24.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // With no tickets, an error replaces the No tickets yet text.
                    Text(state.error ?: "No tickets yet", color = cs.onSurfaceVariant)
                    // Retry asks for the spinner, unlike a pull, which calls refresh with its
                    // default.
                    TextButton(onClick = { viewModel.refresh(showSpinner = true) }) {
                        Text("Retry", color = cs.primary)
                    }
                }
                else -> LazyColumn(
                    Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // When tickets are already shown, an error is shown as a first row above them
                    // instead of hiding them.
                    state.error?.let { err ->
                        item { Text(err, color = cs.error, style = MaterialTheme.typography.bodySmall) }
                    }
                    // Rows are keyed by ticket id, so they keep their identity when the filter or
                    // a refresh reorders the list.
                    items(state.tickets, key = { it.id }) { t -> TicketRow(t) { onTicketClick(t.id) } }
                }
            }
        }
    }

    // The dialog is drawn after the column, on top of the screen, for as long as composeOpen stays
    // true.
    if (state.composeOpen) {
        NewTicketDialog(
            creating = state.creating,
            createError = state.createError,
            fieldErrors = state.fieldErrors,
            onDismiss = viewModel::dismissCompose,
            onSubmit = { s, c, p, m -> viewModel.create(s, c, p, m) { id -> onTicketClick(id) } },
        )
    }
}

/**
 * One ticket card: an unread dot, subject, meta line, last reply time and status pill.
 */
@Composable
private fun TicketRow(t: SupportTicket, onClick: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    Row(
        Modifier.fillMaxWidth().panelCard(RoundedCornerShape(16.dp)).clickable(onClick = onClick).padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Unread dot: the support team answered since the user last looked.
        if (t.unread) Box(Modifier.size(8.dp).background(cs.primary, CircleShape))
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // An unread ticket's subject is bold; otherwise it is semi-bold.
            Text(t.subject, color = cs.onSurface, fontWeight = if (t.unread) FontWeight.Bold else FontWeight.SemiBold, maxLines = 2)
            // For example, id 42, category billing and priority high give "#42 · Billing · High".
            Text(
                "#${t.id} · ${t.category.replaceFirstChar { it.uppercase() }} · ${t.priority.replaceFirstChar { it.uppercase() }}",
                color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodySmall,
            )
            // The last reply time is shown only when it is non-null and not blank.
            t.lastReplyAt?.takeIf { it.isNotBlank() }?.let {
                Text(it, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
            }
        }
        // This resolves to the StatusPill in this package, which maps the TicketStatus to a label
        // and colour.
        StatusPill(t.status)
    }
}
