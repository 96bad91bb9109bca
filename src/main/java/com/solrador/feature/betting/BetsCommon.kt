/*
 * Holds the building blocks the bet screens share: a share-intent helper, a title bar, loading,
 * empty and error texts, history filter tabs, the bet card, the list body and the per-card action
 * button. UserBetsList takes the whole UserBetsUiState, lets the caller's pick lambda choose which
 * bets to show, and renders a BetItem for each. When an action is given, it is bound per card to
 * that bet and the current state. BetActionButton reads the state's actingBetId, so while one
 * bet's request runs, every card's button is disabled and only that bet shows a spinner.
 */
package com.solrador.feature.betting

import android.content.Context
import android.content.Intent
import android.widget.Toast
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.solrador.core.ui.components.GlassTabRow
import com.solrador.core.ui.components.LoadingSpinner
import com.solrador.core.ui.components.PullRefresh
import com.solrador.core.ui.components.StatusPill
import com.solrador.core.ui.components.TeamVsTeamHeader
import com.solrador.core.ui.components.card3d
import com.solrador.core.ui.theme.Warning
import com.solrador.domain.model.BetOutcome
import com.solrador.domain.model.UserBet

/** Opens the share chooser with [text]; does nothing when no app can take it. */
fun shareMatch(context: Context, text: String) {
    // Any exception thrown while building or starting the chooser is discarded, so the caller gets
    // no signal that nothing opened.
    runCatching {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        // Wrapping in a chooser makes the system ask which app to use each time rather than
        // reusing a default.
        context.startActivity(Intent.createChooser(send, "Share"))
    }
}

@Composable
fun ErrorMessage(text: String) {
    Text(text, Modifier.padding(8.dp), color = MaterialTheme.colorScheme.error)
}

@Composable
fun BetsTitleBar(title: String, onBack: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(
            "←", style = MaterialTheme.typography.headlineSmall, color = cs.onSurface, fontWeight = FontWeight.Bold,
            modifier = Modifier.clickable { onBack() }.padding(start = 4.dp, end = 16.dp),
        )
        Text(title, style = MaterialTheme.typography.titleLarge, color = cs.onSurface, fontWeight = FontWeight.Bold)
    }
}

@Composable
fun BetsLoading() = LoadingSpinner()

@Composable
fun FilterRow(selected: HistoryFilter, onSelect: (HistoryFilter) -> Unit) {
    // Tab labels come from the enum names with only the first letter upper-cased, so a name such
    // as SETTLED shows "Settled". Selection uses the ordinal, so tab order is declaration order,
    // and the tapped index maps back through entries.
    GlassTabRow(
        HistoryFilter.entries.map { f -> f.name.lowercase().replaceFirstChar { it.uppercase() } },
        selected.ordinal,
    ) { onSelect(HistoryFilter.entries[it]) }
}

@Composable
fun BetsEmpty(text: String) {
    Text(text, Modifier.padding(24.dp), color = MaterialTheme.colorScheme.onSurfaceVariant)
}

/**
 * One bet of the user's lists: teams, score, status, the user's pick and stake, the opponent and
 * the money. Tapping it opens the bet; [action] adds a button row (accept / cancel).
 */
