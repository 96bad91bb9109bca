/*
 * Shows live, finished and upcoming matches in tabs, driven by the state flow of
 * LivescoreViewModel, and lets live rows open their match stats in place. LivescoreScreen collects
 * that state, keeps the selected tab in local state, and calls setActive on the view model as the
 * lifecycle starts and stops. Each row reads the expanded id, the stats map and the stats-loading
 * id from the shared state. A tap calls toggleStats with the match id, so the view model, not the
 * row, decides which card is open. StatsPanel and StatBar turn the stats into two-sided
 * proportional bars.
 */
package com.solrador.feature.livescore

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.solrador.core.ui.components.MatchCenterButton
import com.solrador.core.ui.components.GlassTabRow
import com.solrador.core.ui.components.StatusPill
import com.solrador.core.ui.components.TeamLogo
import com.solrador.core.ui.components.TeamVsTeamHeader
import com.solrador.core.ui.components.panelCard
import com.solrador.domain.model.LiveMatch
import com.solrador.domain.model.MatchStats
import com.solrador.domain.model.UpcomingMatch

/**
 * Live Scores — live, finished and upcoming matches in tabs. Live rows of matches
 * with stats can be expanded inline to show the match stats.
 */
@Composable
fun LivescoreScreen(
    onBack: () -> Unit = {},
    onOpenMatch: (sr: Int, home: String, away: String, leagueId: String?, start: String?) -> Unit = { _, _, _, _, _ -> },
    viewModel: LivescoreViewModel = hiltViewModel(),
) {
    val cs = MaterialTheme.colorScheme
    val ui by viewModel.state.collectAsState()
    // The tab index is kept only in this composition and not in the view model, so it goes back to
    // Live whenever the composable is recreated from scratch.
    var tab by remember { mutableStateOf(0) }  // 0=Live 1=Finished 2=Upcoming
    val lifecycleOwner = LocalLifecycleOwner.current
    // Pause/resume the auto-refresh with the screen's lifecycle.
    DisposableEffect(lifecycleOwner) {
        // Only ON_START and ON_STOP are acted on; pause, resume and destroy events fall through to
        // the empty branch.
        val obs = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> viewModel.setActive(true)
                Lifecycle.Event.ON_STOP -> viewModel.setActive(false)
                else -> {}
            }
        }
        // A newly added lifecycle observer is sent the events up to the current state, so if the
        // screen is already started, setActive(true) runs at once.
        lifecycleOwner.lifecycle.addObserver(obs)
        // Runs when the screen leaves composition or the lifecycle owner changes; setActive(false)
        // is also called here, so activity stops even when no ON_STOP arrives.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(obs)
            viewModel.setActive(false)
        }
    }

    Column(Modifier.fillMaxSize().background(cs.background)) {
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("Live Scores", color = cs.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge,
                modifier = Modifier.padding(start = 12.dp))
        }
        // The counts in the labels come straight from the state lists, so they show even while the
        // spinner below is visible; picking a tab only updates the local tab index.
        GlassTabRow(listOf("Live (${ui.matches.size})", "Finished (${ui.finished.size})", "Upcoming (${ui.upcoming.size})"),
            tab, Modifier.padding(horizontal = 16.dp)) { tab = it }
        when {
            // While loading, the spinner takes the place of every tab's content, not only the
            // current one.
            ui.loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = cs.primary) }
            else -> LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // For the Upcoming tab this resolves to an empty list that is never read, because
                // that tab uses its own row type below.
                val list = when (tab) { 0 -> ui.matches; 1 -> ui.finished; else -> emptyList() }
                if (tab == 2) {
                    // When the list is empty, items() over it adds nothing, so the message is the
                    // only entry.
                    if (ui.upcoming.isEmpty()) item { Empty("No upcoming matches.") }
                    items(ui.upcoming) { UpcomingRow(it) }
                } else {
                    if (list.isEmpty()) item { Empty(if (tab == 0) "No live matches right now." else "No finished matches yet.") }
                    // A missing or non-numeric id is passed as 0, and the start argument is always an empty
                    // string from this screen.
                    items(list) { m ->
                        LiveRow(
                            m = m,
                            expanded = ui.expandedId == m.id,
                            stats = ui.stats[m.id],
                            loadingStats = ui.statsLoading == m.id,
                            onToggle = { m.id?.let { viewModel.toggleStats(it) } },
                            onOpenMatch = { onOpenMatch(m.id?.toIntOrNull() ?: 0, m.home, m.away, m.league, "") },
                        )
                    }
                }
            }
        }
    }
}

