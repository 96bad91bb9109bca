/*
 * Shows other users' open bets from OpenChallengesViewModel, with a search box, pull-to-refresh
 * and a Pair up action on each card. The query lives in view model state and is edited through
 * onQueryChange. search() runs from the keyboard's search action, the Search and Retry buttons,
 * and pull-to-refresh. While joiningBetId is set, that card shows a spinner and every other card's
 * button is disabled. Messages appear as short toasts and are handed back through consumeMessage.
 */
package com.solrador.feature.betting

import android.widget.Toast
import androidx.compose.foundation.background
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
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.PullRefresh
import com.solrador.core.ui.components.TeamVsTeamHeader
import com.solrador.core.ui.components.panelCard
import com.solrador.domain.model.OpenChallenge

/** Open bets of other users; "Pair up" takes the other side. */
@Composable
fun OpenChallengesScreen(
    onBack: () -> Unit,
    viewModel: OpenChallengesViewModel = hiltViewModel(),
) {
    val st by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme
    val ctx = LocalContext.current

    LaunchedEffect(st.message) {
        st.message?.let { Toast.makeText(ctx, it, Toast.LENGTH_SHORT).show(); viewModel.consumeMessage() }
    }

    Column(Modifier.fillMaxSize().background(cs.background)) {
        BetsTitleBar("Open challenges", onBack)
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = st.query,
                onValueChange = viewModel::onQueryChange,
                placeholder = { Text("Search teams or players") },
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { viewModel.search() }),
                modifier = Modifier.weight(1f),
            )
            TextButton(onClick = { viewModel.search() }) { Text("Search") }
        }
        // The full-screen loading placeholder appears only while there are no items yet. Once
        // items exist, a reload keeps them on screen and shows the pull-refresh indicator instead.
        // For example, loading=true with 5 items keeps all 5 cards visible.
        if (st.loading && st.items.isEmpty()) BetsLoading() else PullRefresh(st.loading, { viewModel.search() }) {
            LazyColumn(
                Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // An error shows as a row above the list, so items already loaded stay visible
                // beneath it.
                st.error?.let { e ->
                    item {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Column(Modifier.weight(1f)) { ErrorMessage(e) }
                            TextButton(onClick = { viewModel.search() }) { Text("Retry") }
                        }
                    }
                }
                // The empty message is suppressed while an error is set, so an empty failed search
                // shows only the error and Retry.
                if (st.items.isEmpty() && st.error == null) item { BetsEmpty("No open challenges right now.") }
                // Cards are keyed by betId so each card stays tied to its bet across updates. A
                // button is enabled only when no pairing is in progress and canAfford is true. For
                // example, with joiningBetId=7, every button is disabled and card 7 shows a
                // spinner.
                items(st.items, key = { it.betId }) { c ->
                    ChallengeCard(c, joining = st.joiningBetId == c.betId, enabled = st.joiningBetId == null && c.canAfford) {
                        viewModel.pairUp(c)
                    }
                }
            }
        }
    }
}

/**
 * One open bet: the teams, any known odds, the creator's pick and stake, the date and seats left,
 * an affordability warning, then either a spinner or the Pair up button.
 */
@Composable
private fun ChallengeCard(c: OpenChallenge, joining: Boolean, enabled: Boolean, onPairUp: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    Column(
        Modifier.fillMaxWidth().panelCard(RoundedCornerShape(16.dp)).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        TeamVsTeamHeader(c.teamALogo, c.teamA, c.teamBLogo, c.teamB) {
            Text("vs", color = cs.onSurfaceVariant, fontWeight = FontWeight.Bold)
            // listOfNotNull drops missing odds. With oddsA=2.1, oddsDraw=null and oddsB=3.4, the
            // line reads "2.1 · 3.4". If all three are null, the line is omitted.
            val odds = listOfNotNull(c.oddsA, c.oddsDraw, c.oddsB)
            if (odds.isNotEmpty()) Text(odds.joinToString(" · "), color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
        }
        // A missing creator name falls back to Someone, and a missing choice label falls back to a
        // dash.
        Text(
            "${c.creatorName ?: "Someone"} picked ${c.creatorChoiceLabel ?: "—"} · ${c.stakeText}",
            color = cs.onSurface, style = MaterialTheme.typography.bodySmall, fontWeight = FontWeight.SemiBold,
        )
        // Joins whichever of date and seat count are present. If neither is present, info is empty
        // and the next line shows nothing.
        val info = listOfNotNull(c.matchDate, c.seatsLeft?.let { "$it seats left" }).joinToString(" · ")
        if (info.isNotEmpty()) Text(info, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
        if (!c.canAfford) Text("Not enough balance to pair up.", color = cs.error, style = MaterialTheme.typography.labelSmall)
        // joining takes precedence over enabled, so the card being paired shows a spinner instead
        // of a disabled button.
        if (joining) {
            CircularProgressIndicator(strokeWidth = 2.dp, modifier = Modifier.size(22.dp).align(Alignment.CenterHorizontally))
        } else {
            FanGradientButton("Pair up", onPairUp, Modifier.fillMaxWidth(), enabled = enabled)
        }
    }
}
