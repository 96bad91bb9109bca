/*
 * Renders the recipient part of a transfer form inside a lazy list item. It shows a labelled
 * single-line text field and, when the UI state holds friends, a horizontal row of chips for
 * picking one of them. Both the field and the chips send a username to the view model's
 * onRecipient, so the state's recipient is the one value they share, and each chip's highlight is
 * derived from it.
 */
package com.solrador.feature.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun TransferFormItem(
    scheme: androidx.compose.material3.ColorScheme,
    model: TransferViewModel,
    state: State<SendTransferUiState>,
    scope: LazyItemScope,
) {
    with(scope) {
        Column(
            Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                "RECIPIENT USERNAME",
                style = MaterialTheme.typography.labelMedium,
                color = scheme.onSurfaceVariant,
                fontWeight = FontWeight.Bold,
            )
            // The field is controlled: it displays state.value.recipient and forwards each edit to
            // onRecipient, so typed text appears only after the view model updates the state.
            OutlinedTextField(
                value = state.value.recipient,
                onValueChange = model::onRecipient,
                placeholder = { Text("Username") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = scheme.onSurface,
                    unfocusedTextColor = scheme.onSurface,
                ),
            )
            // On an empty friends list both the label and the row are left out, so no empty header
            // is shown.
            if (state.value.friends.isNotEmpty()) {
                Text(
                    "FRIENDS",
                    style = MaterialTheme.typography.labelSmall,
                    color = scheme.onSurfaceVariant,
                    fontWeight = FontWeight.Bold,
                )
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // A chip is selected only when the recipient equals that friend's username
                    // exactly, so typing the name by hand also highlights it. Clicking a chip
                    // replaces whatever text was typed with that username.
                    items(state.value.friends) { friend ->
                        FilterChip(
                            selected = state.value.recipient == friend.username,
                            onClick = {
                                model.onRecipient(friend.username)
                            },
                            label = { Text(friend.username) },
                            colors = FilterChipDefaults.filterChipColors(
                                selectedContainerColor = scheme.primary,
                                selectedLabelColor = scheme.onPrimary,
                            ),
                        )
                    }
                }
            }
        }
    }
}
