/*
 * Draws the end-of-round screen as a single LazyColumn. It shows a headline card with the score
 * over the total and the message, then a heading and the round's scores, then an optional Done
 * button. The scores section picks one of three states, with loading checked before emptiness.
 * RoundScoreRow draws each entry and raises the one flagged as the current user.
 */
package com.solrador.feature.games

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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.solrador.core.ui.components.CrownedAvatar
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.LoadingSpinner
import com.solrador.core.ui.components.card3d
import com.solrador.core.ui.components.panelCard
import com.solrador.domain.model.QuizRoundScore

/**
 * The end of a round (quiz, swipe, grid): score out of total, the message, then the round's
 * leaderboard. [onExit], when given, adds a button back to the game's start.
 */
@Composable
internal fun GameResultView(
    score: Int,
    total: Int,
    message: String,
    roundScores: List<QuizRoundScore>,
    roundScoresLoading: Boolean,
    onExit: (() -> Unit)? = null,
) {
    val cs = MaterialTheme.colorScheme
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        item {
            Column(
                Modifier.fillMaxWidth().card3d(RoundedCornerShape(18.dp), accent = cs.primary).padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // Score and total are printed as given, so 7 and 10 read "7 / 10".
                Text("$score / $total", color = cs.primary, style = MaterialTheme.typography.displaySmall, fontWeight = FontWeight.ExtraBold)
                Text(message, color = cs.onSurface, textAlign = TextAlign.Center)
            }
        }
        item {
            Text("This round", color = cs.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
        }
        when {
            // Loading is tested first, so a spinner replaces the rows even if roundScores already
            // has entries.
            roundScoresLoading -> item {
                LoadingSpinner(Modifier.padding(24.dp))
            }
            roundScores.isEmpty() -> item {
                Text("No scores yet.", color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
            else -> items(roundScores) { s -> RoundScoreRow(s) }
        }
        // The Done button exists only when onExit is given, and it calls onExit directly.
        if (onExit != null) {
            item { FanGradientButton("Done", onClick = onExit, modifier = Modifier.fillMaxWidth().padding(top = 6.dp)) }
        }
    }
}

/**
 * One leaderboard entry: the current user's row (isMe) gets the raised card with the primary
 * accent and every other row a flat panel, so the user's own score stands out.
 */
@Composable
private fun RoundScoreRow(s: QuizRoundScore) {
    val c = MaterialTheme.colorScheme
    val shape = RoundedCornerShape(14.dp)
    Row(
        Modifier.fillMaxWidth()
            .then(if (s.isMe) Modifier.card3d(shape, accent = c.primary) else Modifier.panelCard(shape = shape))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // A fixed 28 dp box gives every row the same rank width, whether it reads #1 or #10, so
        // the avatars line up.
        Box(Modifier.size(28.dp), contentAlignment = Alignment.Center) {
            Text("#${s.rank}", color = c.onSurfaceVariant, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.labelMedium)
        }
        // The same rank goes to CrownedAvatar along with the favourite logo and the username.
        CrownedAvatar(rank = s.rank, logo = s.favLogo, name = s.username, size = 34)
        // Weight 1 gives the name all the remaining width; a long name ends in an ellipsis, so the
        // score keeps its place at the right.
        Text(s.username, color = c.onSurface, fontWeight = FontWeight.Bold, maxLines = 1,
            overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
        Text("${s.score}", color = c.primary, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.titleMedium)
    }
}
