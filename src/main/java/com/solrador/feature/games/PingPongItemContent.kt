package com.solrador.feature.games

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.panelCard

/**
 * Invite-code entry card. The caller owns the code text in codeState; sState only supplies the
 * busy flag.
 */
@Composable
internal fun PingPongItemContent(
    cs: ColorScheme,
    codeState: MutableState<String>,
    viewModel: PingPongViewModel,
    sState: State<PingPongUi>,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .panelCard(RoundedCornerShape(18.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text("Have a code?", color = cs.onSurface, fontWeight = FontWeight.Bold)
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Filtering runs after uppercasing and before take(8), so pasted separators don't
            // count toward the limit: " ab-12 cd" becomes "AB12CD".
            OutlinedTextField(
                value = codeState.value,
                // Codes are kept as upper-case letters and digits, at most 8 characters
                onValueChange = { codeState.value = it.uppercase().filter { c -> c.isLetterOrDigit() }.take(8) },
                placeholder = { Text("Invite code") },
                singleLine = true,
                modifier = Modifier.weight(1f),
            )
            // A fixed width keeps the text field steady when the label switches between "Join" and
            // the ellipsis.
            Box(modifier = Modifier.width(96.dp)) {
                // Only busy gates the button, so any code, even an empty one, reaches joinByCode.
                // Repeat taps are blocked while busy.
                FanGradientButton(
                    text = if (sState.value.busy) "…" else "Join",
                    onClick = { viewModel.joinByCode(codeState.value) },
                    enabled = !sState.value.busy,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}
