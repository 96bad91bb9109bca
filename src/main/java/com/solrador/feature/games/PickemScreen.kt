/*
 * Renders the Pick'Em screen, where the user picks home, draw or away for each fixture in the open
 * pools and then enters a pool. PickemScreen reads one state object from PickemViewModel and draws
 * either the history tab or the list of pools. Each pool becomes a PoolCard, which derives a
 * per-fixture prediction, a settled colour, the pick buttons, optional odds and a live status
 * line. Taps flow back through the onPick and onEnter callbacks to the view model. impliedPred
 * turns a fixture's decimal odds into whole-number percentages when no loaded prediction matches.
 */
package com.solrador.feature.games

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.GlassTabRow
import com.solrador.core.ui.components.card3d
import com.solrador.core.ui.components.panelCard
import com.solrador.domain.model.PickemFixture
import com.solrador.domain.model.PickemPool
import com.solrador.domain.model.Prediction
import java.util.Locale

/** Pick'Em: per-fixture H/D/A picks across the open pools. */
@Composable
fun PickemScreen(onBack: () -> Unit, viewModel: PickemViewModel = hiltViewModel()) {
    // Every field read below comes from this one snapshot, so the screen recomposes whenever the
    // view model emits a new state.
    val st by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme
    val ctx = LocalContext.current
    // The effect is keyed on the message, and consume() is called after the toast, presumably
    // clearing it so the toast is not shown again on recomposition.
    LaunchedEffect(st.message) { st.message?.let { Toast.makeText(ctx, it, Toast.LENGTH_LONG).show(); viewModel.consume() } }

    Column(Modifier.fillMaxSize().background(cs.background)) {
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("Pick'Em", color = cs.onSurface, style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold, modifier = Modifier.padding(start = 12.dp))
        }
        GlassTabRow(listOf("Play", "History"), st.tab, Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) { viewModel.setTab(it) }

        // Tab index 1 shows history; any other index shows the Play content.
        if (st.tab == 1) {
            GameHistoryList(st.history, st.historyLoading)
        } else {
            // The branches are checked in order, so the loading spinner wins over the empty text.
            // The error text only appears when there are no pools to list.
            when {
                st.loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = cs.primary) }
                st.pools.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(st.error ?: "No pool open right now.", color = cs.onSurfaceVariant) }
                else -> LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
                    items(st.pools) { pool ->
                        PoolCard(
                            pool = pool, picks = st.picks, predictions = st.predictions,
                            onPick = { fid, c -> viewModel.setPick(fid, c) }, onEnter = { viewModel.enter(pool) }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Lays out one pool: a header with pot and entrant count, a card per fixture, and a footer. The
 * footer is an entry button, or a note when the pool is already entered or closed.
 */
@Composable
private fun PoolCard(pool: PickemPool, picks: Map<Int, String>, predictions: List<Prediction>,
             onPick: (Int, String) -> Unit, onEnter: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 4.dp), horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically) {
            // Only the first character is upper-cased; the rest of the session text is kept as
            // given.
            val sess = pool.session.replaceFirstChar { it.uppercase() }
            Text("$sess pool", color = cs.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
            Text("Pot ${pool.prizePot} FC · ${pool.entrants} in", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
        }
        // Odds pools score by the odds of the results you got right.
        if (pool.scoringMode == "odds") {
            Text("💸 Odds pool — the pot splits by the odds of the results you call right",
                Modifier.padding(horizontal = 4.dp), color = cs.primary, style = MaterialTheme.typography.labelSmall)
        }
        pool.fixtures.forEach { f ->
            val pick = picks[f.fixtureId]
            // Once the user has entered or the pool is locked, every pick button on the card stops
            // taking taps, but the current pick stays highlighted.
            val lockedPool = pool.entered || pool.locked
            // If no loaded prediction matches, fall back to the odds-implied H/D/A percentages.
            val pred = predictions.firstOrNull { it.predMatches(f.home, f.away) } ?: f.impliedPred()
            // Accent colour for settled fixtures.
            val res = f.currentResult
            // The won and lost branches together catch every settled fixture that has a pick.
            // Amber therefore only shows for a settled draw with no pick, and grey for any other
            // settled fixture with no pick.
            val settledAccent = when {
                f.isDone && pick != null && pick == res -> Color(0xFF14B84B)        // won  (3D green card)
                f.isDone && pick != null && pick != res -> Color(0xFFB91C1C)         // lost (3D red card)
                f.isDone && res == "draw" -> Color(0xFFD97706)                       // drawn (amber)
                f.isDone -> Color(0xFF6B7280)                                        // no pick (settled)
                else -> null
            }
            // Settled fixtures get the coloured 3D card; fixtures still open or live keep the
            // plain panel.
            val cardMod = if (settledAccent != null) Modifier.card3d(RoundedCornerShape(16.dp), settledAccent)
                          else Modifier.panelCard(RoundedCornerShape(16.dp))
            Column(
                Modifier.fillMaxWidth().then(cardMod).padding(14.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                MatchHeader(f.home, f.away, f.homeLogo, f.awayLogo, f.kickoff, pred)
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top) {
                    // With weights 1, 0.7 and 1, the draw button gets 0.7/2.7, about 26% of the
                    // row, and each team button gets about 37%.
                    PickBtn(f.home, pick == "home", lockedPool, Modifier.weight(1f)) { onPick(f.fixtureId, "home") }
                    PickBtn("Draw", pick == "draw", lockedPool, Modifier.weight(0.7f)) { onPick(f.fixtureId, "draw") }
                    PickBtn(f.away, pick == "away", lockedPool, Modifier.weight(1f)) { onPick(f.fixtureId, "away") }
                }
                // Decimal odds per outcome (colour follows the pick), only on odds-scored pools.
                if (pool.scoringMode == "odds") {
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top) {
                        OddsPill(f.homeOdds, pick == "home", Modifier.weight(1f))
                        OddsPill(f.drawOdds, pick == "draw", Modifier.weight(0.7f))
                        OddsPill(f.awayOdds, pick == "away", Modifier.weight(1f))
                    }
                }
                // Live, color-coded status: running score (🔴 while in play) + how the user's pick is doing.
                LiveStatusLine(f, pick)
            }
        }
        // Entered is checked before locked, so an entered pool that has since locked still shows
        // the entered tick.
        if (pool.entered) {
            Text("✓ You're entered", Modifier.padding(start = 4.dp), color = cs.primary, fontWeight = FontWeight.Bold)
        } else if (pool.locked) {
            Text("Entries closed", Modifier.padding(start = 4.dp), color = cs.onSurfaceVariant)
        } else {
            FanGradientButton("Enter pool", onEnter, Modifier.fillMaxWidth())
        }
    }
}

