/*
 * Shows a scrollable ranking of mini-game scores taken from the view model's state flow. The
 * screen shows a spinner while loading, a placeholder when there are no rows, and otherwise one
 * row per score. Each row's style and tap behaviour depend on whether the score belongs to the
 * current user. Taps pass the row's userId up through onOpenProfile.
 */
package com.solrador.feature.games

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.CrownedAvatar
import com.solrador.core.ui.components.card3d
import com.solrador.core.ui.components.panelCard
import com.solrador.domain.model.QuizRoundScore

/**
 * Mini-Games Champions list.
 * Tapping another player's row opens their profile (rows with userId == 0 are not openable).
 */
@Composable
fun MiniLeaderboardScreen(
    onBack: () -> Unit,
    onOpenProfile: (Int) -> Unit = {},
    viewModel: MiniLeaderboardViewModel = hiltViewModel(),
) {
    // collectAsState recomposes this screen on every new state the view model emits, and `by`
    // unwraps the State so the reads below track changes.
    val state by viewModel.state.collectAsState()
    val c = MaterialTheme.colorScheme

    Column(Modifier.fillMaxSize().background(c.background)) {
        Text(
            "Mini-Games Champions",
            color = c.onSurface, fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge,
            modifier = Modifier.padding(start = 16.dp, top = 12.dp),
        )
        Text(
            "Ranked by total correct answers across Quiz, Swipe, Grid & Pick'em.",
            color = c.onSurfaceVariant, style = MaterialTheme.typography.labelSmall,
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 2.dp),
        )

        // The branches are tested in order, so loading wins: a loading state with an empty row
        // list shows the spinner, not the empty message.
        when {
            state.loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = c.primary)
            }
            state.rows.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text("No mini-game scores yet — be the first!", color = c.onSurfaceVariant)
            }
            else -> LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Rows appear in the order the view model supplies them and are not sorted here,
                // so the "#rank" shown comes from each score, not from its list position.
                items(state.rows) { row -> MiniRow(row, onOpenProfile) }
            }
        }
    }
}

@Composable
private fun MiniRow(s: QuizRoundScore, onOpenProfile: (Int) -> Unit) {
    val c = MaterialTheme.colorScheme
    // The same shape goes to both card styles, so the user's own row and everyone else's rows keep
    // matching corners.
    val shape = RoundedCornerShape(14.dp)
    // Openable only for a known user that isn't the signed-in user.
    val openable = s.userId != 0 && !s.isMe
    // The card modifier is applied before clickable, so the ripple covers the whole card. Padding
    // comes last, so it sits inside both the card and the touch area.
    Row(
        Modifier
            .fillMaxWidth()
            .then(
                if (s.isMe) Modifier.card3d(shape, accent = c.primary)
                else Modifier.panelCard(shape = shape),
            )
            .then(if (openable) Modifier.clickable { onOpenProfile(s.userId) } else Modifier)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The fixed 28dp slot gives the rank label a set width, so the avatars and names after it
        // line up across rows.
        Box(Modifier.size(28.dp), contentAlignment = Alignment.Center) {
            Text("#${s.rank}", color = c.onSurfaceVariant,
                fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.labelMedium)
        }
        // Rank-crowned avatar built from the favourite club's logo and the player name.
        CrownedAvatar(rank = s.rank, logo = s.favLogo, name = s.username, size = 38)
        // weight(1f) gives the name column the leftover width, so a long username is cut off with
        // an ellipsis instead of pushing the score off the row.
        Column(Modifier.weight(1f)) {
            Text(s.username, color = c.onSurface, fontWeight = FontWeight.Bold,
                maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text("Lv ${s.level} · Rank #${s.rank}", color = c.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall, maxLines = 1)
        }
        // The score is shown as is, with a suffix; a score of 42 reads "42 pts".
        Text("${s.score} pts", color = c.primary, fontWeight = FontWeight.ExtraBold,
            style = MaterialTheme.typography.titleMedium)
    }
}
