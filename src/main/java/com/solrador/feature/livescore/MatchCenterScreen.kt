package com.solrador.feature.livescore

import androidx.compose.foundation.Canvas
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.solrador.core.ui.components.GlassTabRow
import com.solrador.core.ui.components.LoadingSpinner
import com.solrador.core.ui.components.StatusPill
import com.solrador.core.ui.components.TeamLogo
import com.solrador.core.ui.components.TeamVsTeamHeader
import com.solrador.core.ui.components.panelCard
import com.solrador.domain.model.MatchIncident
import com.solrador.domain.model.MatchIncidents
import com.solrador.domain.model.MatchOdds
import com.solrador.domain.model.MatchRich
import com.solrador.domain.model.Standings
import java.util.Locale

/**
 * Match centre: events, rich stats (possession, momentum, xG, shots), the league table when the
 * league is known, and 1X2 odds. The view model keeps it fresh while the screen is started and
 * the match is not finished.
 */
@Composable
fun MatchCenterScreen(
    homeName: String,
    awayName: String,
    homeLogo: String,
    awayLogo: String,
    onBack: () -> Unit,
    viewModel: MatchCenterViewModel = hiltViewModel(),
) {
    val cs = MaterialTheme.colorScheme
    val state by viewModel.state.collectAsState()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Refresh runs only while the screen is started.
    DisposableEffect(lifecycleOwner) {
        val obs = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> viewModel.setActive(true)
                Lifecycle.Event.ON_STOP -> viewModel.setActive(false)
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(obs)
        LifecycleObserverDisposable(lifecycleOwner, obs, viewModel)
    }
    val tabs = buildList {
        add("Events"); add("Stats")
        if (viewModel.hasStandings) add("Table")
        add("Odds")
    }
    var tab by rememberSaveable { mutableStateOf(0) }

    Column(Modifier.fillMaxSize().background(cs.background)) {
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("←", style = MaterialTheme.typography.headlineSmall, color = cs.onSurface, fontWeight = FontWeight.Bold,
                modifier = Modifier.clickable { onBack() }.padding(start = 4.dp, end = 16.dp))
            Text("Match Centre", color = cs.onSurface, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        }
        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp).panelCard(RoundedCornerShape(16.dp)).padding(14.dp),
            horizontalAlignment = Alignment.CenterHorizontally) {
            TeamVsTeamHeader(homeLogo, homeName, awayLogo, awayName) {
                val inc = state.incidents
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("${inc?.scoreHome ?: "-"} : ${inc?.scoreAway ?: "-"}", style = MaterialTheme.typography.titleLarge,
                        fontWeight = FontWeight.ExtraBold, color = cs.onSurface)
                    if (state.finished) StatusPill("FT", cs.onSurfaceVariant)
                }
            }
        }
        GlassTabRow(tabs, tab.coerceAtMost(tabs.lastIndex), Modifier.padding(16.dp)) { tab = it }
        when {
            state.loading -> LoadingSpinner()
            state.error -> Column(Modifier.fillMaxSize().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterVertically)) {
                Text("Couldn't load the match.", color = cs.onSurfaceVariant)
                Text("Retry", color = cs.primary, fontWeight = FontWeight.Bold, modifier = Modifier.clickable { viewModel.retry() }.padding(8.dp))
            }
            else -> LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                when (tabs.getOrNull(tab) ?: tabs.last()) {
                    "Events" -> incidentsSection(state.incidents)
                    "Stats" -> item { RichSection(state.rich) }
                    "Table" -> standingsSection(state.standings, homeName, awayName)
                    else -> item { OddsSection(state.odds, homeName, awayName) }
                }
            }
        }
    }
}

private fun androidx.compose.foundation.lazy.LazyListScope.incidentsSection(m: MatchIncidents?) {
    if (m == null || !m.available) { item { Note(m?.note ?: "No match events available.") }; return }
    if (m.incidents.isEmpty()) { item { Note("No events yet.") }; return }
    items(m.incidents) { IncidentRow(it) }
}

