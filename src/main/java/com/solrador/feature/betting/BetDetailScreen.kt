/*
 * Shows one bet by ticket id. A launched effect asks the view model to load it, and four flows
 * drive the screen: the bet, first-load progress, forfeit progress and one-off messages, which
 * appear as toasts. The body shows a header card with teams, score, status and info, then one
 * SideCard per side, then the action buttons. The share, share-with-friend and forfeit dialogs are
 * drawn after the main column from local flags, and only while a bet is present. Forfeit goes
 * through a confirmation dialog and passes onRefresh to the view model as its completion callback.
 */
package com.solrador.feature.betting

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.StatusPill
import com.solrador.core.ui.components.TeamVsTeamHeader
import com.solrador.core.ui.components.panelCard
import java.util.Locale

/** One bet: both sides and the score; forfeit, share card, share with a friend. */
@Composable
fun BetDetailScreen(
    ticketId: Int,
    username: String,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    viewModel: BetDetailViewModel = hiltViewModel(),
) {
    val bet by viewModel.state.collectAsState()
    val loading by viewModel.loading.collectAsState()
    val busy by viewModel.busy.collectAsState()
    val message by viewModel.message.collectAsState()
    val cs = MaterialTheme.colorScheme
    val ctx = LocalContext.current
    var showCard by remember { mutableStateOf(false) }
    var showShare by remember { mutableStateOf(false) }
    var confirmForfeit by remember { mutableStateOf(false) }

    // Reloads only when ticketId changes; recomposing with the same id does not fetch again.
    LaunchedEffect(ticketId) { viewModel.load(ticketId) }
    // Keyed on the message text. Each non-null message is shown once and then handed back through
    // consumeMessage, so the effect does nothing when the message is null.
    LaunchedEffect(message) {
        message?.let { Toast.makeText(ctx, it, Toast.LENGTH_SHORT).show(); viewModel.consumeMessage() }
    }

    Column(Modifier.fillMaxSize().background(cs.background)) {
        BetsTitleBar("Bet #$ticketId", onBack)
        val b = bet
        // Order matters. The spinner shows only while loading with no bet yet, so a bet already on
        // screen stays visible during a reload. A null bet once loading stops means the load
        // failed.
        when {
            loading && b == null -> BetsLoading()
            b == null -> BetsEmpty("This bet could not be loaded.")
            else -> Column(
                Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                Column(
                    Modifier.fillMaxWidth().panelCard(RoundedCornerShape(18.dp)).padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    TeamVsTeamHeader(b.teamALogo, b.teamA, b.teamBLogo, b.teamB) {
                        if (b.hasScore) {
                            // A missing side shows as 0; for example, teamAScore 2 and teamBScore
                            // null render "2 — 0" when hasScore is true.
                            Text("${b.teamAScore ?: 0} — ${b.teamBScore ?: 0}", color = cs.onSurface,
                                fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.titleLarge)
                        } else {
                            Text("vs", color = cs.onSurfaceVariant, fontWeight = FontWeight.Bold)
                        }
                        StatusPill(b.status)
                    }
                    // Null parts are dropped before joining. With matchDate "D", no result and
                    // referenceId 55, this gives "D · Ref 55". When all three are null the string
                    // is empty and the line is skipped.
                    val info = listOfNotNull(b.matchDate, b.matchResult, b.referenceId?.let { "Ref $it" }).joinToString(" · ")
                    if (info.isNotEmpty()) Text(info, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
                }
                SideCard("You", b.myChoice, b.myAmount, b.myOdds, b.myOutcome, b.myWinnings)
                // A null opponent is labelled as open; its other fields are still passed through
                // as they are.
                SideCard(b.opponent ?: "Opponent (open)", b.opponentChoice, b.opponentAmount, b.opponentOdds, b.opponentOutcome, b.opponentWinnings)

                FanGradientButton("Share card", { showCard = true }, Modifier.fillMaxWidth())
                OutlinedButton(onClick = { showShare = true }, modifier = Modifier.fillMaxWidth()) { Text("Share with a friend") }
                // Disabled while busy, so a second forfeit cannot start while one is running; the
                // label switches to show progress.
                OutlinedButton(onClick = { confirmForfeit = true }, enabled = !busy, modifier = Modifier.fillMaxWidth()) {
                    Text(if (busy) "Forfeiting…" else "Forfeit", color = cs.error)
                }
            }
        }
    }

    // Reads bet again outside the column. If it turns null, the dialogs vanish but their flags
    // stay set, so they reappear when a bet comes back.
    val b = bet
    if (b != null) {
        if (showCard) BetCardDialog(b, myName = username, onDismiss = { showCard = false })
        if (showShare) ShareBetSheet(b.betId, b.challengeId, onDismiss = { showShare = false })
        if (confirmForfeit) {
            // Confirm first closes the dialog, then forfeits by betId, not ticketId. onRefresh
            // runs only when the view model invokes the callback.
            AlertDialog(
                onDismissRequest = { confirmForfeit = false },
                title = { Text("Forfeit this bet?") },
                text = { Text("This can't be undone.") },
                confirmButton = {
                    TextButton(onClick = { confirmForfeit = false; viewModel.forfeit(b.betId) { onRefresh() } }) { Text("Forfeit") }
                },
                dismissButton = { TextButton(onClick = { confirmForfeit = false }) { Text("Cancel") } },
            )
        }
    }
}

/**
 * One side of the bet. The outcome pill appears only when outcome is non-null, and a null choice
 * shows as "—".
 */
@Composable
private fun SideCard(name: String, choice: String?, amount: Double, odds: Double, outcome: String?, winnings: Double) {
    val cs = MaterialTheme.colorScheme
    Column(
        Modifier.fillMaxWidth().panelCard(RoundedCornerShape(16.dp)).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(name, color = cs.onSurface, fontWeight = FontWeight.Bold)
            outcome?.let { StatusPill(it) }
        }
        Text("Pick: ${choice ?: "—"}", color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        // Odds and winnings are appended only when positive. For example, amount 1500, odds 1.85
        // and winnings 0 give "Stake 1,500.00 FC · odds 1.85".
        Text(
            "Stake ${fc(amount)} FC" + (if (odds > 0.0) " · odds ${String.format(Locale.US, "%.2f", odds)}" else "") +
                (if (winnings > 0.0) " · won ${fc(winnings)} FC" else ""),
            color = cs.onSurface, style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * Locale.US fixes comma grouping and a dot decimal whatever the device locale; 1234.5 becomes
 * "1,234.50".
 */
private fun fc(v: Double): String = String.format(Locale.US, "%,.2f", v)
