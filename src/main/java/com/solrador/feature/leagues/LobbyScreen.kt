/*
 * Renders a lobby with two tabs: open cards and the user's joined history, both read from the view
 * model's state flow. On the open tab, filter chips are built from the distinct card types present
 * and lobbyFilter narrows the list. Each card is then drawn by LobbyRow, which picks a tap action
 * from the card's type and open flag and hands it to the navigation callbacks the caller supplies.
 * History rows only display data and take no taps. Small helpers format the match date and time
 * and map a type to an accent colour or chip label. The selected filter is local UI state here,
 * while the selected tab lives in the view model and changes only through setTab.
 */
package com.solrador.feature.leagues

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.solrador.core.ui.components.StatusPill
import com.solrador.core.ui.components.TeamLogo
import com.solrador.core.ui.components.card3d
import com.solrador.core.ui.theme.AccentBlue
import com.solrador.core.ui.theme.FanGreen
import com.solrador.core.ui.theme.Warning
import com.solrador.domain.model.LobbyCard
import com.solrador.domain.model.LobbyHistoryItem
import kotlin.Pair

@Composable
fun LobbyScreen(
    onBack: () -> Unit,
    /** opens a challenge's join flow → (challengeId, betId, teamA, teamB) */
    onOpenBet: (Int, Int, String, String) -> Unit = { _, _, _, _ -> },
    /** opens the quiz player */
    onOpenQuiz: () -> Unit = {},
    /** opens a mini-game by its route */
    onOpenRoute: (String) -> Unit = {},
    viewModel: LobbyViewModel = hiltViewModel(),
) {
    // collectAsState recomposes the screen on every new state emission. The filter chosen below is
    // held with remember instead, so it resets to "all" whenever this composable leaves
    // composition.
    val state by viewModel.state.collectAsState()
    val c = MaterialTheme.colorScheme
    // "all" is the value lobbyFilter treats as no filtering, and it is always the first chip.
    var filter by remember { mutableStateOf("all") }

    // Filter chips, derived from the card types currently in the lobby.
    val types = listOf("all") + state.cards.map { it.type }.distinct()
    // Types keep the order in which they first appear in the cards, so chip order follows list
    // order. If a later state no longer holds the selected type, filter keeps that value: no chip
    // shows as selected and the list falls through to the "Nothing open right now." message.
    val shown = lobbyFilter(state.cards, filter)

    Column(modifier = androidx.compose.ui.Modifier.fillMaxSize().background(c.background)) {
        Row(
            modifier = androidx.compose.ui.Modifier.fillMaxWidth().padding(12.dp),
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
        ) {
            Text("Lobby", color = c.onSurface, style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold, modifier = androidx.compose.ui.Modifier.padding(start = 12.dp))
        }

        // Open ↔ History tabs.
        val tabLabels = listOf("Open", "History")
        // Only OPEN maps to index 0 and every other tab maps to 1; onSelect maps 0 back to OPEN
        // and anything else to HISTORY. The order of tabLabels must therefore stay Open, History.
        val tabIndex = if (state.tab == LobbyTab.OPEN) 0 else 1
        com.solrador.core.ui.components.GlassTabRow(
            tabs = tabLabels,
            selected = tabIndex,
            onSelect = { i -> viewModel.setTab(if (i == 0) LobbyTab.OPEN else LobbyTab.HISTORY) },
            modifier = androidx.compose.ui.Modifier.padding(horizontal = 16.dp),
        )

        if (state.tab == LobbyTab.OPEN) {
            // types always contains "all", so a size above 1 means at least one card is present.
            // With no cards at all, the chip row is left out.
            if (types.size > 1) {
                LazyRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                ) {
                    // A type lobbyTypeLabel doesn't know shows its raw string, first letter
                    // capitalised, as the chip label.
                    items(types) { t ->
                        FilterChip(
                            selected = filter == t,
                            onClick = { filter = t },
                            label = { Text(lobbyTypeLabel(t), fontWeight = FontWeight.SemiBold) },
                            colors = FilterChipDefaults.filterChipColors(
                                selectedContainerColor = c.secondary,
                                selectedLabelColor = c.onSecondary,
                            ),
                        )
                    }
                }
            }

            // The loading check comes first, so an empty card list shows the spinner rather than
            // the empty message while loading.
            if (state.loading) {
                Box(androidx.compose.ui.Modifier.fillMaxSize(), contentAlignment = androidx.compose.ui.Alignment.Center) {
                    CircularProgressIndicator(color = c.primary)
                }
            } else if (shown.isEmpty()) {
                Box(androidx.compose.ui.Modifier.fillMaxSize(), contentAlignment = androidx.compose.ui.Alignment.Center) {
                    Text("Nothing open right now.", color = c.onSurfaceVariant)
                }
            } else {
                LazyColumn(
                    modifier = androidx.compose.ui.Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // No item keys are given, so list position identifies each row across
                    // recompositions.
                    items(shown) { card ->
                        // The row routes its own taps by the card's type.
                        LobbyRow(card, onOpenJoin = onOpenBet, onOpenQuiz = onOpenQuiz, onOpenGame = onOpenRoute)
                    }
                }
            }
        } else {
            // History tab.
            if (state.historyLoading) {
                // The history tab uses its own historyLoading flag and history list, separate from
                // the open tab's loading and cards.
                Box(androidx.compose.ui.Modifier.fillMaxSize(), contentAlignment = androidx.compose.ui.Alignment.Center) {
                    CircularProgressIndicator(color = c.primary)
                }
            } else if (state.history.isEmpty()) {
                Box(androidx.compose.ui.Modifier.fillMaxSize(), contentAlignment = androidx.compose.ui.Alignment.Center) {
                    Text("You haven't joined any games yet.", color = c.onSurfaceVariant)
                }
            } else {
                LazyColumn(
                    modifier = androidx.compose.ui.Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Each history entry is drawn by HistoryRow. The rows get no callbacks, so
                    // nothing on this tab navigates.
                    items(state.history) { row ->
                        HistoryRow(row)
                    }
                }
            }
        }
    }
}