@Composable
private fun IncidentRow(i: MatchIncident) {
    val cs = MaterialTheme.colorScheme
    val away = i.side == "away"
    val minute = i.minute?.let { "$it'" + (i.added?.takeIf { a -> a > 0 }?.let { a -> "+$a" } ?: "") } ?: ""
    val who = listOfNotNull(i.player, i.assist?.let { "($it)" }, i.playerOut?.let { "↔ $it" }).joinToString(" ")
    val score = if (i.scoreHome != null && i.scoreAway != null) "${i.scoreHome}-${i.scoreAway}" else null
    Row(Modifier.fillMaxWidth().panelCard(RoundedCornerShape(12.dp)).padding(10.dp), verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(minute, color = cs.primary, fontWeight = FontWeight.Bold, modifier = Modifier.width(44.dp))
        Column(Modifier.weight(1f), horizontalAlignment = if (away) Alignment.End else Alignment.Start) {
            Text(listOfNotNull(i.type.replaceFirstChar { it.titlecase(Locale.ROOT) }, score).joinToString("  "), color = cs.onSurface, fontWeight = FontWeight.SemiBold)
            if (who.isNotBlank()) Text(who, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
            i.detail?.takeIf { it.isNotBlank() }?.let { Text(it, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall) }
        }
    }
}

@Composable
private fun RichSection(r: MatchRich?) {
    val cs = MaterialTheme.colorScheme
    if (r == null || !r.available) { Note(r?.note ?: "Stats not available for this match."); return }
    Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
        if (r.possessionHome != null && r.possessionAway != null) {
            Split("Possession", r.possessionHome, r.possessionAway, "%")
        }
        if (r.momentum.isNotEmpty()) {
            Label("Momentum")
            // Bars above the line favour home, below favour away.
            val maxAbs = r.momentum.maxOf { kotlin.math.abs(it.value) }.takeIf { it > 0 } ?: 1.0
            val home = cs.primary; val away = cs.error
            Canvas(Modifier.fillMaxWidth().height(80.dp)) {
                val w = size.width / r.momentum.size
                val mid = size.height / 2
                r.momentum.forEachIndexed { idx, p ->
                    val h = (p.value / maxAbs * mid).toFloat()
                    drawRect(if (h >= 0) home else away, topLeft = Offset(idx * w, if (h >= 0) mid - h else mid),
                        size = Size(w * 0.8f, kotlin.math.abs(h)))
                }
            }
        }
        r.xgTimeline.lastOrNull()?.let { last ->
            Split("Expected goals (xG)", last.home, last.away, "")
            val maxXg = r.xgTimeline.maxOf { maxOf(it.home, it.away) }.takeIf { it > 0 } ?: 1.0
            val maxMin = r.xgTimeline.maxOf { it.minute }.coerceAtLeast(1)
            val home = cs.primary; val away = cs.error
            Canvas(Modifier.fillMaxWidth().height(80.dp)) {
                fun pt(min: Int, v: Double) = Offset(size.width * min / maxMin, size.height - (v / maxXg * size.height).toFloat())
                r.xgTimeline.zipWithNext().forEach { (a, b) ->
                    drawLine(home, pt(a.minute, a.home), pt(b.minute, b.home), strokeWidth = 4f)
                    drawLine(away, pt(a.minute, a.away), pt(b.minute, b.away), strokeWidth = 4f)
                }
            }
        }
        if (r.shotmap.isNotEmpty()) {
            val h = r.shotmap.filter { it.side == "home" }
            val a = r.shotmap.filter { it.side == "away" }
            Label("Shots")
            StatLine("Shots", h.size.toString(), a.size.toString())
            StatLine("Goals", h.count { it.isGoal }.toString(), a.count { it.isGoal }.toString())
            StatLine("Shot xG", fmt(h.sumOf { it.xg ?: 0.0 }), fmt(a.sumOf { it.xg ?: 0.0 }))
        }
    }
}

