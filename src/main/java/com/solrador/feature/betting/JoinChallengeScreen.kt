/*
 * Shows the form for placing a new bet on challenge cid or, when bet is above zero, joining that
 * existing bet with just a prediction. The form values live in local remembered state and reach
 * the view model only on submit, through join or joinExisting. The screen's odds and logos come
 * from its arguments and fall back to the loaded detail when blank. Once the view model holds a
 * result, the form is replaced by JoinResultCard, whose Done button calls onBack. A first-bet
 * walkthrough dialog appears only while walkthrough.seen is exactly false.
 */
package com.solrador.feature.betting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.TeamVsTeamHeader
import com.solrador.core.ui.components.panelCard
import com.solrador.domain.model.JoinResult
import java.util.Locale

/**
 * Place a new bet on a challenge (prediction, amount, public or private, max joins) or, when [bet]
 * is set, join that existing bet with a prediction. [leagueA] / [leagueB] carry the team logos.
 */
@Composable
fun JoinChallengeScreen(
    cid: Int,
    bet: Int,
    homeTeam: String,
    awayTeam: String,
    oddsHome: String,
    oddsAway: String,
    oddsDraw: String,
    leagueA: String,
    leagueB: String,
    onBack: () -> Unit,
    viewModel: JoinChallengeViewModel = hiltViewModel(),
    walkthrough: WalkthroughViewModel = hiltViewModel(),
) {
    val st by viewModel.state.collectAsState()
    val seen by walkthrough.seen.collectAsState()
    val cs = MaterialTheme.colorScheme
    // These use plain remember rather than saved state, so they reset if the activity is
    // recreated, while the view model's state carries over.
    var prediction by remember { mutableStateOf("") }
    var amount by remember { mutableStateOf("") }
    var visibility by remember { mutableStateOf("public") }
    var maxJoins by remember { mutableStateOf("1") }

    // Reloads whenever either the challenge id or the bet id changes.
    LaunchedEffect(cid, bet) { viewModel.load(cid, bet) }

    val d = st.detail
    // Each triple holds the value sent as the prediction, the chip label and the odds. A non-blank
    // argument wins, then the detail value, then "". For example, blank oddsHome with oddHome
    // "1.90" gives the chip "Home · 1.90"; with neither, the chip shows just the team name.
    val sides = listOf(
        Triple("team_a_win", homeTeam, oddsHome.ifBlank { d?.oddHome.orEmpty() }),
        Triple("draw", "Draw", oddsDraw.ifBlank { d?.oddDraw.orEmpty() }),
        Triple("team_b_win", awayTeam, oddsAway.ifBlank { d?.oddAway.orEmpty() }),
    )

    // seen is nullable, and only an explicit false shows the dialog, so nothing appears while it
    // is null. Both "Got it" and a tap outside call markSeen.
    if (seen == false) {
        AlertDialog(
            onDismissRequest = { walkthrough.markSeen() },
            title = { Text("Your first bet") },
            text = {
                Text(
                    "1. Pick who wins (or a draw).\n2. Enter your stake in FC.\n3. Choose public, or private to " +
                        "get a code for a friend.",
                )
            },
            confirmButton = { TextButton(onClick = { walkthrough.markSeen() }) { Text("Got it") } },
        )
    }

    Column(Modifier.fillMaxSize().background(cs.background)) {
        BetsTitleBar(if (bet > 0) "Join bet" else "New bet", onBack)
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            TeamVsTeamHeader(leagueA.ifBlank { d?.teamALogo }, homeTeam, leagueB.ifBlank { d?.teamBLogo }, awayTeam) {
                Text("vs", color = cs.onSurfaceVariant, fontWeight = FontWeight.Bold)
                d?.matchDate?.let { Text(it, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall) }
            }
            // Shows the balance with US grouping, e.g. 1234.5 as "Balance: 1,234.50 FC".
            Text("Balance: ${String.format(Locale.US, "%,.2f", st.balance)} FC", color = cs.primary, fontWeight = FontWeight.Bold)

            // return@Column ends the column's content here, so once a result exists, the
            // predictions, inputs and button are not drawn.
            val result = st.result
            if (result != null) {
                JoinResultCard(result, onBack)
                return@Column
            }

            d?.firstPick?.let { p ->
                Text(
                    "${p.username} picked ${p.choice} for ${String.format(Locale.US, "%,.2f", p.amount)} FC",
                    color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodySmall,
                )
            }
            // This is only a notice; it shows for a join whose requested bet the detail reports as
            // taken.
            if (bet > 0 && d?.requestedBetTaken == true) {
                Text("This bet has already been taken.", color = cs.error, fontWeight = FontWeight.SemiBold)
            }

            Label("YOUR PREDICTION")
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Selecting a chip also clears any earlier error, so a stale message disappears
                // once the user changes their pick.
                sides.forEach { (side, name, odd) ->
                    FilterChip(
                        selected = prediction == side,
                        onClick = { prediction = side; viewModel.clearError() },
                        label = { Text(if (odd.isBlank()) name else "$name · $odd") },
                    )
                }
            }

            // Amount, visibility and max joins apply only to a new bet; joining an existing bet
            // sends only the prediction.
            if (bet <= 0) {
                Label("AMOUNT (FC)")
                OutlinedTextField(
                    value = amount,
                    onValueChange = { v -> amount = v.filter { it.isDigit() || it == '.' }; viewModel.clearError() },
                    placeholder = { Text("e.g. 100") },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    modifier = Modifier.fillMaxWidth(),
                )
                Label("VISIBILITY")
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    FilterChip(selected = visibility == "public", onClick = { visibility = "public" }, label = { Text("Public") })
                    FilterChip(selected = visibility == "private", onClick = { visibility = "private" }, label = { Text("Private") })
                }
                Label("MAX JOINS")
                // Only digits are kept; an empty field fails toIntOrNull and is sent as 1.
                OutlinedTextField(
                    value = maxJoins,
                    onValueChange = { v -> maxJoins = v.filter { it.isDigit() } },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    modifier = Modifier.fillMaxWidth(),
                )
            }

            st.error?.let { ErrorMessage(it) }
            // The label checks submitting first, so "Placing…" shows for both the new-bet and join
            // paths while a request runs.
            FanGradientButton(
                if (st.submitting) "Placing…" else if (bet > 0) "Join bet" else "Place bet",
                {
                    if (bet > 0) viewModel.joinExisting(bet, prediction)
                    else viewModel.join(cid, prediction, amount.toDoubleOrNull() ?: 0.0, visibility, maxJoins.toIntOrNull() ?: 1)
                },
                Modifier.fillMaxWidth(),
                enabled = prediction.isNotEmpty() && !st.submitting,
            )
        }
    }
}

@Composable
private fun Label(text: String) {
    Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant, fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.labelMedium)
}

/**
 * Shows the view model's join result. Potential winnings and the private code each appear only
 * when present, and Done calls the supplied onDone.
 */
@Composable
private fun JoinResultCard(r: JoinResult, onDone: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    Column(
        Modifier.fillMaxWidth().panelCard(RoundedCornerShape(16.dp)).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(r.message, color = cs.onSurface, fontWeight = FontWeight.Bold)
        r.potentialWinnings?.let { Text("Potential winnings: $it", color = cs.primary) }
        r.privateCode?.let {
            Text("Private code: $it", color = cs.onSurface, fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.titleMedium)
            Text("Share this code with a friend so they can join.", color = cs.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall)
        }
        FanGradientButton("Done", onDone, Modifier.fillMaxWidth())
    }
}
