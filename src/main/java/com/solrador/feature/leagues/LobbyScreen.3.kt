package com.solrador.feature.leagues

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.solrador.core.ui.components.StatusPill
import com.solrador.core.ui.components.card3d
import com.solrador.domain.model.LobbyCard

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
    onOpenJoin: (challengeId: Int, eventId: Int, title: String, odds: String) -> Unit,
    onOpenQuiz: () -> Unit = {},
    onOpenGame: (type: String) -> Unit = {},
) {
    val cs = MaterialTheme.colorScheme
    // One non-blank side is enough to show the teams layout. The other column then shows an empty
    // name and no logo.
    val hasTeams = !(c.home.isNullOrBlank() && c.away.isNullOrBlank())
    // The first non-null value wins: by, then sub, then badge. A blank by still produces "by " and
    // blocks sub and badge.
    val subline = c.by?.let { "by $it" } ?: c.sub ?: c.badge
    val accent = lobbyAccent(c.type)
    // A null action means the row cannot be tapped. The card gets no click handler and the play
    // button is omitted.
    val action: (() -> Unit)? = when {
        // A challenge needs a positive id as well as being open. With an id of 0 or less the row
        // gets no action.
        c.type == "challenge" && c.challengeId > 0 && c.open -> {
            {
                // Only a null home falls back to "the maker". A blank home gives "P1 · " with
                // nothing after it.
                onOpenJoin(
                    c.challengeId,
                    c.eventId,
                    c.title,
                    "P1 · ${c.home ?: "the maker"}",
                )
            }
        }
        // Quiz rows have no open check, so a closed quiz still gets an action, a clickable card
        // and a play button.
        c.type == "quiz" -> { { onOpenQuiz() } }
        c.type == "duel" && c.open -> { { onOpenGame("duels") } }
        c.type == "nextgoal" && c.open -> { { onOpenGame("nextgoal") } }
        c.type == "pickem" && c.open -> { { onOpenGame("pickem") } }
        // Predict+ rows pick their lobby route from the row's priorDate group.
        c.type == "smartchallenge" && c.open -> {
            {
                // Any other priorDate, including null, makes the tap do nothing, yet the card
                // stays clickable and still shows the play button.
                when (c.priorDate) {
                    "smartchallenge_predict_lobby" -> onOpenGame("smartchallenge?tab=lobby&order=NEWEST")
                    "smartchallenge_1x2_lobby" -> onOpenGame("smartchallenge?tab=lobby&format=1X2&order=NEWEST")
                    "smartchallenge_pool_lobby" -> onOpenGame("smartchallenge?tab=lobby&format=POOL&order=NEWEST")
                    "smartchallenge_showdown_lobby" -> onOpenGame("smartchallenge?tab=lobby&format=SHOWDOWN&order=NEWEST")
                    "smartchallenge_quiz_lobby" -> onOpenGame("smartchallenge?tab=lobby&format=QUIZ&order=NEWEST")
                    "smartchallenge_threeway_lobby" -> onOpenGame("smartchallenge?tab=lobby&format=THREEWAY&order=NEWEST")
                    "smartchallenge_hotmatch_lobby" -> onOpenGame("smartchallenge?tab=lobby&format=HOTMATCH&order=NEWEST")
                    else -> {}
                }
            }
        }
        c.type == "dice" && c.open -> { { onOpenGame("dice?tab=open") } }
        else -> null
    }
    // The accent from lobbyAccent tints both the card3d surface and the header label, so both
    // follow the type.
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
            // The label is the raw type uppercased. For example, "smartchallenge" shows as
            // "SMARTCHALLENGE".
            Text(
                text = c.type.uppercase(),
                color = accent,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelSmall,
            )
            // The pill reflects only c.open, independent of whether the row has an action.
            StatusPill(
                text = if (c.open) "OPEN" else "CLOSED",
                color = if (c.open) cs.primary else cs.error,
                compact = true,
            )
        }

        // ── Stake + seats + subline ──────────────────────────────────────
        val seatsOpen = c.seatsLeft?.takeIf { it > 1 }
        // seatsOpen keeps only counts above 1, so a count of 1 or less never shows. The whole
        // block is skipped when stake, subline and seatsOpen are all null.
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
                    c.stake?.let {
                        Text(
                            it,
                            color = cs.primary,
                            fontWeight = FontWeight.ExtraBold,
                            style = MaterialTheme.typography.titleMedium,
                        )
                    }
                    // For example, seatsLeft = 3 shows "3 seats open", while seatsLeft = 1 shows
                    // nothing.
                    seatsOpen?.let {
                        Text(
                            "$it seats open",
                            color = accent,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                }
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

        if (hasTeams) {
            // ── Teams row ────────────────────────────────────────────
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Both team columns take equal weight, so the middle stamp stays centred whatever
                // the name lengths.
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
                    // A null or unmatched matchDate gives (null, null). The date line is then
                    // dropped and "VS" takes the time's place.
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
                LobbyTeamCol(
                    logo = c.awayLogo,
                    name = c.away,
                    modifier = Modifier.weight(1f),
                )
            }
            // The odds row appears if any one of the three prices is present. Missing prices show
            // a dash.
            if (c.oddsHome != null || c.oddsDraw != null || c.oddsAway != null) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // The labels 1, X and 2 stand for home, draw and away, in that order.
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
                Text(
                    c.title,
                    color = cs.onSurface,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    maxLines = 2,
                )
                // The play button depends on the same action as the card click, so it never shows
                // on a row that can't be tapped.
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

@Composable
private fun LobbyTeamCol(logo: String?, name: String?, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(horizontal = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Fixed-size logo box keeps the name labels aligned when a logo is missing.
        Box(modifier = Modifier.size(44.dp), contentAlignment = Alignment.Center) {
            // A blank logo is passed as null so that it is treated the same as a missing logo. The
            // 44dp box keeps its size either way.
            AsyncImage(
                model = logo?.ifBlank { null },
                contentDescription = name,
                modifier = Modifier.size(44.dp),
                contentScale = ContentScale.Fit,
            )
        }
        // A null name renders as empty text, so the column keeps its height and the layout does
        // not shift.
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
        // A null price shows an em dash so the three odds cells keep equal height.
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
 * Splits an ISO timestamp (`2026-04-15T14:00:00Z` / `2026-04-15 14:00:00+00`)
 * into a compact (date, time) pair so the lobby row can stack them over the
 * middle column. If parsing fails or the input has no date, falls back to
 * (null, null) and the caller shows just "VS".
 */
private fun splitLobbyDateTime(s: String?): Pair<String?, String?> {
    // matchEntire must match the whole trimmed string. On a match both parts are non-null, so "VS"
    // appears only when matchDate is null or fails to match.
    val m = s?.trim()?.let { ISO_TIME.matchEntire(it) } ?: return null to null
    return m.groupValues[1] to m.groupValues[2]
}

/**
 * Unknown types fall back to NeonPurple. Several types share an accent, such as challenge and duel
 * both using NeonRoyal.
 */
private fun lobbyAccent(type: String): Color = when (type) {
    "challenge" -> NeonRoyal
    "quiz" -> NeonGold
    "duel" -> NeonRoyal
    "pickem" -> NeonYellow
    "dice" -> NeonGold
    "nextgoal" -> NeonGold
    "smartchallenge" -> NeonTeal
    else -> NeonPurple
}
