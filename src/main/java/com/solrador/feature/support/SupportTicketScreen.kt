/*
 * Renders one support ticket as a header, a list of reply bubbles and a reply composer, all driven
 * by the view model's state flow. On entry the ticket is loaded with a spinner and then polled
 * every 12 seconds while the screen stays in composition. Each change in reply count scrolls the
 * list to the newest bubble. Sending goes through viewModel.reply with a callback that empties the
 * local input, and closing goes through a confirmation dialog before viewModel.close.
 */
package com.solrador.feature.support

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.domain.model.SupportReply
import com.solrador.domain.model.TicketSenderType
import kotlinx.coroutines.delay

/**
 * A single support ticket's conversation + reply composer.
 */
@Composable
fun SupportTicketScreen(
    ticketId: Int,
    onBack: () -> Unit = {},
    viewModel: SupportTicketViewModel = hiltViewModel(),
) {
    // The state snapshot read here decides every branch below: loading, error, detail, closing,
    // sending and transientMessage.
    val state by viewModel.state.collectAsState()
    val colors = MaterialTheme.colorScheme
    // These use plain remember, not rememberSaveable, so the draft text and the dialog flag last
    // across recompositions but are lost when the screen leaves composition.
    var input by remember { mutableStateOf("") }
    var confirmClose by remember { mutableStateOf(false) }
    val listState = rememberLazyListState()

    // Load once with a spinner, then refresh quietly every 12 seconds while shown.
    LaunchedEffect(ticketId) {
        viewModel.refresh(ticketId, showSpinner = true)
        while (true) {
            delay(12_000L)
            viewModel.refresh(ticketId)
        }
    }

    val detail = state.detail
    val replyCount = detail?.replies?.size ?: 0
    // Keyed on the count alone, so this reruns only when replies are added or removed, not when an
    // existing reply changes. For example, going from 5 to 6 replies scrolls to index 5.
    LaunchedEffect(replyCount) {
        if (replyCount > 0) {
            // The guard avoids asking for index -1 when the list is empty.
            listState.animateScrollToItem(replyCount - 1)
        }
    }

    Column(Modifier.fillMaxSize().background(colors.background)) {
        Row(
            Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Column(Modifier.weight(1f)) {
                Text(
                    detail?.subject ?: "Ticket",
                    color = colors.onSurface,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    maxLines = 2,
                )
                if (detail != null) {
                    Spacer(Modifier.size(4.dp))
                    StatusPill(detail.status)
                }
            }
            // The button appears only for an open ticket and is disabled while a close request is
            // in flight, so repeated taps cannot start a second close.
            if (detail != null && !detail.isClosed) {
                TextButton(
                    onClick = { confirmClose = true },
                    enabled = !state.closing,
                ) {
                    Text("Close", color = colors.error)
                }
            }
        }

        when {
            // Branch order matters: loading hides everything else, and an error hides any detail
            // already loaded. The else branch covers both a missing detail and a ticket with no
            // replies.
            state.loading -> Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = colors.primary)
            }
            state.error != null -> Column(
                Modifier.weight(1f).fillMaxWidth().padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The branch condition has just checked error against the same state snapshot, so
                // the non-null assertion holds here.
                Text(state.error!!, color = colors.onSurfaceVariant)
                TextButton(onClick = { viewModel.refresh(ticketId, showSpinner = true) }) {
                    Text("Retry", color = colors.primary)
                }
                TextButton(onClick = onBack) {
                    Text("Back", color = colors.onSurfaceVariant)
                }
            }
            // The list, and with it listState, is composed only when there is at least one reply.
            detail != null && detail.replies.isNotEmpty() -> LazyColumn(
                modifier = Modifier.weight(1f).fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Keying items by id keeps each bubble's identity stable across polls. LazyColumn
                // rejects duplicate keys, so reply ids must be unique within a ticket.
                items(detail.replies, key = { it.id }) { reply -> ReplyBubble(reply) }
            }
            else -> Box(
                Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center,
            ) { Text("No replies yet", color = colors.onSurfaceVariant) }
        }

        // This message sits between the list and the composer and is shown regardless of which
        // branch drew the content above.
        state.transientMessage?.let {
            Text(
                it,
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
                color = colors.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }

        // A closed ticket swaps the composer for a notice. While detail is still null, the
        // composer is shown but sending stays disabled through canSend.
        if (detail != null && detail.isClosed) {
            Text(
                "This ticket is closed.",
                Modifier.fillMaxWidth().padding(16.dp),
                color = colors.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        } else {
            Row(
                Modifier.fillMaxWidth().padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                OutlinedTextField(
                    value = input,
                    onValueChange = { input = it },
                    enabled = !state.sending,
                    placeholder = { Text("Write a reply") },
                    maxLines = 4,
                    modifier = Modifier.weight(1f),
                )
                // All three conditions must hold. For example, input of only spaces fails
                // isNotBlank, so the button stays grey and ignores taps.
                val canSend = input.isNotBlank() && !state.sending && detail != null
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(50))
                        .background(if (canSend) colors.primary else colors.surfaceVariant)
                        .clickable(enabled = canSend) {
                            // The current text is passed as-is, and the field is emptied only if
                            // the view model invokes the callback.
                            viewModel.reply(ticketId, input) { input = "" }
                        }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // While sending, a small spinner replaces the label, and the text field is
                    // disabled as well.
                    if (state.sending) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(18.dp),
                            color = Color.White,
                            strokeWidth = 2.dp,
                        )
                    } else {
                        Text(
                            "Send",
                            color = if (canSend) Color.White else colors.onSurfaceVariant,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
            }
        }
    }

    // Every exit path resets confirmClose. The confirm button clears the flag before calling
    // close, so the dialog disappears as soon as the request is made.
    if (confirmClose) {
        AlertDialog(
            onDismissRequest = { confirmClose = false },
            title = { Text("Close ticket?") },
            text = { Text("You won't be able to reply to this ticket once it is closed.") },
            confirmButton = {
                TextButton(
                    onClick = {
                        confirmClose = false
                        viewModel.close(ticketId)
                    },
                ) { Text("Close", color = colors.error) }
            },
            dismissButton = {
                TextButton(onClick = { confirmClose = false }) {
                    Text("Cancel", color = colors.onSurfaceVariant)
                }
            },
        )
    }
}

