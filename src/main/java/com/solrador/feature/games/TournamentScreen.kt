/*
 * Draws the dice tournament feature from the single state flow of TournamentViewModel. While a
 * detail is loaded, that tournament's view replaces the whole screen; otherwise three tabs show
 * open tournaments, the caller's own and a leaderboard by period. Every tap is forwarded to the
 * view model (open, setTab, setBoardPeriod, join, cancel, closeDetail, refreshDetail), and the
 * screen redraws when the new state arrives, so the composables keep no state of their own.
 * Playing a match leaves through onPlayGame with a game id. A newly created tournament comes back
 * in as an id, is opened once and is then reported consumed. The two top-level helpers format mode
 * names and coin amounts for the rows.
 */
package com.solrador.feature.games

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.CrownedAvatar
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.GlassTabRow
import com.solrador.core.ui.components.LoadingSpinner
import com.solrador.core.ui.components.StatusPill
import com.solrador.core.ui.components.TeamLogo
import com.solrador.core.ui.components.card3d
import com.solrador.core.ui.components.panelCard
import com.solrador.domain.model.Tournament
import com.solrador.domain.model.TournamentDetail
import com.solrador.domain.model.TournamentLeader
import com.solrador.domain.model.TournamentMatch
import java.util.Locale

/** "highest" → "Highest", "doordie" → "Do or Die", the dice modes a tournament is played in. */
internal fun ttModeLabel(mode: String): String = if (mode == "doordie") "Do or Die" else "Highest"

/** An amount: whole numbers without decimals ("1,500"), others with two ("12.50"). */
internal fun ttFmt(v: Double): String =
    if (v % 1.0 == 0.0) "%,.0f".format(Locale.US, v) else "%,.2f".format(Locale.US, v)

/**
 * Dice tournaments: the open list, mine and the leaderboard by period; a tournament's detail with
 * join / cancel and Play (the match opens in the dice room). [onCreated] opens the create screen;
 * the id it hands back arrives as [createdTournamentId] and is opened here.
 */
@Composable
fun TournamentScreen(
    onBack: () -> Unit,
    onPlayGame: (Int) -> Unit,
    onCreated: () -> Unit,
    createdTournamentId: Int,
    onCreatedConsumed: () -> Unit,
    viewModel: TournamentViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme
    val ctx = LocalContext.current
    // Keyed on the message, so the toast fires when the message value changes, not on every
    // recomposition; consume() is reported to the view model right after each toast is shown.
    LaunchedEffect(state.message) { state.message?.let { Toast.makeText(ctx, it, Toast.LENGTH_LONG).show(); viewModel.consume() } }
    // Keyed on the handed-back id, and a value of 0 or less is ignored. For an id of 42 this calls
    // open(42), then refresh(), then onCreatedConsumed. Later recompositions that keep the same id
    // do not run it again.
    LaunchedEffect(createdTournamentId) {
        if (createdTournamentId > 0) {
            viewModel.open(createdTournamentId)
            viewModel.refresh()
            onCreatedConsumed()
        }
    }
    val detail = state.detail
    // Enabled only while a detail is shown, so system back then returns to the tab lists; with no
    // detail it is disabled and other handlers receive the back press.
    BackHandler(enabled = detail != null) { viewModel.closeDetail() }

    Column(Modifier.fillMaxSize().background(cs.background)) {
        if (detail != null) {
            // In detail mode the title bar's back action closes the detail instead of calling
            // onBack, matching the BackHandler; the ↻ action reloads only the detail.
            GameTitleBar(detail.tournament.name, { viewModel.closeDetail() }) {
                Text("↻", color = cs.primary, fontWeight = FontWeight.Bold,
                    modifier = Modifier.clickable { viewModel.refreshDetail() }.padding(8.dp))
            }
            TournamentDetailView(detail, state.busy, viewModel, onPlayGame)
            // Ends the Column here so the Create title bar, the tabs and the lists are not drawn
            // under the detail.
            return@Column
        }
        GameTitleBar("Tournaments", onBack) {
            Text("+ Create", color = cs.primary, fontWeight = FontWeight.Bold,
                modifier = Modifier.clickable(onClick = onCreated).padding(8.dp))
        }
        // The selected index follows this list's order: 0 Open, 1 Mine, 2 Leaderboard, and every
        // tab check below relies on it.
        GlassTabRow(
            tabs = listOf("Open", "Mine", "Leaderboard"),
            selected = state.tab,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
        ) { viewModel.setTab(it) }
        if (state.tab == 2) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each pair is the period key sent to setBoardPeriod and the chip's label; a chip
                // is selected when state.boardPeriod equals its key, so "week" highlights Week.
                for ((p, label) in listOf("all" to "All time", "month" to "Month", "week" to "Week")) {
                    GameChip(label, state.boardPeriod == p, Modifier.weight(1f)) { viewModel.setBoardPeriod(p) }
                }
            }
        }
        when {
            // Checked before the tab branches, so any tab shows the spinner while lists load or
            // while a tapped tournament's detail is fetched, since detail stays null until it
            // arrives.
            state.loading || state.detailLoading -> LoadingSpinner()
            state.tab == 2 -> LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // The caller's own row is pinned first and highlighted whenever state.me is set,
                // even for a period with no leaders, so the empty message can sit below it.
                state.me?.let { me -> item { LeaderRow(me, highlight = true) } }
                if (state.leaders.isEmpty()) item { Text("No results for this period yet.", color = cs.onSurfaceVariant) }
                // Rows marked isMe are highlighted here too, so the caller can appear both pinned
                // on top and at their rank.
                items(state.leaders) { LeaderRow(it, highlight = it.isMe) }
            }
            else -> {
                // Tab 1 shows state.mine and tab 0 shows state.list; both use the same row and the
                // same open(id) action.
                val list = if (state.tab == 1) state.mine else state.list
                LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    if (list.isEmpty()) {
                        item { Text(if (state.tab == 1) "You have not entered a tournament yet." else "No open tournaments — create one!", color = cs.onSurfaceVariant) }
                    }
                    items(list) { t -> TournamentRow(t) { viewModel.open(t.id) } }
                }
            }
        }
    }
}

