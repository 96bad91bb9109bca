/*
 * Shows the account's bets as a pull-to-refresh list driven by BettingViewModel.state. The tab
 * index from GlassTabRow picks which sections appear: 0 shows stats, Normal bets and Smart bets; 1
 * shows stats and Normal bets; 2 shows only Smart bets. Each row maps its result or status to an
 * accent colour that tints both the card and its status pill. Tapping a Normal bet passes its
 * betId to onOpenDetail. Its share button builds a message from shareUrl and hands it to
 * shareMatch.
 */
package com.solrador.feature.betting

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.GlassTabRow
import com.solrador.core.ui.components.PullRefresh
import com.solrador.core.ui.components.StatusPill
import com.solrador.core.ui.components.TeamLogo
import com.solrador.core.ui.components.TeamVsTeamHeader
import com.solrador.core.ui.components.card3d
import com.solrador.core.ui.components.panelCard
import com.solrador.domain.model.BetResult
import com.solrador.domain.model.BetStats
import com.solrador.domain.model.LobbyHistoryItem
import com.solrador.domain.model.RecentBet

/**
 * Every branch below reads the same state snapshot, so changing the tab or reloading recomposes
 * the whole list from scratch.
 */
@Composable
fun BettingScreen(
    viewModel: BettingViewModel = hiltViewModel(),
    onOpenDetail: (Int) -> Unit = {},
) {
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme
    // The context is read here because LocalContext can only be read during composition, while the
    // share callback runs later from a click.
    val context = LocalContext.current
    val tab = state.tab

    Column(Modifier.fillMaxSize().background(cs.background)) {
        // Filter: All / Normal / Smart
        GlassTabRow(
            listOf("All", "Normal", "Smart"),
            tab,
            Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
        ) { viewModel.setTab(it) }

        // The full-screen spinner appears only on a load with nothing to show. Once either list
        // has items, a reload keeps them visible and only PullRefresh gets the loading flag.
        if (state.loading && state.bets.isEmpty() && state.smartBets.isEmpty()) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = cs.primary) }
        } else {
            // Pulling down calls viewModel.load(); the same lambda serves every tab.
            PullRefresh(state.loading, { viewModel.load() }) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // ── Stats (All / Normal tabs) ──
                    if (tab != 2) state.stats?.let { item { StatsCard(it) } }

                    // ── Normal bets ──
                    if (tab != 2) {
                        // The section label is needed only in tab 0, where both kinds of bet share
                        // one list; in tab 1 the heading would be redundant.
                        if (tab == 0 && state.bets.isNotEmpty()) item { TabSectionLabel("Normal bets (market)") }
                        // The "n-" prefix keeps these keys apart from the "s-" Smart keys in the
                        // same LazyColumn. For example, betId 42 between A and B gives "n-42-A-B".
                        items(state.bets, key = { "n-${it.betId}-${it.teamA}-${it.teamB}" }) { b ->
                            BetRow(b, { onOpenDetail(b.betId) }, {
                                // With no shareUrl the callback does nothing, though the share
                                // button is also hidden in that case.
                                b.shareUrl?.let { url -> shareMatch(context, "Check out my SolraDor result: $url") }
                            })
                        }
                        // The empty hint is suppressed while an error is set, so the error message
                        // at the end of the list is not joined by a misleading "no bets" line.
                        if (tab == 1 && state.bets.isEmpty() && state.error == null) {
                            item { EmptyHint("No Normal bets on this account yet.") }
                        }
                    }

                    // ── Smart bets ──
                    if (tab != 1) {
                        // As with the Normal label, this heading appears only in the All tab.
                        if (tab == 0 && state.smartBets.isNotEmpty()) item { TabSectionLabel("Smart bets") }
                        // Smart items have no id, so the key is built from the list index, title,
                        // subtitle and status. The index keeps two items with all three equal
                        // apart, as LazyColumn requires unique keys.
                        itemsIndexed(state.smartBets, key = { i, it -> "s-$i-${it.title}-${it.subtitle}-${it.status}" }) { _, h ->
                            SmartBetRow(h)
                        }
                        // This follows the same rule as the Normal hint: show it only in its own
                        // tab and only without an error.
                        if (tab == 2 && state.smartBets.isEmpty() && state.error == null) {
                            item { EmptyHint("No Smart bets on this account yet.") }
                        }
                    }

                    // The combined hint covers tab 0 only, since the per-section hints are limited
                    // to tabs 1 and 2. No tab ever shows two empty hints.
                    if (tab == 0 && state.bets.isEmpty() && state.smartBets.isEmpty() && state.error == null) {
                        item { EmptyHint("No bets on this account yet.") }
                    }
                    // The error is appended after any rows in every tab, so it can appear below
                    // bets that did load.
                    state.error?.let { item { ErrorMessage(it) } }
                }
            }
        }
    }
}