/**
 * The cards the type filter lets through: every card for "all", else those of that type.
 */
internal fun lobbyFilter(cards: List<LobbyCard>, filter: String): List<LobbyCard> =
    if (filter == "all") cards else cards.filter { it.type == filter }

/**
 * Draws one history entry: an uppercased type badge, with the amount on the right when there is
 * one. Below it come overlapping team logos when either logo is non-blank, then the title, an
 * optional subtitle and the status. Unlike LobbyRow it has no click handling.
 */
@Composable
fun HistoryRow(item: LobbyHistoryItem) {
    val cs = MaterialTheme.colorScheme
    Column(Modifier.fillMaxWidth().card3d(RoundedCornerShape(18.dp)).padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Box(
                Modifier
                    .background(cs.primary.copy(alpha = 0.12f), RoundedCornerShape(8.dp))
                    .padding(horizontal = 8.dp, vertical = 3.dp)
            ) {
                Text(item.type.uppercase(), style = MaterialTheme.typography.labelSmall, color = cs.primary, fontWeight = FontWeight.Bold)
            }
            // The amount Text is only emitted when amount is non-null.
            item.amount?.let { Text(it, style = MaterialTheme.typography.labelMedium, color = cs.primary, fontWeight = FontWeight.Bold) }
        }
        // One non-blank logo is enough to show the logo area. Both TeamLogo calls still run, and
        // the other receives its null or blank path as is.
        val hasTeams = !item.homeLogo.isNullOrBlank() || !item.awayLogo.isNullOrBlank()
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Overlapping home + away logos when the row has team logos; text column beside them.
            if (hasTeams) {
                // The away logo is shifted 32dp inside a 76dp box, so two 44dp logos overlap by
                // 12dp: 32 + 44 = 76 fills the box exactly.
                Box(Modifier.size(width = 76.dp, height = 44.dp)) {
                    TeamLogo(logoPath = item.homeLogo, name = item.title, size = 44)
                    Box(Modifier.offset(x = 32.dp)) { TeamLogo(logoPath = item.awayLogo, name = item.title, size = 44) }
                }
            }
            // weight(1f) gives the text column whatever width the logo box leaves. The start gap
            // is added only when logos are shown.
            Column(Modifier.padding(start = if (hasTeams) 12.dp else 0.dp).weight(1f)) {
                Text(item.title, color = cs.onSurface, fontWeight = FontWeight.Bold, maxLines = 2)
                item.subtitle?.let { Text(it, style = MaterialTheme.typography.labelSmall, color = cs.onSurfaceVariant, maxLines = 1) }
                Text(item.status, style = MaterialTheme.typography.labelSmall, color = cs.onSurfaceVariant)
            }
        }
    }
}