private fun androidx.compose.foundation.lazy.LazyListScope.standingsSection(s: Standings?, home: String, away: String) {
    if (s == null || !s.available || s.table.isEmpty()) { item { Note(s?.note ?: "Standings not available.") }; return }
    s.seasonName?.takeIf { it.isNotBlank() }?.let { item { Label(it) } }
    item { TableRow("#", null, "Team", "P", "W", "D", "L", "GD", "Pts", header = true, mark = false) }
    items(s.table) { r ->
        TableRow("${r.pos}", r.logo, r.team + (r.group?.let { " ($it)" } ?: ""), "${r.played}", "${r.w}", "${r.d}", "${r.l}",
            "${r.gd}", "${r.pts}", header = false, mark = r.team == home || r.team == away)
    }
}

@Composable
private fun TableRow(pos: String, logo: String?, team: String, p: String, w: String, d: String, l: String, gd: String, pts: String,
                     header: Boolean, mark: Boolean) {
    val cs = MaterialTheme.colorScheme
    val color = if (header) cs.onSurfaceVariant else cs.onSurface
    val weight = if (header || mark) FontWeight.Bold else FontWeight.Normal
    Row(Modifier.fillMaxWidth().background(if (mark) cs.primary.copy(alpha = 0.12f) else Color.Transparent, RoundedCornerShape(8.dp))
        .padding(vertical = 4.dp, horizontal = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(pos, color = color, fontWeight = weight, modifier = Modifier.width(26.dp))
        if (!header) TeamLogo(logo, team, size = 20)
        Text(team, color = color, fontWeight = weight, maxLines = 1, modifier = Modifier.weight(1f).padding(start = 6.dp))
        listOf(p, w, d, l, gd, pts).forEach {
            Text(it, color = color, fontWeight = weight, textAlign = TextAlign.End, modifier = Modifier.width(30.dp))
        }
    }
}

@Composable
private fun OddsSection(o: MatchOdds?, home: String, away: String) {
    val cs = MaterialTheme.colorScheme
    if (o == null || !o.available) { Note(o?.note ?: "Odds not available."); return }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        o.bookmaker?.takeIf { it.isNotBlank() }?.let { Label(it) }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            listOf(home to o.home, "Draw" to o.draw, away to o.away).forEach { (label, price) ->
                Column(Modifier.weight(1f).panelCard(RoundedCornerShape(12.dp)).padding(10.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(label, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall, maxLines = 1)
                    Text(price?.let { String.format(Locale.US, "%.2f", it) } ?: "-", color = cs.primary, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}

/** Home/away values with a proportioned bar. */
@Composable
private fun Split(label: String, h: Double, a: Double, suffix: String) {
    val cs = MaterialTheme.colorScheme
    val tot = (h + a).takeIf { it > 0 } ?: 1.0
    val hp = (h / tot).toFloat()
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        StatLine(label, fmt(h) + suffix, fmt(a) + suffix)
        Row(Modifier.fillMaxWidth().height(6.dp).clip(RoundedCornerShape(3.dp))) {
            Box(Modifier.fillMaxHeight().weight(hp.coerceIn(0.02f, 0.98f)).background(cs.primary))
            Box(Modifier.fillMaxHeight().weight((1f - hp).coerceIn(0.02f, 0.98f)).background(cs.error))
        }
    }
}

@Composable
private fun StatLine(label: String, h: String, a: String) {
    val cs = MaterialTheme.colorScheme
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(h, color = cs.onSurface, fontWeight = FontWeight.Bold)
        Text(label, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
        Text(a, color = cs.onSurface, fontWeight = FontWeight.Bold)
    }
}

private fun fmt(v: Double): String = if (v % 1.0 == 0.0) v.toInt().toString() else String.format(Locale.US, "%.2f", v)

@Composable private fun Label(t: String) { Text(t, color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall) }

@Composable private fun Note(t: String) { Text(t, color = MaterialTheme.colorScheme.onSurfaceVariant, modifier = Modifier.padding(24.dp)) }
