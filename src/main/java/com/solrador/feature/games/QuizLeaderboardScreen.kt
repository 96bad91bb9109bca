/*
 * Renders the quiz leaderboard from a view model's state, showing a spinner, a message or a
 * scrolling list. The screen collects the state once and passes single QuizLeader entries down to
 * the hero banner, the viewer's rank card, a three-slot podium and plain rank rows. Small
 * rank-keyed lookups pick colours and medals, so ranks 1 to 3 get fixed styling and every other
 * rank falls back to a shared default. The layout expects leaders to arrive already ordered,
 * because the podium takes the first three list positions as they are.
 */
package com.solrador.feature.games

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.TeamLogo
import com.solrador.core.ui.components.panelCard
import com.solrador.domain.model.QuizLeader

@Composable
fun QuizLeaderboardScreen(
    onBack: () -> Unit = {},
    viewModel: QuizLeaderboardViewModel = hiltViewModel(),
) {
    // collectAsState recomposes the screen on each new emission, so every branch below reads the
    // latest state.
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme

    Column(Modifier.fillMaxSize().background(cs.background)) {
        Row(
            Modifier.fillMaxWidth().padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("King of Quiz", Modifier.padding(start = 12.dp), color = cs.onSurface,
                fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
        }

        when {
            // Branch order matters: loading wins over a stale error or list, and an error wins
            // over an empty list, so a failed load with no leaders shows the error text and not
            // the empty-state prompt.
            state.loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = cs.primary)
            }
            state.error != null -> Empty(state.error!!)
            state.leaders.isEmpty() -> Empty("No quiz scores yet. Be the first to play!")
            else -> LazyColumn(
                Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // The hero count is the size of the loaded list, so with 2 leaders it reads "Top 2
                // players".
                item { QuizHero(state.leaders.size) }

                // Current user's rank card
                state.myRank?.let { me -> item { YourRankCard(me) } }

                // Podium for the top 3 (When there are at least 3 players)
                if (state.leaders.size >= 3) {
                    // With 5 leaders, indices 0 to 2 go to the podium and drop(3) leaves 2 rows.
                    // With exactly 3 leaders, the podium is the last item and no rows follow.
                    item {
                        Podium(
                            first = state.leaders[0],
                            second = state.leaders[1],
                            third = state.leaders[2],
                        )
                    }
                    // Rest of the list (4th place onwards)
                    items(state.leaders.drop(3)) { l -> RankRow(l) }
                } else {
                    // Normal list view if there are less than 3 players
                    items(state.leaders) { l -> RankRow(l) }
                }
            }
        }
    }
}

/**
 * Banner card at the head of the list; count only feeds the subtitle text.
 */
