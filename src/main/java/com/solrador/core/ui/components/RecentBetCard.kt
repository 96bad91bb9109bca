/*
 * Renders one recent bet as a card: two team rows, then a footer with odds, a status pill and the
 * amount. RecentBetCard works out colours once from the bet, score colours by comparing the two
 * scores and an accent from the result, then passes each team's logo, name, score, colour and
 * player to the private TeamScoreRow. Most colours come from the current MaterialTheme colour
 * scheme, with a fixed amber for draws and refunds.
 */
package com.solrador.core.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.solrador.domain.model.BetResult
import com.solrador.domain.model.RecentBet

/**
 * Recent-bet card.
 *   teamA logo + name + player + score
 *   teamB logo + name + player + score
 *   footer  ODDS 4x        [status pill] amount
 * The higher score is shown in the primary colour; equal or missing scores use onSurface.
 * The card accent follows the bet result.
 */
@Composable
fun RecentBetCard(b: RecentBet) {
    val cs = MaterialTheme.colorScheme
    val sa = b.scoreA; val sb = b.scoreB
    // Both scores must be present to pick a leader; for example 3 and 1 gives team A primary and
    // team B onSurfaceVariant, while 2 and 2 or any null score gives onSurface to both.
    val (colorA, colorB) = if (sa != null && sb != null) {
        when { sa > sb -> cs.primary to cs.onSurfaceVariant; sb > sa -> cs.onSurfaceVariant to cs.primary; else -> cs.onSurface to cs.onSurface }
    } else cs.onSurface to cs.onSurface
    // For a pending bet the accent comes from glassStatusAccent with the bet's status instead of
    // the result.
    val accent = when (b.result) {
        BetResult.WIN -> cs.primary
        BetResult.LOSS -> cs.error
        BetResult.DRAW, BetResult.REFUND -> Color(0xFFD97706)
        BetResult.PENDING -> glassStatusAccent(b.status)
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .card3d(RoundedCornerShape(16.dp), accent)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        TeamScoreRow(b.teamALogo, b.teamA, sa, colorA, b.playerA)
        TeamScoreRow(b.teamBLogo, b.teamB, sb, colorB, b.playerB)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            // A null odds value shows an em dash, so the footer keeps the same layout whether or
            // not odds are known.
            Text(b.odds?.let { "ODDS  ${it}x" } ?: "ODDS  \u2014", color = cs.onSurfaceVariant, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelMedium)
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Same mapping as the accent except PENDING, which uses onSurfaceVariant here
                // rather than the status-based accent.
                val s = when (b.result) {
                    BetResult.WIN -> cs.primary
                    BetResult.LOSS -> cs.error
                    BetResult.DRAW, BetResult.REFUND -> Color(0xFFD97706)
                    BetResult.PENDING -> cs.onSurfaceVariant
                }
                StatusPill(b.status, s, false)
                // A pending amount uses onSurface; a settled one takes the pill colour, so a win
                // shows primary and a loss shows error.
                Text(
                    b.amountText,
                    color = if (b.result == BetResult.PENDING) cs.onSurface else s,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 1,
                )
            }
        }
    }
}

@Composable
private fun TeamScoreRow(logo: String?, name: String, score: Int?, scoreColor: Color, player: String? = null) {
    val cs = MaterialTheme.colorScheme
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        TeamLogo(logoPath = logo, name = name, size = 40)
        // The weight lets the name take whatever width is left after the logo, player and score,
        // so a long name is cut with an ellipsis rather than pushing the score off the row.
        Text(
            name,
            color = cs.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodyMedium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f),
        )
        val pNm = player
        // A null or blank player adds no text, and a shown player is capped at 120 dp.
        if (!pNm.isNullOrBlank()) {
            Text(
                pNm,
                color = cs.onSurfaceVariant,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodyMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.widthIn(max = 120.dp),
            )
        }
        // With no score the row simply ends after the name or player.
        if (score != null) Text(score.toString(), color = scoreColor, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.titleMedium)
    }
}