/** Odds-implied H/D/A percentages for a fixture, or null when no odds are usable. */
internal fun PickemFixture.impliedPred(): Prediction? {
    // Each odd above 1.0 becomes its implied probability, for example 2.0 gives 0.5. Any odd of
    // 1.0 or less counts as 0, so that outcome gets 0%.
    fun inv(o: Double) = if (o > 1.0) 1.0 / o else 0.0
    val ih = inv(homeOdds); val id = inv(drawOdds); val ia = inv(awayOdds)
    val tot = ih + id + ia
    // When all three odds are unusable, this returns null, and PoolCard passes that null
    // prediction on to MatchHeader.
    if (tot <= 0) return null
    // The shares are normalised by their total before rounding. Odds 2.0, 3.0 and 4.0 give 0.5,
    // 0.333 and 0.25, for a total of 1.083, which becomes 46, 31 and 23.
    var h = Math.round(ih / tot * 100).toInt(); var d = Math.round(id / tot * 100).toInt(); var a = Math.round(ia / tot * 100).toInt()
    // Put the rounding remainder on the largest share so the three sum to 100.
    val diff = 100 - (h + d + a)
    val max = maxOf(h, maxOf(d, a))
    // On a tie for the largest share, home takes the remainder first, then draw.
    if (max == h) h += diff else if (max == d) d += diff else a += diff
    // predictedSide is left empty because this prediction is derived only from the odds.
    return Prediction(league = league, kickoff = kickoff, home = home, away = away,
        homeLogo = homeLogo, awayLogo = awayLogo, homePct = h, drawPct = d, awayPct = a, predictedSide = "")
}