@Composable
private fun QuizHero(count: Int) {
    val cs = MaterialTheme.colorScheme
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp)).panelCard(RoundedCornerShape(20.dp))
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        Text("KING OF QUIZ", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelMedium,
            fontWeight = FontWeight.Bold)
        Text("Quiz Leaderboard", color = cs.primary, style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.ExtraBold)
        Text("Top $count players ranked by total correct answers.",
            color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * Highlight card for the viewer's own standing, drawn on the primary colour with onPrimary text so
 * it stands apart from the panelCard rows. The labels use 85% alpha so they read as secondary to
 * the values.
 */
@Composable
private fun YourRankCard(me: QuizLeader) {
    val cs = MaterialTheme.colorScheme
    Row(
        Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(cs.primary)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Column {
            Text("Your Current Rank", color = cs.onPrimary.copy(alpha = 0.85f),
                style = MaterialTheme.typography.labelSmall)
            Text("#${me.rank}", color = cs.onPrimary, style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.ExtraBold)
        }
        Column(horizontalAlignment = Alignment.End) {
            Text("Correct", color = cs.onPrimary.copy(alpha = 0.85f),
                style = MaterialTheme.typography.labelSmall)
            Text("${me.totalCorrect}", color = cs.onPrimary, style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold)
        }
    }
}

@Composable
private fun Podium(first: QuizLeader, second: QuizLeader, third: QuizLeader) {
    // Places second, first and third from left to right so the winner sits in the middle. Equal
    // weights give each spot a third of the width, and bottom alignment lines up the card bases.
    Row(
        Modifier.fillMaxWidth().padding(vertical = 8.dp),
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        PodiumSpot(second, Modifier.weight(1f), logoSize = 52)
        PodiumSpot(first, Modifier.weight(1f), logoSize = 64)
        PodiumSpot(third, Modifier.weight(1f), logoSize = 52)
    }
}

@Composable
private fun PodiumSpot(r: QuizLeader, modifier: Modifier, logoSize: Int) {
    val cs = MaterialTheme.colorScheme
    // One ring colour drives the card border at half alpha, the logo outline and the rank badge,
    // so all three match for a given rank.
    val ring = rankRingColor(r.rank)
    Column(
        modifier
            .offset(y = if (r.rank == 1) (-8).dp else 0.dp)
            .background(cs.surface, RoundedCornerShape(16.dp))
            .border(1.dp, ring.copy(alpha = 0.5f), RoundedCornerShape(16.dp))
            .padding(horizontal = 6.dp, vertical = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(3.dp),
    ) {
        // The crown and the lift depend on r.rank, not on podium position, so they appear only
        // when the first leader's rank is actually 1.
        if (r.rank == 1) {
            Text("👑", style = MaterialTheme.typography.titleMedium)
        }

        // BottomEnd places the 20dp rank badge over the lower-right of the logo. The badge is
        // declared after the logo, so it draws on top.
        Box(contentAlignment = Alignment.BottomEnd) {
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .border(2.dp, ring, CircleShape),
                contentAlignment = Alignment.TopStart,
            ) {
                TeamLogo(r.favLogo, r.username, size = logoSize)
            }
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .background(ring, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    r.rank.toString(),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }

        // A single line with an ellipsis stops a long username from pushing the spot past its
        // third of the row.
        Text(
            r.username,
            color = cs.onSurface,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelMedium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Text("${r.totalCorrect}",
            color = cs.onSurface,
            fontWeight = FontWeight.ExtraBold)
        Text("CORRECT",
            color = cs.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * One row per leader outside the podium: a rank badge, the logo, the name with games played, and
 * the correct count on the right.
 */
@Composable
private fun RankRow(r: QuizLeader) {
    val cs = MaterialTheme.colorScheme
    Row(
        Modifier.fillMaxWidth().panelCard(RoundedCornerShape(16.dp)).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Box(
            modifier = Modifier
                .size(36.dp)
                .background(rankBadgeBg(r.rank, cs), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // medalFor gives an emoji only for ranks 1 to 3. In the podium layout, rows start at
            // the fourth entry, so they usually show "#4", "#5" and so on. Lists shorter than 3
            // show medals in their rows.
            val medal = medalFor(r.rank)
            if (medal != null) {
                Text(medal, style = MaterialTheme.typography.bodyLarge)
            } else {
                Text("#${r.rank}", color = cs.onSurfaceVariant, fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelMedium)
            }
        }

        TeamLogo(r.favLogo, r.username, size = 36)

        // weight(1f) gives the name column the leftover width, so the count column keeps its
        // natural size at the right edge.
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(
                r.username,
                color = cs.onSurface,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Text(
                "${r.gamesPlayed} games played",
                color = cs.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }

        Column(horizontalAlignment = Alignment.End) {
            Text("${r.totalCorrect}",
                color = cs.primary,
                fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.titleMedium)
            Text("correct",
                color = cs.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall)
        }
    }
}

/**
 * Rank-keyed colour for the podium ring; every rank outside 1 to 3 gets the same fallback.
 */
private fun rankRingColor(rank: Int): Color = when (rank) {
    1 -> Color(0xFFFCD34D)
    2 -> Color(0xFFC0C0C0)
    3 -> Color(0xFFCD7F32)
    else -> Color(0xFF9E9E9E)
}

/**
 * Ranks 1 to 3 use fixed badge colours that ignore the theme, while other ranks take the scheme's
 * surfaceVariant, so only those change with the colour scheme.
 */
private fun rankBadgeBg(rank: Int, cs: ColorScheme): Color = when (rank) {
    1 -> Color(0xFFFEF3C7)
    2 -> Color(0xFFF1F5F9)
    3 -> Color(0xFFFFEDD5)
    else -> cs.surfaceVariant
}

/**
 * Only ranks 1, 2 and 3 map to a medal; null tells RankRow to print the numeric rank instead.
 */
private fun medalFor(rank: Int): String? = when (rank) {
    1 -> "🥇"; 2 -> "🥈"; 3 -> "🥉"; else -> null
}

/**
 * Shared full-screen message for both the error text and the no-scores prompt. It is centred and
 * padded so that long messages wrap inside the screen.
 */
@Composable
private fun Empty(text: String) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(
            text,
            Modifier.padding(32.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
        )
    }
}