/** Small muted section label inside the All tab. */
@Composable
private fun TabSectionLabel(text: String) {
    val cs = MaterialTheme.colorScheme
    Text(
        text.uppercase(),
        modifier = Modifier.padding(top = 4.dp),
        color = cs.onSurfaceVariant,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.labelMedium,
    )
}

/** A Smart bet row: teams, score/parameters, status and amount. */
@Composable
private fun SmartBetRow(h: LobbyHistoryItem) {
    val cs = MaterialTheme.colorScheme
    // Status is a free string matched case-insensitively, so "Won" and "WON" both become "won" and
    // get the primary colour. Any unlisted status falls back to the muted colour. The fixed colour
    // for refunded, draw, void and cancelled is the same one BetRow uses for DRAW and REFUND.
    val accent = when (h.status.lowercase()) {
        "win", "won" -> cs.primary
        "loss", "lost" -> cs.error
        "refunded", "draw", "void", "cancelled" -> Color(0xFFD97706)
        else -> cs.onSurfaceVariant
    }
    Row(
        Modifier
            .fillMaxWidth()
            .card3d(RoundedCornerShape(16.dp), accent)
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The logo slot appears if either logo is non-blank, but it always shows the home logo.
        // The home name is passed to it, or the title when home is null.
        if (!h.homeLogo.isNullOrBlank() || !h.awayLogo.isNullOrBlank()) {
            TeamLogo(h.homeLogo, h.home ?: h.title, size = 36)
        }
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            // "home vs away" is used only when both names are non-blank; otherwise the item's own
            // title is shown.
            Text(
                if (!h.home.isNullOrBlank() && !h.away.isNullOrBlank()) "${h.home} vs ${h.away}" else h.title,
                color = cs.onSurface, fontWeight = FontWeight.Bold,
                maxLines = 1, overflow = TextOverflow.Ellipsis,
            )
            // "Smart" always leads, and null or blank parts are dropped. For example, score "2-1"
            // with no subtitle gives "Smart · 2-1".
            val sub = listOfNotNull(
                "Smart",
                h.score?.takeIf { it.isNotBlank() },
                h.subtitle?.takeIf { it.isNotBlank() },
            ).joinToString(" · ")
            Text(sub, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall,
                maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        Column(verticalArrangement = Arrangement.spacedBy(3.dp), horizontalAlignment = Alignment.End) {
            StatusPill(h.status, accent)
            // Without an amount the right column holds only the status pill.
            h.amount?.let {
                Text(it, color = accent, style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.Bold, maxLines = 1)
            }
        }
    }
}

/**
 * Renders the aggregate stats card, shown above the bet list in tabs 0 and 1.
 */
@Composable
private fun StatsCard(s: BetStats) {
    val cs = MaterialTheme.colorScheme
    // netProfit is a preformatted string, so its sign is read from a leading "-" after trimming
    // surrounding whitespace.
    val negative = s.netProfit.trim().startsWith("-")
    val netColor = if (negative) cs.error else cs.primary
    Column(
        Modifier
            .fillMaxWidth()
            .panelCard(RoundedCornerShape(20.dp))
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Header row: label + win-rate chip
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                "PERFORMANCE",
                color = cs.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium,
                fontWeight = FontWeight.Bold,
            )
            Box(
                Modifier
                    .clip(RoundedCornerShape(50))
                    .background(cs.primary.copy(alpha = 0.14f))
                    .padding(horizontal = 12.dp, vertical = 5.dp),
            ) {
                // winRate is inserted exactly as stored, with only "%" appended.
                Text(
                    "${s.winRate}% win rate",
                    color = cs.primary,
                    style = MaterialTheme.typography.labelSmall,
                    fontWeight = FontWeight.Bold,
                )
            }
        }

        // Hero net profit
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text("NET PROFIT", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.Bold)
            Row(verticalAlignment = Alignment.Bottom) {
                // Non-negative values get a "+" prefix: "12.5" becomes "+12.5", "0" becomes "+0",
                // and "-3" is left unchanged.
                val signed = if (negative) "" else "+"
                Text(
                    signed + s.netProfit,
                    color = netColor,
                    fontWeight = FontWeight.ExtraBold,
                    fontSize = 30.sp,
                    maxLines = 1,
                )
                // The leading spaces separate the unit from the large number. The bottom padding
                // lifts the smaller text within the bottom-aligned row.
                Text(
                    "  FC",
                    modifier = Modifier.padding(bottom = 5.dp),
                    color = cs.onSurfaceVariant,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }

        // Won / Lost / Pending mini tiles
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            // Each tile has weight 1f, so the three share the row's width equally whatever their
            // digit counts.
            MiniStat("Won", s.won.toString(), cs.primary, Modifier.weight(1f))
            MiniStat("Lost", s.lost.toString(), cs.error, Modifier.weight(1f))
            MiniStat("Pending", s.pending.toString(), cs.onSurfaceVariant, Modifier.weight(1f))
        }
    }
}