@Composable
private fun OddsPill(odds: Double, picked: Boolean, modifier: Modifier = Modifier) {
    val cs = MaterialTheme.colorScheme
    // Locale.US keeps a dot as the decimal separator, so 2.5 shows as "2.50". Odds of 1.0 or less
    // show a dash, the same test impliedPred uses.
    val txt = if (odds > 1.0) "%.2f".format(Locale.US, odds) else "—"
    Box(modifier.background(if (picked) cs.primary.copy(alpha = 0.16f) else cs.surfaceVariant.copy(alpha = 0.4f), RoundedCornerShape(8.dp))
        .padding(vertical = 3.dp), contentAlignment = Alignment.Center) {
        Text(txt, color = if (picked) cs.primary else cs.onSurfaceVariant, fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelSmall, maxLines = 1)
    }
}

@Composable
private fun LiveStatusLine(f: PickemFixture, pick: String?) {
    val cs = MaterialTheme.colorScheme
    val amber = Color(0xFFD97706)
    val res = f.currentResult
    // The score needs both goal counts, and the fixture must be either in play or finished.
    val showScore = f.liveGh != null && f.liveGa != null && (f.liveInplay || f.isDone)
    // Nothing is drawn when there is no score to show and no pick-versus-result status.
    if (!showScore && (pick == null || res == null)) return
    // Order matters. A correct pick reads "correct" once settled and "winning" before that. A
    // wrong pick on a settled fixture is always "wrong". While the fixture is unsettled, a draw
    // reads amber "drawing" and anything else reads "behind". For example, a home pick with the
    // result "draw" and the fixture not done gives "drawing".
    val status = when {
        pick == null || res == null -> null
        pick == res && f.isDone -> "✓ correct" to cs.primary
        pick == res -> "↑ winning" to cs.primary
        f.isDone -> "✗ wrong" to cs.error
        res == "draw" -> "drawing" to amber
        else -> "↓ behind" to cs.error
    }
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        // The red dot only marks in-play fixtures. liveStatus is appended after a middle dot when
        // it is non-null.
        if (showScore) Text("${if (f.liveInplay) "🔴 " else ""}${f.liveGh}–${f.liveGa}${f.liveStatus?.let { " · $it" } ?: ""}",
            color = cs.onSurfaceVariant, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelSmall)
        else Spacer(Modifier.weight(1f))
        status?.let { (text, color) ->
            Text(text, color = color, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelSmall)
        }
    }
}

/**
 * A disabled button only ignores taps; its selected colours and border are still drawn.
 */
@Composable
private fun PickBtn(label: String, selected: Boolean, disabled: Boolean, modifier: Modifier, onClick: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    // Padding is applied after clickable, so the whole padded box responds to taps. The
    // transparent border keeps unselected buttons the same size as selected ones.
    Box(modifier.background(if (selected) cs.primary.copy(alpha = 0.18f) else cs.surfaceVariant, RoundedCornerShape(10.dp))
        .border(1.dp, if (selected) cs.primary else Color.Transparent, RoundedCornerShape(10.dp))
        .clickable(enabled = !disabled) { onClick() }.padding(vertical = 10.dp),
        contentAlignment = Alignment.Center) {
        Text(label, color = if (selected) cs.primary else cs.onSurfaceVariant, fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