@Composable
fun BetItem(
    bet: UserBet,
    onOpenDetail: (Int) -> Unit,
    ctx: Context,
    action: (@Composable () -> Unit)? = null,
) {
    val cs = MaterialTheme.colorScheme
    // Used as an expression, this when must cover every BetOutcome, so adding an outcome fails to
    // compile until a colour is chosen here. The same accent tints the card, the status pill and
    // the money text.
    val accent = when (bet.outcome) {
        BetOutcome.WIN -> cs.primary
        BetOutcome.LOSS -> cs.error
        BetOutcome.DRAW, BetOutcome.REFUND -> Warning
        BetOutcome.PENDING -> cs.onSurfaceVariant
    }
    // clickable comes before padding, so the padding area is part of the tap target. Buttons added
    // by action sit inside the card and take their own clicks.
    Column(
        Modifier
            .fillMaxWidth()
            .card3d(RoundedCornerShape(16.dp), accent)
            .clickable { onOpenDetail(bet.betId) }
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        TeamVsTeamHeader(bet.teamALogo, bet.teamA, bet.teamBLogo, bet.teamB, bet.playerA, bet.playerB) {
            // The score shows only when both sides are present; otherwise the header shows "vs".
            // BetDetailScreen instead fills a missing side with 0.
            if (bet.teamAScore != null && bet.teamBScore != null) {
                Text("${bet.teamAScore} — ${bet.teamBScore}", color = cs.onSurface, fontWeight = FontWeight.ExtraBold,
                    style = MaterialTheme.typography.titleLarge)
            } else {
                Text("vs", color = cs.onSurfaceVariant, fontWeight = FontWeight.Bold)
            }
            StatusPill(bet.statusLabel, accent)
        }
        // Null parts are dropped. If all three are null, an empty Text line is still drawn.
        val pick = listOfNotNull(
            bet.myChoiceLabel?.let { "Your pick: $it" },
            bet.myAmountText,
            bet.myOddsText,
        ).joinToString(" · ")
        Text(pick, color = cs.onSurface, style = MaterialTheme.typography.bodySmall, fontWeight = FontWeight.SemiBold)
        bet.opponentName?.let { name ->
            Text(
                "Opponent: $name" + (bet.opponentChoiceLabel?.let { " ($it)" } ?: ""),
                color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodySmall,
            )
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            // The right-hand text prefers the potential return, e.g. "Returns 250 FC", and falls
            // back to amountDeltaText when potentialReturnText is null.
            Text(bet.matchDate ?: "", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
            Text(
                bet.potentialReturnText?.let { "Returns $it" } ?: bet.amountDeltaText,
                color = accent, style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.Bold,
            )
        }
        action?.invoke()
    }
}

/**
 * Body shared by the incoming, outgoing and accepted lists: title bar, pull to refresh, error,
 * empty text and the bets; the view model's message shows as a toast.
 */
@Composable
internal fun UserBetsList(
    title: String,
    emptyText: String,
    onBack: () -> Unit,
    onBetClick: (Int) -> Unit,
    viewModel: UserBetsViewModel,
    pick: (UserBetsUiState) -> List<UserBet>,
    action: (@Composable (UserBet, UserBetsUiState) -> Unit)? = null,
) {
    val st by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme
    val ctx = LocalContext.current
    // Shows each message once as a toast, then hands it back through consumeMessage.
    LaunchedEffect(st.message) {
        st.message?.let { Toast.makeText(ctx, it, Toast.LENGTH_SHORT).show(); viewModel.consumeMessage() }
    }
    val list = pick(st)
    Column(Modifier.fillMaxSize().background(cs.background)) {
        BetsTitleBar(title, onBack)
        // The full-screen spinner appears only while loading with an empty selected list.
        // Otherwise the list sits inside PullRefresh, whose pull calls load() and whose indicator
        // follows loading.
        if (st.loading && list.isEmpty()) BetsLoading() else PullRefresh(st.loading, { viewModel.load() }) {
            LazyColumn(
                Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The error shows above any bets already held. The empty text appears only when
                // there is no error, so a failed load does not also claim the list is empty.
                st.error?.let { e -> item { ErrorMessage(e) } }
                if (list.isEmpty() && st.error == null) item { BetsEmpty(emptyText) }
                // Keys are betId, so item state stays with its bet across reloads; LazyColumn
                // requires these keys to be unique within the list.
                items(list, key = { it.betId }) { bet ->
                    val itemAction: (@Composable () -> Unit)? = if (action != null) ({ action(bet, st) }) else null
                    BetItem(bet, onBetClick, ctx, itemAction)
                }
            }
        }
    }
}

/** Action button of a bet card; shows a spinner while this bet's request runs. */
@Composable
internal fun BetActionButton(text: String, bet: UserBet, st: UserBetsUiState, color: Color, onClick: () -> Unit) {
    // Disabled whenever any bet is acting, so only one request runs at a time across the list.
    // Only the acting bet's button swaps its label for a spinner.
    OutlinedButton(onClick = onClick, enabled = st.actingBetId == null, modifier = Modifier.fillMaxWidth()) {
        if (st.actingBetId == bet.betId) CircularProgressIndicator(strokeWidth = 2.dp, modifier = Modifier.size(18.dp))
        else Text(text, color = color, fontWeight = FontWeight.Bold)
    }
}
