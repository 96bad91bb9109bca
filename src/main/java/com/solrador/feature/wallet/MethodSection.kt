/*
 * Draws the method-selection part of the withdraw screen: a label, a scrolling row with one chip
 * per method in the UI state and, when a method is supplied, its processing time and amount
 * limits. Each chip gets the method id, selected account and adding-new states, so selection
 * changes flow out through those states. This class only reads them. The resolved method comes
 * from the caller rather than being looked up from methodId here.
 */
package com.solrador.feature.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.solrador.domain.model.WithdrawalMethod

// ── WITHDRAW ─────────────────────────────────────────────────────────────
internal class MethodSection(
    private val scheme: ColorScheme,
    private val state: State<WithdrawUiState>,
    private val method: WithdrawalMethod?,
    private val methodId: MutableState<Int>,
    private val selectedAccountId: MutableState<Int>,
    private val addingNew: MutableState<Boolean>,
) {
    /**
     * As an extension operator on LazyItemScope, this can only be invoked inside a lazy list
     * item's content.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                "METHOD",
                color = scheme.onSurfaceVariant,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelMedium,
            )
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Reading state.value during composition makes the row recompose when the methods
                // list changes. An empty list leaves only the label visible.
                items(state.value.methods) { m ->
                    MethodChip(m, state, methodId, selectedAccountId, addingNew)
                }
            }
            // A null method hides the details line entirely, while the label and chip row still
            // show.
            if (method != null) {
                // The limits are printed as stored with a fixed FC suffix, so minAmount 10 and
                // maxAmount 500 read "Min 10 / Max 500 FC".
                Text(
                    "Processing: ${method.processingTime}  ·  Min ${method.minAmount} / Max ${method.maxAmount} FC",
                    color = scheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}
