/*
 * Renders the transfers screen from the view model's state flow. It shows a header with a back
 * arrow, then either a spinner or one lazy list. The list holds an error banner, an empty message,
 * a section of transfers awaiting review with a cancel button each, and a history section tagged
 * with each status. Both sections draw rows through TransferRow, which takes its trailing control
 * as a composable lambda so each section supplies its own.
 */
package com.solrador.feature.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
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
import com.solrador.core.ui.components.LoadingSpinner
import com.solrador.core.ui.components.panelCard
import com.solrador.domain.model.PendingTransfer
import java.util.Locale

/** Transfers held for review (cancellable) and past transfers. */
@Composable
fun PendingTransfersScreen(
    onBack: () -> Unit,
    viewModel: PendingTransfersViewModel = hiltViewModel(),
) {
    // collectAsState turns the state flow into Compose state, so each new value recomposes the
    // screen.
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme

    Column(Modifier.fillMaxSize().background(cs.background)) {
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                "←", style = MaterialTheme.typography.headlineSmall, color = cs.onSurface, fontWeight = FontWeight.Bold,
                modifier = Modifier.clickable { onBack() }.padding(start = 4.dp, end = 16.dp),
            )
            Text("Pending transfers", style = MaterialTheme.typography.titleLarge, color = cs.onSurface, fontWeight = FontWeight.Bold)
        }

        // The spinner replaces the list only while a load runs with no pending transfers yet, so a
        // reload over existing data keeps the list. return@Column ends the Column's content here,
        // so the LazyColumn is skipped in that pass.
        if (state.loading && state.pending.isEmpty()) {
            LoadingSpinner()
            return@Column
        }

        LazyColumn(
            Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Any error message comes first in the list. Retry runs load again and Dismiss calls
            // clearError.
            state.error?.let { e ->
                item {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(e, color = cs.error, modifier = Modifier.weight(1f))
                        TextButton(onClick = { viewModel.load() }) { Text("Retry") }
                        TextButton(onClick = { viewModel.clearError() }) { Text("Dismiss") }
                    }
                }
            }
            // Shown only when there is no error, so a failed load shows just the banner rather
            // than also saying there are no transfers.
            if (state.pending.isEmpty() && state.error == null) {
                item { Text("No transfers yet.", Modifier.padding(8.dp), color = cs.onSurfaceVariant) }
            }
            if (state.cancellable.isNotEmpty()) {
                item { ListLabel("AWAITING REVIEW") }
                // Keys carry a section prefix, so a transfer id in both lists, say 7, gives the
                // distinct keys c-7 and h-7. A LazyColumn throws on duplicate keys.
                items(state.cancellable, key = { "c-${it.transferId}" }) { t ->
                    TransferRow(t) {
                        // While the state's cancelling id is set, every cancel button is disabled,
                        // so one cancellation can be started at a time. The button whose id
                        // matches shows a 16 dp progress indicator instead of its label.
                        OutlinedButton(onClick = { viewModel.cancel(t.transferId) }, enabled = state.cancelling == null) {
                            if (state.cancelling == t.transferId) {
                                CircularProgressIndicator(strokeWidth = 2.dp, modifier = Modifier.size(16.dp))
                            } else {
                                Text("Cancel")
                            }
                        }
                    }
                }
            }
            if (state.history.isNotEmpty()) {
                item { ListLabel("HISTORY") }
                items(state.history, key = { "h-${it.transferId}" }) { t ->
                    TransferRow(t) {
                        Text(t.status.uppercase(), color = cs.primary, fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.labelSmall)
                    }
                }
            }
        }
    }
}

@Composable
private fun ListLabel(text: String) {
    Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant, fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.labelMedium)
}

@Composable
private fun TransferRow(t: PendingTransfer, trailing: @Composable () -> Unit) {
    val cs = MaterialTheme.colorScheme
    Row(
        Modifier.fillMaxWidth().panelCard(RoundedCornerShape(14.dp)).padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            // Locale.US with %,.2f groups thousands with commas and keeps two decimals whatever
            // the device locale: an amount of 1234.5 shows as 1,234.50 FC.
            Text("${String.format(Locale.US, "%,.2f", t.amount)} FC → ${t.toUsername}", color = cs.onSurface,
                fontWeight = FontWeight.SemiBold, maxLines = 1)
            // The note line is left out when the note is empty or only whitespace.
            if (t.note.isNotBlank()) Text(t.note, color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodySmall, maxLines = 2)
            // reviewedAt is appended after a middle dot only when it is non-null; otherwise only
            // createdAt shows.
            Text(
                t.createdAt + (t.reviewedAt?.let { " · reviewed $it" } ?: ""),
                color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall,
            )
        }
        // The trailing control follows the weighted column, which takes whatever width the control
        // leaves.
        trailing()
    }
}
