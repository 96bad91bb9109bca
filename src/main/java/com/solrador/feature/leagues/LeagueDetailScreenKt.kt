package com.solrador.feature.leagues

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.domain.model.ShareChallenge

// Expandable challenge card with side picks, a stake field and a send button.
@Composable
private fun ChallengeBetCard(
    challenge: ShareChallenge,
    expanded: Boolean,
    sending: Boolean,
    onToggle: () -> Unit,
    onSend: (side: String, stake: Double?) -> Unit,
) {
    val cs = MaterialTheme.colorScheme
    Column(
        Modifier
            .fillMaxWidth()
            .background(cs.surface, RoundedCornerShape(16.dp))
            .border(1.dp, if (expanded) cs.primary else cs.outline, RoundedCornerShape(16.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // ── Header ──────────────────────────────────────────────────────
        Row(
            Modifier.fillMaxWidth().clickable(onClick = onToggle),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            StackedCrests(
                challenge.teamALogo, challenge.teamA,
                challenge.teamBLogo, challenge.teamB,
                size = 36,
            )
            Text(
                "${challenge.teamA} vs ${challenge.teamB}",
                color = cs.onSurface, fontWeight = FontWeight.SemiBold,
                maxLines = 2,
                modifier = Modifier.weight(1f),
            )
            Text(
                if (expanded) "Close" else "Challenge",
                color = cs.primary, style = MaterialTheme.typography.labelMedium,
                fontWeight = FontWeight.Bold,
            )
        }

        // ── Expanded panel ───────────────────────────────────────────────
        if (expanded) {
            // Keyed on the challenge id so a different challenge starts fresh at team A with an
            // empty stake. Because this sits inside the expanded branch, collapsing the card also
            // discards the pick and the stake.
            var side by remember(challenge.id) { mutableStateOf("team_a_win") }
            var stake by remember(challenge.id) { mutableStateOf("") }
            // Null for "", ".", or input with two dots such as "1.2.3", so these all count as
            // invalid rather than zero.
            val stakeAmt = stake.toDoubleOrNull()
            // A stake must parse and be strictly positive, so "0" and "0.0" keep the button
            // disabled.
            val valid = stakeAmt != null && stakeAmt > 0 && side.isNotBlank()

            Text("Pick your side", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)

            // Two side cards: team A and team B
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                PredCard(
                    label = challenge.teamA,
                    odd = oddLabel(challenge.oddsTeamA),
                    selected = side == "team_a_win",
                    modifier = Modifier.weight(1f),
                    onClick = { side = "team_a_win" },
                )
                PredCard(
                    label = challenge.teamB,
                    odd = oddLabel(challenge.oddsTeamB),
                    selected = side == "team_b_win",
                    modifier = Modifier.weight(1f),
                    onClick = { side = "team_b_win" },
                )
            }

            OutlinedTextField(
                value = stake,
                onValueChange = { stake = it.filter { c -> c.isDigit() || c == '.' } },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text("Your stake (KES)") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = cs.onSurface,
                    unfocusedTextColor = cs.onSurface,
                ),
            )

            FanGradientButton(
                text = if (sending) "Sending…" else "Send Challenge",
                onClick = { if (valid && !sending) onSend(side, stakeAmt) },
                modifier = Modifier.fillMaxWidth(),
                enabled = valid && !sending,
            )
        }
    }
}