@Composable private fun Empty(t: String) { val cs = MaterialTheme.colorScheme; Text(t, color = cs.onSurfaceVariant, modifier = Modifier.padding(24.dp)) }

@Composable private fun Section(t: String) { val cs = MaterialTheme.colorScheme; Text(t, color = cs.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall) }

/**
 * Draws one live or finished match card. Its expanded, stats and loading flags all come from the
 * caller, so the card holds no state of its own.
 */
@Composable
private fun LiveRow(m: LiveMatch, expanded: Boolean, stats: MatchStats?, loadingStats: Boolean, onToggle: () -> Unit, onOpenMatch: () -> Unit = {}) {
    val cs = MaterialTheme.colorScheme
    // A missing score is shown as 0, so a match with no score data reads 0 — 0.
    val hs = m.scoreHome ?: 0; val as_ = m.scoreAway ?: 0
    Column(
        Modifier.fillMaxWidth()
            .panelCard(RoundedCornerShape(16.dp))
            // The card is only clickable when there are stats to expand.
            .then(if (m.hasStats) Modifier.clickable(onClick = onToggle) else Modifier)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // League and status pill, then the team header with the score.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text(m.league, style = MaterialTheme.typography.labelSmall, color = cs.onSurfaceVariant, maxLines = 1)
            // A live match with a blank status shows LIVE.
            val pillText = if (m.live) m.status.ifBlank { "LIVE" } else m.status
            // Live matches use the error colour for the pill, and finished ones use the muted
            // variant colour.
            StatusPill(pillText, if (m.live) cs.error else cs.onSurfaceVariant, m.live)
        }
        TeamVsTeamHeader(m.homeLogo, m.home, m.awayLogo, m.away) {
            // The leading side's score is highlighted.
            val lead = hs > as_
            val lag = as_ > hs
            Row(verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                Text("$hs", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.ExtraBold,
                    color = if (lead) cs.primary else cs.onSurface)
                Text("—", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, color = cs.onSurfaceVariant)
                Text("$as_", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.ExtraBold,
                    color = if (lag) cs.primary else cs.onSurface)
            }
        }
        // When a match has no stats, both the hint and the match-centre button are left out, so
        // that row gives no way to open the match.
        if (m.hasStats) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Text(if (expanded) "Hide stats ▴" else "Stats ▾", style = MaterialTheme.typography.labelSmall,
                    color = cs.primary, fontWeight = FontWeight.Bold)
                MatchCenterButton(onOpenMatch)
            }
        }
        // The loading check comes first, so the spinner is shown even if older stats for this id
        // are already in the map.
        if (expanded) {
            when {
                loadingStats -> CircularProgressIndicator(modifier = Modifier.size(22.dp), color = cs.primary)
                // No stats for this fixture yet.
                stats == null -> Text("Stats not available yet (usually from ~10 min in).",
                    style = MaterialTheme.typography.labelSmall, color = cs.onSurfaceVariant)
                else -> StatsPanel(stats)
            }
        }
    }
}

/** Possession bar followed by one bar per stat row. */
@Composable
private fun StatsPanel(s: MatchStats) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The possession numbers drive the bar directly and are shown with a percent sign.
        StatBar("Possession", s.possessionHome.toString(), s.possessionAway.toString(),
            s.possessionHome.toDouble(), s.possessionAway.toDouble(), "%")
        // Row values are strings. A value that does not parse as a number counts as 0 for the bar
        // but is still shown as written; for example "12" against "n/a" fills the bar almost all
        // home.
        s.rows.forEach { r ->
            StatBar(r.label, r.home, r.away, r.home.toDoubleOrNull() ?: 0.0, r.away.toDoubleOrNull() ?: 0.0, "")
        }
    }
}

