package com.solrador.feature.leagues

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solrador.core.ui.components.TeamLogo
import com.solrador.domain.model.Leagues
import com.solrador.domain.model.LobbyCard

@Composable
private fun LobbyRow(
    c: LobbyCard,
    onOpenJoin: (Int?, Int?, String, String) -> Unit,
    onOpenGame: (String) -> Unit,
) {
    val cs = MaterialTheme.colorScheme
    // Smart Challenge lobby cards are always joinable.
    val canJoin = true
    val sports = Leagues.forSport(c.sport)
    val hint = if (canJoin) "Tap to join match →" else "Tap to receive AI tips →"

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // Missing team names fall back to "Team A" and "Team B", so the join callback
                // always receives non-null names; the challenge and bet ids are passed through as
                // they are and may be null.
                if (canJoin) onOpenJoin(c.challengeId, c.betId, c.home ?: "Team A", c.away ?: "Team B")
                else onOpenGame("smartchallenge?sourceId=${c.challengeId}&joinable=true")
            },
        colors = CardDefaults.cardColors(containerColor = cs.surface),
        border = BorderStroke(1.dp, cs.outlineVariant),
        shape = MaterialTheme.shapes.large,
    ) {
        Column(
            modifier = Modifier.padding(12.dp).fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // 1. League + badge
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The icon appears only when this card's sport has an entry in the map from
                // Leagues.forSport. The spacer is always added.
                sports[c.sport]?.let { Text(it.icon, fontSize = 14.sp) }
                Spacer(Modifier.size(6.dp))
                // Falls back to the sport string. weight(1f) gives it the free width so the badge
                // stays at the right, and it is cut to one line.
                Text(
                    text = c.leagueName ?: c.sport,
                    color = cs.onSurfaceVariant,
                    fontSize = 11.5.sp,
                    maxLines = 1,
                    modifier = Modifier.weight(1f),
                    fontWeight = FontWeight.SemiBold,
                )
                Text(
                    text = if (canJoin) "SMART CHALLENGE" else "JOINABLE",
                    color = if (canJoin) cs.tertiary else cs.primary,
                    fontSize = 9.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
            }

            // 2. Teams + 3. Event time
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                LobbyTeamCol(c.homeLogo, c.home, Modifier.weight(1f))
                // Fixed-width centre column; the two team columns split the remaining width
                // equally.
                Column(
                    modifier = Modifier.width(72.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(3.dp),
                ) {
                    // When a counter is present it takes the place of the event time. With neither
                    // a counter nor an event time, this slot reads "Upcoming".
                    if (c.counter != null) {
                        // Multi-phase / multi-target challenge: rendered as an X / N count
                        // (no match clock).
                        Text(
                            text = c.counter?.label.orEmpty(),
                            fontWeight = FontWeight.Black,
                            fontFamily = FontFamily.Monospace,
                            fontSize = 15.sp,
                            textAlign = TextAlign.Center,
                        )
                    } else {
                        Text(
                            text = c.eventTimeMs?.let { lobbyEventTime(it) } ?: "Upcoming",
                            fontWeight = FontWeight.Black,
                            fontFamily = FontFamily.Monospace,
                            fontSize = 15.sp,
                            textAlign = TextAlign.Center,
                        )
                    }
                    Text(
                        "vs",
                        fontWeight = FontWeight.ExtraBold,
                        fontSize = 9.sp,
                        color = cs.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                    )
                }
                LobbyTeamCol(c.awayLogo, c.away, Modifier.weight(1f))
            }

            // 4. Odds
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // Odds are looked up by the keys "home", "draw" and "away" and shown under the
                // 1/X/2 labels. A missing map or key shows "—" in that cell.
                LobbyOdd("1", c.odds?.get("home"), Modifier.weight(1f))
                LobbyOdd("X", c.odds?.get("draw"), Modifier.weight(1f))
                LobbyOdd("2", c.odds?.get("away"), Modifier.weight(1f))
            }

            // 5. Footer
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The countdown is shown only when it is non-null, which includes every card
                // without an event time. The spacer after it still pushes the hint to the right
                // edge.
                val countdown = c.eventTimeMs?.let { lobbyCountdown(it) }
                if (countdown != null) {
                    Text(
                        "⏱ $countdown",
                        color = cs.error,
                        fontSize = 11.sp,
                        fontFamily = FontFamily.Monospace,
                        fontWeight = FontWeight.Black,
                    )
                }
                Spacer(Modifier.weight(1f))
                Text(hint, color = cs.primary, fontSize = 11.5.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}

@Composable
private fun LobbyTeamCol(logo: String?, name: String?, modifier: Modifier = Modifier) {
    val cs = MaterialTheme.colorScheme
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // A null name becomes an empty string for both the logo and the label.
        TeamLogo(logo, name.orEmpty(), size = 54)
        Text(
            text = name.orEmpty(),
            color = cs.onSurface,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            maxLines = 2,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

@Composable
private fun LobbyOdd(label: String, value: String?, modifier: Modifier = Modifier) {
    val cs = MaterialTheme.colorScheme
    Row(
        modifier = modifier.background(cs.surfaceVariant, RoundedCornerShape(10.dp)).padding(vertical = 9.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("$label ", color = cs.onSurfaceVariant, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelMedium)
        Text(value ?: "—", color = cs.onSurface, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.titleSmall)
    }
}