/**
 * Lobby matchup row: a [card3d] surface tinted with the type's accent,
 * a full-width header (type label · open/closed pill), a bold stake +
 * seats-open line with the subline under it, and either TEAM vs TEAM
 * columns with a date/time stamp between them or the title with a play
 * button. When the type has an action, tapping the card runs it.
 */
@Composable
private fun LobbyRow(
    c: LobbyCard,
    onOpenJoin: (challengeId: Int, betId: Int, teamA: String, teamB: String) -> Unit,
    onOpenQuiz: () -> Unit = {},
    onOpenGame: (route: String) -> Unit = {},
) {
    val cs = MaterialTheme.colorScheme
    // True when at least one of home or away is non-blank. A card with only a home team still gets
    // the teams layout, with an empty away column.
    val hasTeams = !(c.home.isNullOrBlank() && c.away.isNullOrBlank())
    // Precedence is by, then sub, then badge. A non-null by becomes "by " plus its value even if
    // sub is also set. The result is null only when all three are null.
    val subline = c.by?.let { "by $it" } ?: c.sub ?: c.badge
    val accent = lobbyAccent(c.type)
    // A null action means the card gets no clickable and no play button. Cases are checked top to
    // bottom and compare type with exact case. lobbyAccent lowercases instead, so a mixed-case
    // type can get a known accent while matching no action here.
    val action: (() -> Unit)? = when {
        // A challenge needs three things to be tappable: it must be open, have a positive
        // challengeId and have the exact type "challenge".
        c.type == "challenge" && c.challengeId > 0 && c.open -> {
            {
                // Missing team names fall back to "Team A" and "Team B", so the join route always
                // gets both names.
                onOpenJoin(
                    c.challengeId,
                    c.betId,
                    c.home ?: "Team A",
                    c.away ?: "Team B",
                )
            }
        }
        // Quiz is the only case that ignores c.open, so closed quiz cards stay tappable.
        c.type == "quiz" -> { { onOpenQuiz() } }
        c.type == "duel" && c.open -> { { onOpenGame("duels") } }
        c.type == "nextgoal" && c.open -> { { onOpenGame("nextgoal") } }
        c.type == "pickem" && c.open -> { { onOpenGame("pickem") } }
        // A smart challenge row opens that challenge, joinable.
        c.type == "smartchallenge" && c.open -> { { onOpenGame("smartchallenge?sourceId=${c.challengeId}&joinable=true") } }
        // Each route is a plain string handed to onOpenGame. The smartchallenge and dice routes
        // carry query parameters built here, with the smartchallenge one taking the card's
        // challengeId.
        c.type == "dice" && c.open -> { { onOpenGame("dice?tab=open") } }
        else -> null
    }
    // clickable is applied before padding, so the tap area covers the padded content as well as
    // the accent-tinted card surface.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .card3d(
                shape = RoundedCornerShape(18.dp),
                accent = accent,
            )
            .then(if (action != null) Modifier.clickable { action() } else Modifier)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // ── Header: type · open/closed ───────────────────────────────────
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The header shows the raw type uppercased, not the lobbyTypeLabel text used on the
            // chips.
            Text(
                text = c.type.uppercase(),
                color = accent,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelSmall,
            )
            // The pill turns to the error colour when the card is closed. This matches the open
            // checks that gate most of the actions above.
            StatusPill(
                text = if (c.open) "OPEN" else "CLOSED",
                color = if (c.open) cs.primary else cs.error,
            )
        }

        // ── Stake + seats + subline ──────────────────────────────────────
        val seatsOpen = c.seatsLeft?.takeIf { it > 1 }
        // seatsOpen keeps only counts above 1, so 1, 0 or null seats show no "seats open" text.
        // The whole block is skipped only when stake, subline and seatsOpen are all null.
        if (c.stake != null || subline != null || seatsOpen != null) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(1.dp),
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The stake is printed as given, with no formatting. The seats text sits
                    // beside it on the same centred row.
                    c.stake?.let {
                        Text(
                            it,
                            color = cs.primary,
                            fontWeight = FontWeight.ExtraBold,
                            style = MaterialTheme.typography.titleMedium,
                        )
                    }
                    seatsOpen?.let {
                        Text(
                            "$it seats open",
                            color = accent,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                }
                // The subline is clipped to one line under the stake row.
                subline?.let {
                    Text(
                        it,
                        color = cs.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall,
                        maxLines = 1,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }

        // Teams layout versus title layout. Only the title layout shows c.title and the play
        // button.
        if (hasTeams) {
            // ── Teams row ────────────────────────────────────────────
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Both team columns take weight 1f, so they split evenly whatever width the middle
                // date column does not use.
                LobbyTeamCol(
                    logo = c.homeLogo,
                    name = c.home,
                    modifier = Modifier.weight(1f),
                )
                // Date over time (or VS) in the middle column.
                Column(
                    modifier = Modifier.padding(horizontal = 6.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top,
                ) {
                    // A null matchDate gives (null, null) and an unreadable part is null. A
                    // missing date drops the date line and "VS" takes a missing time's place.
                    val (datePart, timePart) = splitLobbyDateTime(c.matchDate)
                    datePart?.let {
                        Text(
                            it,
                            color = cs.onSurfaceVariant,
                            maxLines = 1,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                    Text(
                        timePart ?: "VS",
                        color = cs.onSurface,
                        fontWeight = FontWeight.ExtraBold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                }
                // The away column mirrors the home one. A null away name renders as empty text
                // under an empty logo box.
                LobbyTeamCol(
                    logo = c.awayLogo,
                    name = c.away,
                    modifier = Modifier.weight(1f),
                )
            }
            // The odds row appears if any one of the three odds is present. A missing odd shows a
            // dash from LobbyOdd. Odds appear only in the teams layout.
            if (c.oddsHome != null || c.oddsDraw != null || c.oddsAway != null) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Cells are labelled 1, X and 2 for home, draw and away, each with equal
                    // weight.
                    LobbyOdd("1", c.oddsHome, Modifier.weight(1f))
                    LobbyOdd("X", c.oddsDraw, Modifier.weight(1f))
                    LobbyOdd("2", c.oddsAway, Modifier.weight(1f))
                }
            }
        } else {
            // ── No teams: title + play button ────────────────────────
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // A card without teams shows its title here, up to two lines.
                Text(
                    c.title,
                    color = cs.onSurface,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    maxLines = 2,
                )
                // The arrow circle has no click handler of its own. Taps land on the card's
                // clickable, which uses the same action.
                if (action != null) {
                    Box(
                        modifier = Modifier
                            .size(36.dp)
                            .clip(CircleShape)
                            .background(accent),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            Icons.AutoMirrored.Filled.ArrowForward,
                            contentDescription = "Play",
                            tint = androidx.compose.ui.graphics.Color.White,
                            modifier = Modifier.size(20.dp),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Stacks a team logo over its name, centred, at a fixed 44dp logo size so both team columns line
 * up.
 */
@Composable
private fun LobbyTeamCol(logo: String?, name: String?, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(horizontal = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Fixed-size logo box keeps the name labels aligned when a logo is missing.
        Box(modifier = Modifier.size(44.dp), contentAlignment = Alignment.Center) {
            // A blank logo becomes a null model, so the image has nothing to load. The surrounding
            // box still keeps its 44dp space.
            AsyncImage(
                model = logo?.ifBlank { null },
                contentDescription = name,
                modifier = Modifier.size(44.dp),
                contentScale = ContentScale.Fit,
            )
        }
        // A null name renders as empty text, and minLines 1 keeps the label row height.
        Text(
            text = name ?: "",
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            maxLines = 2,
            softWrap = true,
            minLines = 1,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

/**
 * One odds cell: a small label above the value on a translucent rounded background, with a dash
 * when the value is null.
 */
@Composable
private fun LobbyOdd(label: String, value: String?, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .background(
                MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.6f),
                RoundedCornerShape(8.dp),
            )
            .padding(horizontal = 6.dp, vertical = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            label,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall,
        )
        Text(
            value ?: "—",
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

/**
 * Split a date-time string ("2026-06-15 21:00:00.000" or
 * "2026-06-15T21:00:00Z") into a short human-friendly pair, e.g.
 * ("15 Jun", "21:00"). Returns (null, null) for a null or blank string;
 * a part that can't be read is null.
 */
internal fun splitLobbyDateTime(s: String?): Pair<String?, String?> {
    // Null and blank input both return (null, null), which LobbyRow shows as "VS" with no date
    // line.
    if (s.isNullOrBlank()) return (null to null)
    // Every "T" becomes a space, so the ISO form and the space-separated form split the same way.
    val clean = s.replace("T", " ").trim()
    // parts[0] is read as the date and parts[1] as the time. Any further parts are ignored.
    val parts = clean.split(" ")
    // Index 0 is blank so that month numbers 1 to 12 index the list directly.
    val months = listOf("", "Jan", "Feb", "Mar", "Apr", "May", "Jun",
                         "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")
    val datePart = parts.getOrNull(0)?.let { d ->
        val segs = d.split("-")
        // The date part must split into exactly three dash-separated segments. Anything else gives
        // a null date.
        if (segs.size == 3) {
            // take(2) keeps only the first two characters of the day segment, so a leading zero
            // like "05" stays.
            val day = segs[2].take(2)
            // A month segment of "06" parses to 6 and gives "Jun". A non-numeric or out-of-range
            // month becomes an empty label, leaving just the day and a trailing space.
            val mIdx = segs[1].toIntOrNull() ?: 0
            val mLabel = if (mIdx in months.indices) months[mIdx] else ""
            "$day $mLabel"
        } else null
    }
    // take(5) cuts "21:00:00.000" down to "21:00". A time part without a colon gives null, and the
    // caller then shows "VS".
    val timePart = parts.getOrNull(1)?.take(5)?.let { t -> if (t.contains(":")) t else null }
    return (datePart to timePart)
}

/**
 * The type is lowercased before matching, so the match ignores case. Any unknown type gets the
 * grey fallback.
 */
private fun lobbyAccent(type: String): Color = when (type.lowercase()) {
    "challenge"      -> Color(0xFF0EA5E9)   // sky blue
    "smartchallenge" -> FanGreen
    "quiz"           -> AccentBlue
    "nextgoal"       -> FanGreen
    "duel"           -> Warning
    "pickem"         -> Color(0xFF8B5CF6)   // violet
    "dice"           -> Color(0xFFEF4444)   // red
    else             -> Color(0xFF6B7280)   // grey
}

/**
 * Label lookup also ignores case. An unknown type keeps its own text with the first character
 * uppercased, so "bingo" becomes "Bingo". "all" gives "All" for the first chip.
 */
fun lobbyTypeLabel(t: String): String = when (t.lowercase()) {
    "smartchallenge" -> "Smart"
    "nextgoal"       -> "Next Goal"
    "pickem"         -> "Pick'em"
    "dice"           -> "Dice"
    "challenge"      -> "Challenge"
    "duel"           -> "Duel"
    "quiz"           -> "Quiz"
    "all"            -> "All"
    else             -> t.replaceFirstChar { it.uppercase() }
}

/**
 * A stateless selectable chip. The caller owns both the selected flag and the click handling.
 */
@Composable
fun Chip(label: String, selected: Boolean, onClick: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    // Selected chips get a tinted primary background and a primary outline. Unselected chips use
    // surfaceVariant and a transparent outline. clickable sits before padding, so the whole padded
    // box takes taps.
    Box(
        modifier = Modifier
            .background(
                if (selected) cs.primary.copy(alpha = 0.15f) else cs.surfaceVariant,
                RoundedCornerShape(12.dp)
            )
            .border(
                1.dp,
                if (selected) cs.primary else Color.Transparent,
                RoundedCornerShape(12.dp)
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp),
    ) {
        // The label colour follows the selected flag: primary when selected, onSurface otherwise.
        Text(
            label,
            color = if (selected) cs.primary else cs.onSurface,
            fontWeight = FontWeight.SemiBold
        )
    }
}