/** One stat as a proportioned home/away bar. */
@Composable
private fun StatBar(label: String, homeTxt: String, awayTxt: String, h: Double, a: Double, suffix: String) {
    val cs = MaterialTheme.colorScheme
    // When both sides are 0, the divisor becomes 1 instead of 0, so hp comes out as 0 rather than
    // NaN.
    val tot = (h + a).takeIf { it > 0 } ?: 1.0
    // Home share of the total; for example h = 6 and a = 2 give tot = 8 and hp = 0.75.
    val hp = (h / tot).toFloat()
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(3.dp)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            Text("$homeTxt$suffix", style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.Bold, color = cs.onSurface)
            Text(label, style = MaterialTheme.typography.labelSmall, color = cs.onSurfaceVariant)
            Text("$awayTxt$suffix", style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.Bold, color = cs.onSurface)
        }
        // Home share on the left, away share on the right.
        Row(
            Modifier.fillMaxWidth().height(5.dp).clip(RoundedCornerShape(3.dp)),
            verticalAlignment = Alignment.Top,
        ) {
            // Both weights are clamped to 0.02–0.98, so each side keeps a visible sliver and
            // neither weight reaches zero, which Compose does not accept. For example, hp = 0
            // gives weights of 0.02 and 0.98.
            Box(Modifier.fillMaxHeight().weight(hp.coerceIn(0.02f, 0.98f)).background(cs.primary))
            Box(Modifier.fillMaxHeight().weight((1f - hp).coerceIn(0.02f, 0.98f)).background(cs.surfaceVariant))
        }
    }
}

/**
 * Draws one upcoming fixture card with its league, its kick-off time or a status pill, and the two
 * teams; it has no click handling and no score.
 */
@Composable
private fun UpcomingRow(m: UpcomingMatch) {
    val cs = MaterialTheme.colorScheme
    Column(
        Modifier.fillMaxWidth()
            .panelCard(RoundedCornerShape(14.dp))
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // League and kick-off can be blank; fall back to placeholders.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text(m.league.takeIf { it.isNotBlank() } ?: "Upcoming", style = MaterialTheme.typography.labelSmall,
                color = cs.onSurfaceVariant, maxLines = 1)
            // Postponed, cancelled or suspended matches show their state instead of a kick-off time.
            val st = m.status?.uppercase()
            // The status is upper-cased before the check, so a lower-case code such as "pst" also
            // matches. Any other status, or none, falls through to the kick-off time.
            if (st != null && st in setOf("PST", "POSTP", "CANC", "CANCELLED", "SUSP")) {
                val amber = Color(0xFFD97706)
                // CANC and CANCELLED both map to CANCELLED in the error colour, SUSP maps to
                // SUSPENDED in amber, and the other listed codes, PST and POSTP, map to POSTPONED
                // in amber.
                val (label, color) = when (st) {
                    "CANC", "CANCELLED" -> "CANCELLED" to cs.error
                    "SUSP" -> "SUSPENDED" to amber
                    else -> "POSTPONED" to amber
                }
                StatusPill(label, color, false)
            } else {
                Text(m.kickoff?.takeIf { it.isNotBlank() } ?: "TBD", style = MaterialTheme.typography.labelSmall,
                    color = cs.primary, fontWeight = FontWeight.Bold, maxLines = 1)
            }
        }
        // The team names share one single-line text between the two logos, so long names are cut
        // to fit rather than wrapped.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            TeamLogo(m.homeLogo, m.home, size = 26)
            Text("${m.home} vs ${m.away}", color = cs.onSurface, fontWeight = FontWeight.SemiBold, maxLines = 1)
            TeamLogo(m.awayLogo, m.away, size = 26)
        }
    }
}