/**
 * Draws one reply as a rounded bubble at most 300dp wide. Replies marked mine are aligned to the
 * end and filled with the primary colour, while all others are aligned to the start with an author
 * label.
 */
@Composable
private fun ReplyBubble(r: SupportReply) {
    val colors = MaterialTheme.colorScheme
    val mine = r.mine
    // The when is exhaustive over the sender types, but the label is shown only for replies that
    // are not mine. "You" therefore appears only on a USER reply whose mine flag is false.
    val authorLabel = when (r.senderType) {
        TicketSenderType.ADMIN -> "Support"
        TicketSenderType.SYSTEM -> "System"
        TicketSenderType.USER -> "You"
    }
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = if (mine) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The width cap keeps long messages from spanning the full row, so the start or end
        // alignment stays visible.
        Column(
            modifier = Modifier
                .widthIn(max = 300.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(if (mine) colors.primary else colors.surfaceVariant)
                .padding(horizontal = 12.dp, vertical = 8.dp),
        ) {
            if (!mine) {
                Text(
                    authorLabel,
                    color = colors.primary,
                    style = MaterialTheme.typography.labelSmall,
                    fontWeight = FontWeight.Bold,
                )
            }
            Text(
                r.message,
                color = if (mine) Color.White else colors.onSurface,
                style = MaterialTheme.typography.bodyMedium,
            )
            val stamp = r.createdAt
            // The timestamp is shown as the raw string it arrives in, and it is skipped when it is
            // null or blank.
            if (!stamp.isNullOrBlank()) {
                Spacer(Modifier.size(2.dp))
                Text(
                    stamp,
                    color = if (mine) Color.White.copy(alpha = 0.7f) else colors.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}