/**
 * Draws one stat tile with the value in accent colour over the label on a faint accent-tinted
 * background.
 */
@Composable
private fun MiniStat(label: String, value: String, accent: Color, modifier: Modifier = Modifier) {
    val cs = MaterialTheme.colorScheme
    Column(
        modifier
            .clip(RoundedCornerShape(14.dp))
            .background(accent.copy(alpha = 0.08f))
            .padding(horizontal = 0.dp, vertical = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        Text(value, color = accent, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.ExtraBold)
        Text(label.uppercase(), color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.Bold)
    }
}

@Composable
private fun BetRow(b: RecentBet, onClick: () -> Unit, onShare: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    // Final results get fixed colours. PENDING is split by status, so an accepted, paired or
    // matched bet stands out from one still open. That status check is case-insensitive.
    val resultColor = when (b.result) {
        BetResult.WIN -> cs.primary
        BetResult.LOSS -> cs.error
        BetResult.DRAW -> Color(0xFFD97706)      // neutral — not a loss
        BetResult.REFUND -> Color(0xFFD97706)    // neutral
        BetResult.PENDING -> when (b.status.lowercase()) {
            "accepted", "paired", "matched" -> Color(0xFF3B82F6) // live opponent match
            else -> cs.onSurfaceVariant                           // open / waiting
        }
    }
    // A Box wraps the card so the share button can overlay its top-end corner. The card's own
    // clickable opens the detail view.
    Box(
        Modifier
            .fillMaxWidth()
            .card3d(RoundedCornerShape(16.dp), resultColor)
            .clickable(onClick = onClick)
            .padding(14.dp),
    ) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        TeamVsTeamHeader(
            b.teamALogo, b.teamA, b.teamBLogo, b.teamB,
            playerA = b.playerA?.takeIf { it.isNotBlank() },
            playerB = b.playerB?.takeIf { it.isNotBlank() },
        ) {
            // The score is shown only when both sides have one, and "vs" stands in otherwise.
            if (b.scoreA != null && b.scoreB != null) {
                Text("${b.scoreA} — ${b.scoreB}", color = cs.onSurface, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.ExtraBold)
            } else {
                Text("vs", color = cs.onSurfaceVariant, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            }
            StatusPill(b.status, resultColor)
            // Odds are suffixed with "x", so 1.85 shows as "1.85x".
            b.odds?.let {
                Text("${it}x", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.Bold, maxLines = 1)
            }
            // A pending amount uses the plain text colour; settled amounts take the result colour.
            // softWrap false keeps it on one line.
            Text(
                b.amountText,
                color = if (b.result == BetResult.PENDING) cs.onSurface else resultColor,
                style = MaterialTheme.typography.labelMedium,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                softWrap = false,
            )
        }

    }
    // The share button is drawn after the card content, so it sits on top. Its own clickable takes
    // taps in that corner instead of the card's detail handler.
    if (b.shareUrl != null) {
        Box(
            Modifier
                .align(Alignment.TopEnd)
                .clip(CircleShape)
                .background(cs.surface.copy(alpha = 0.6f))
                .clickable(onClick = onShare)
                .padding(5.dp),
            contentAlignment = Alignment.Center,
        ) { Icon(Icons.Filled.Share, contentDescription = "Share", tint = cs.primary, modifier = Modifier.size(17.dp)) }
    }
    }
}


/**
 * Renders padded, muted text for an empty tab.
 */
@Composable
private fun EmptyHint(text: String) {
    Text(
        text,
        Modifier.padding(24.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}
