/*
 * Renders a lazy-list panel where the user types a join code and submits it. The text field writes
 * into the caller's code state, and the button passes that state's current value to
 * viewModel.joinByCode. The busy flag in state disables the button and swaps its label while a
 * join is pending. Nothing here clears the code or reads any other field of the UI state.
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

/**
 * The LazyItemScope receiver means this can only be called inside a lazy list item block; code is
 * hoisted, so the caller owns its lifetime.
 */
@Composable
fun LazyItemScope.DiceCodeItem(
    cs: ColorScheme,
    code: MutableState<String>,
    viewModel: DiceViewModel,
    state: State<DiceUiState>,
) {
    // Padding comes after panelCard, so the 16 dp sits inside the card's shape and background
    // rather than around it.
    val panel = Modifier.fillMaxWidth().panelCard(RoundedCornerShape(20.dp)).padding(16.dp)
    Column(
        panel,
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text("Have a code?", color = cs.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Example: typing "ab-12 cd" stores "AB12CD"; pasting "abcdefghij" stores "ABCDEFGH".
            OutlinedTextField(
                value = code.value,
                // Codes are kept to at most 8 uppercase letters or digits.
                onValueChange = { code.value = it.uppercase().filter { c -> c.isLetterOrDigit() }.take(8) },
                singleLine = true,
                placeholder = { Text("ABC123") },
                modifier = Modifier.weight(1f),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Characters,
                ),
            )
            // The fixed 96 dp width keeps the button the same size when its label changes between
            // "Join" and "…", while weight(1f) gives the field the rest of the row.
            Box(Modifier.width(96.dp), contentAlignment = Alignment.TopStart) {
                // The code is passed as is, even if empty or shorter than 8 characters, whenever
                // busy is false.
                FanGradientButton(
                    text = if (state.value.busy) "…" else "Join",
                    onClick = { viewModel.joinByCode(code.value) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !state.value.busy,
                )
            }
        }
    }
}
