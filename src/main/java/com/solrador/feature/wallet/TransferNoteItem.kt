/*
 * Draws the note section of a transfer form inside a lazy list item: a header row with a label and
 * a character counter, then a full-width text field. Both the counter and the field read from the
 * shared state, and every edit goes to the view model's onNote rather than being stored here. The
 * field is therefore fully controlled by the state the view model publishes.
 */
package com.solrador.feature.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal class TransferNoteItem(
    private val viewModel: TransferViewModel,
    private val scheme: ColorScheme,
    private val state: State<SendTransferUiState>
) {
    @Composable
    fun LazyItemScope.Content() {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "NOTE (OPTIONAL)",
                    style = MaterialTheme.typography.labelMedium,
                    color = scheme.onSurfaceVariant,
                    fontWeight = FontWeight.Bold
                )
                // The counter shows noteCount from the state rather than measuring the note here,
                // so a count of 12 shows as 12/ followed by NOTE_MAX.
                Text(
                    text = "${state.value.noteCount}/$NOTE_MAX",
                    style = MaterialTheme.typography.labelSmall,
                    color = scheme.onSurfaceVariant
                )
            }
            // Reading state.value during composition makes this block recompose whenever the state
            // changes.
            val note = state.value.note
            // The reference is kept across recompositions while the view model stays the same.
            val onNoteChange = remember(viewModel) { viewModel::onNote }
            // The field shows only the note held in the state, so an edit appears only once
            // onNote writes it back.
            OutlinedTextField(
                value = note,
                onValueChange = onNoteChange,
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text("Add a note") },
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = scheme.onSurface,
                    unfocusedTextColor = scheme.onSurface,
                )
            )
        }
    }

}
