/*
 * Shows a card where the user types a join code and taps Join to send it to the penalty view
 * model. The code text lives in a MutableState owned by the caller and is normalized on every
 * edit. The Join button reads the busy flag from the observed UI state, showing an ellipsis and
 * disabling itself while a request runs.
 */
package com.solrador.feature.games

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp

import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.panelCard

import java.util.Locale

/**
 * Bundles the colour scheme, code state, view model and UI state so the card is drawn by invoking
 * the instance.
 */
internal data class JoinByCodeItem(val cs: ColorScheme, val codeState: MutableState<String>, val viewModel: PenaltyViewModel, val uiState: State<PenaltyUiState>) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        Column(
            Modifier.fillMaxWidth().panelCard(RoundedCornerShape(20.dp)).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text("Have a code?", color = cs.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)

            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Each keystroke or paste is rewritten before it is stored, so pasting "ab-12 cd
                // 345x" stores "AB12CD34".
                OutlinedTextField(
                    value = codeState.value,
                    // Upper-case, keep only letters and digits, at most 8 characters
                    onValueChange = { codeState.value = it.uppercase(Locale.ROOT).filter { ch -> ch.isLetterOrDigit() }.take(8) },
                    modifier = Modifier.weight(1f),
                    placeholder = { Text("Code") },
                    keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Characters),
                    singleLine = true,
                )

                // The fixed width keeps the row's layout the same whether the label is Join or the
                // ellipsis, while the text field's weight takes the rest.
                Box(Modifier.width(96.dp)) {
                    // The stored code is sent as is, already normalized but possibly empty;
                    // reading uiState.value here recomposes the button when busy changes.
                    FanGradientButton(
                        text = if (uiState.value.busy) "\u2026" else "Join",
                        onClick = { viewModel.joinByCode(codeState.value) },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !uiState.value.busy,
                    )
                }
            }
        }
    }
}