/**
 * One tappable card per tournament in the Open and Mine lists: name and status, then mode, seats
 * and fee, then the pot with the caller's result.
 */
@Composable
private fun TournamentRow(t: Tournament, onOpen: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    Column(
        Modifier.fillMaxWidth().panelCard(RoundedCornerShape(16.dp)).clickable(onClick = onOpen).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(t.name, color = cs.onSurface, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
            StatusPill(t.status)
        }
        // For mode "doordie", 3 entrants of 8 and a fee of 10.0 this reads "Do or Die · 3/8
        // players · entry 10 FC"; any other mode string is labelled Highest.
        Text("${ttModeLabel(t.mode)} · ${t.entrants}/${t.size} players · entry ${ttFmt(t.entryFee)} FC",
            color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
        // A placement wins over the joined mark. Placement 2 gives "Pot 1,500 FC · you placed #2";
        // no placement but joined adds " · joined ✓"; neither adds nothing.
        Text("Pot ${ttFmt(t.pot)} FC${t.placement?.let { " · you placed #$it" } ?: if (t.joined) " · joined ✓" else ""}",
            color = cs.primary, style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * The detail is one lazy list: the summary item, a Play button when the caller has a match,
 * bracket and standings only when non-empty, and the players section always.
 */
@Composable
private fun TournamentDetailView(d: TournamentDetail, busy: Boolean, vm: TournamentViewModel, onPlayGame: (Int) -> Unit) {
    val cs = MaterialTheme.colorScheme
    val t = d.tournament
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // With a pot of 1,000 and housePct 10, the prize is 1,000 × (1 − 0.1) = 900. Join and
        // cancel go to the view model with the id of the tournament the item passes back, and busy
        // is handed through to the item.
        item {
            // The prize is the pot less the house share.
            TournamentDetailItem(t, cs, prize = t.pot * (1 - t.housePct / 100.0), busy = busy,
                onJoin = { vm.join(it.id) }, onCancel = { vm.cancel(it.id) })
        }
        // A myGameId of 0 or less means the caller has no game here, so the button is hidden.
        if (d.myGameId > 0) {
            item { FanGradientButton("🎲 Play your match", onClick = { onPlayGame(d.myGameId) }, modifier = Modifier.fillMaxWidth()) }
        }
        if (d.bracket.isNotEmpty()) {
            item { Text("Bracket", color = cs.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall) }
            items(d.bracket) { m -> MatchRow(m, onPlayGame) }
        }
        if (d.standings.isNotEmpty()) {
            item { Text("Standings", color = cs.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall) }
            items(d.standings) { s ->
                Row(Modifier.fillMaxWidth().panelCard(RoundedCornerShape(12.dp)).padding(10.dp), verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    Text("#${s.rank}", color = cs.onSurfaceVariant, fontWeight = FontWeight.Bold)
                    TeamLogo(s.logo, s.username, size = 28)
                    Text(s.username, color = cs.onSurface, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
                    // The record is in wins-draws-losses order, e.g. "2-1-0 · 7 pts".
                    Text("${s.wins}-${s.draws}-${s.losses} · ${s.points} pts", color = cs.primary, style = MaterialTheme.typography.labelMedium)
                }
            }
        }
        // The count comes from the entrants list shown below, not from Tournament.entrants, over
        // the capacity t.size; 5 listed in an 8-seat tournament reads "Players (5/8)".
        item { Text("Players (${d.entrants.size}/${t.size})", color = cs.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall) }
        items(d.entrants) { e ->
            Row(Modifier.fillMaxWidth().panelCard(RoundedCornerShape(12.dp)).padding(10.dp), verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                TeamLogo(e.logo, e.username, size = 28)
                Text(e.username, color = cs.onSurface, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
                // A final place appears only for entrants that have one.
                e.placement?.let { Text("#$it", color = cs.primary, fontWeight = FontWeight.Bold) }
            }
        }
    }
}

@Composable
private fun MatchRow(m: TournamentMatch, onPlayGame: (Int) -> Unit) {
    val cs = MaterialTheme.colorScheme
    // Copied to a local so the null and > 0 checks below smart-cast it to a non-null Int inside
    // the click lambda.
    val gameId = m.gameId
    Row(Modifier.fillMaxWidth().panelCard(RoundedCornerShape(12.dp)).padding(10.dp), verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The third-place match is labelled "3rd" instead of its round; any other match in round 2
        // shows "R2".
        Text(if (m.isThirdPlace) "3rd" else "R${m.round}", color = cs.onSurfaceVariant, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelSmall)
        Column(Modifier.weight(1f)) {
            // A slot without a player has a null name and shows TBD, giving "TBD vs TBD" before
            // either player is known.
            Text("${m.p1Name ?: "TBD"} vs ${m.p2Name ?: "TBD"}", color = cs.onSurface, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // Once a winner label exists, it replaces the raw status text.
            Text(m.winnerLabel?.let { "Winner: $it" } ?: m.status, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
        }
        // A live match with a game opens the dice room.
        if (gameId != null && gameId > 0 && m.winnerLabel == null) {
            // Shown only for a positive game id with no winner yet; a decided match or a game id
            // of 0 shows no action.
            Text("Play ›", color = cs.primary, fontWeight = FontWeight.Bold, modifier = Modifier.clickable { onPlayGame(gameId) }.padding(4.dp))
        }
    }
}

/**
 * One leaderboard row: rank, crowned avatar, name with a stats line, and points. highlight swaps
 * panelCard for card3d with the primary accent.
 */
@Composable
private fun LeaderRow(l: TournamentLeader, highlight: Boolean) {
    val cs = MaterialTheme.colorScheme
    val shape = RoundedCornerShape(14.dp)
    Row(
        Modifier.fillMaxWidth().then(if (highlight) Modifier.card3d(shape, accent = cs.primary) else Modifier.panelCard(shape)).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("#${l.rank}", color = cs.onSurfaceVariant, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.labelMedium)
        CrownedAvatar(rank = l.rank, logo = l.favLogo, name = l.username, size = 34)
        Column(Modifier.weight(1f)) {
            Text(l.username, color = cs.onSurface, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // winRate is printed as given with a % after it, so 62 reads "62%"; maxLines 1 keeps
            // the long stats text on one line.
            Text("${l.wins} wins · ${l.podiums} podiums · ${l.entered} played · ${l.winRate}% · streak ${l.streak}",
                color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall, maxLines = 1)
        }
        Text("${l.points} pts", color = cs.primary, fontWeight = FontWeight.ExtraBold)
    }
}
