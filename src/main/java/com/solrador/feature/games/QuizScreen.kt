/*
 * Renders the quiz from one view-model state: the games menu, a round in play, the result and the
 * leaderboard, all under one title bar. The when in QuizScreen picks a view by priority, so a
 * spinner covers everything while loading or busy, a result wins over a round, and the leaderboard
 * shows only when no round is open. QuizPlay walks round.questions by state.qIndex and sends each
 * pick to the view model. It colours the options from the reveal fields the view model sets back.
 */
package com.solrador.feature.games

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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.CrownedAvatar
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.LoadingSpinner
import com.solrador.core.ui.components.NetworkImage
import com.solrador.core.ui.components.panelCard
import com.solrador.core.ui.theme.FanGreen
import com.solrador.domain.model.QuizGame
import com.solrador.domain.model.QuizLeader
import com.solrador.domain.model.QuizRound
import kotlinx.coroutines.delay

/** Quiz: the games menu, a live round (answer, reveal, next), the result, and the leaderboard. */
@Composable
fun QuizScreen(
    onBack: () -> Unit,
    viewModel: QuizViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme
    Column(Modifier.fillMaxSize().background(cs.background)) {
        // The title follows the open round and falls back to "Quiz".
        GameTitleBar(state.round?.title ?: "Quiz", onBack) {
            // The leaderboard toggle sits on the menu only, not over a running round.
            if (state.round == null && state.result == null) {
                Text(if (state.showLeaderboard) "Games" else "Leaderboard", color = cs.primary, fontWeight = FontWeight.Bold,
                    modifier = Modifier.clickable { viewModel.toggleLeaderboard() }.padding(8.dp))
            }
        }
        val round = state.round
        when {
            // busy also shows the spinner, so the round or menu is hidden while a request runs.
            state.loading || state.busy -> LoadingSpinner()
            // This branch runs only when result is non-null, which the !! reads rely on;
            // exitRound() is the only way out offered here.
            state.result != null -> GameResultView(
                score = state.result!!.score,
                total = state.result!!.total,
                message = state.result!!.message,
                roundScores = state.roundScores,
                roundScoresLoading = state.roundScoresLoading,
                onExit = { viewModel.exitRound() },
            )
            // A round flagged as already played stops here, before any question is shown.
            round != null && round.alreadyPlayed -> Column(
                Modifier.fillMaxSize().padding(24.dp), Arrangement.Center, Alignment.CenterHorizontally,
            ) {
                Text("You already played this quiz today — come back tomorrow!", color = cs.onSurfaceVariant, textAlign = TextAlign.Center)
                FanGradientButton("Back to games", onClick = { viewModel.exitRound() }, modifier = Modifier.padding(top = 16.dp))
            }
            round != null -> QuizPlay(round, state, viewModel)
            state.showLeaderboard -> QuizLeaders(state.leaders)
            else -> LazyColumn(
                Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // An error is shown above the menu instead of replacing it, so any listed games
                // stay reachable.
                state.error?.let { e -> item { Text(e, color = cs.error, style = MaterialTheme.typography.bodySmall) } }
                if (state.games.isEmpty()) {
                    item { Text("No quizzes open right now.", color = cs.onSurfaceVariant, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center) }
                }
                // Each card opens its game by key; a played card still calls openGame, and the
                // alreadyPlayed branch above is what keeps the round from running.
                items(state.games) { g -> QuizGameCard(g) { viewModel.openGame(g.key) } }
            }
        }
    }
}

@Composable
private fun QuizGameCard(g: QuizGame, onOpen: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    Row(
        Modifier.fillMaxWidth().panelCard(RoundedCornerShape(16.dp)).clickable(onClick = onOpen).padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(g.icon, style = MaterialTheme.typography.headlineSmall)
        Column(Modifier.weight(1f)) {
            Text(g.title, color = cs.onSurface, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(g.tip, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall, maxLines = 2)
            // Example: a timed game with 12 entrants and a pot of 500 reads "⏱ Timed · 12 playing
            // · Pot 500 FC"; an untimed one drops the first part.
            Text("${if (g.timed) "⏱ Timed · " else ""}${g.entrants} playing · Pot ${g.prizePot} FC",
                color = cs.primary, style = MaterialTheme.typography.labelSmall)
        }
        // A played game shows a muted "Played ✓"; otherwise "Play ›" is drawn in the primary
        // colour.
        Text(if (g.played) "Played ✓" else "Play ›", color = if (g.played) cs.onSurfaceVariant else cs.primary, fontWeight = FontWeight.Bold)
    }
}

@Composable
private fun QuizPlay(round: QuizRound, state: QuizUiState, vm: QuizViewModel) {
    val cs = MaterialTheme.colorScheme
    // An index past the last question renders nothing for this round.
    val q = round.questions.getOrNull(state.qIndex) ?: return
    // Countdown per question on a timed round; running out sends -1, the "no answer" index.
    var secsLeft by remember(state.qIndex) { mutableIntStateOf(round.secsPerQ) }
    if (round.secsPerQ > 0) {
        // Example: with secsPerQ 10 the loop waits ten 1-second steps and then calls pick(-1). A
        // change of qIndex cancels this effect and starts a new one, and the label turns red from
        // 3 seconds down.
        LaunchedEffect(state.qIndex) {
            while (secsLeft > 0) { delay(1000); secsLeft-- }
            vm.pick(-1)
        }
    }
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        item {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                // qIndex is zero-based, so the first question reads "Question 1 / total".
                Text("Question ${state.qIndex + 1} / ${round.total}", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
                if (round.secsPerQ > 0) Text("⏱ ${secsLeft}s", color = if (secsLeft <= 3) cs.error else cs.primary, fontWeight = FontWeight.Bold)
            }
        }
        item {
            Column(Modifier.fillMaxWidth().panelCard(RoundedCornerShape(16.dp)).padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // A prompt may have an image, text or both; each is left out when null.
                q.promptImg?.let {
                    NetworkImage(url = it, contentDescription = null, modifier = Modifier.fillMaxWidth().height(160.dp).clip(RoundedCornerShape(12.dp)), contentScale = ContentScale.Fit)
                }
                q.promptText?.let { Text(it, color = cs.onSurface, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold) }
            }
        }
        itemsIndexed(q.options) { i, opt ->
            // During the reveal the right answer turns green and a wrong pick red; while the check
            // runs only the pick is marked.
            val correct = state.revealCorrect
            // Example: correct 2 and picked 0 colour option 2 green and option 0 red. If the pick
            // was right, the first branch wins and it shows green only. Before the reveal, a
            // picked option 1 is drawn in the primary colour.
            val accent = when {
                correct != null && i == correct -> FanGreen
                correct != null && i == state.revealPicked -> cs.error
                correct == null && i == state.revealPicked -> cs.primary
                else -> null
            }
            // A null accent gives a faint surface fill and a transparent border, so marked and
            // unmarked options keep the same size. Every option stays clickable during the reveal
            // as well.
            Row(
                Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp))
                    .background(accent?.copy(alpha = 0.18f) ?: cs.surfaceVariant.copy(alpha = 0.4f))
                    .border(1.dp, accent ?: Color.Transparent, RoundedCornerShape(14.dp))
                    .clickable { vm.pick(i) }
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The option image is optional, and its label doubles as the image's content
                // description.
                opt.img?.let { NetworkImage(url = it, contentDescription = opt.label, modifier = Modifier.size(40.dp).clip(RoundedCornerShape(8.dp)), contentScale = ContentScale.Fit) }
                Text(opt.label, color = accent ?: cs.onSurface, fontWeight = FontWeight.SemiBold)
            }
        }
    }
}

@Composable
private fun QuizLeaders(leaders: List<QuizLeader>) {
    val cs = MaterialTheme.colorScheme
    // With no leaders the placeholder is drawn and the function returns before building the list.
    if (leaders.isEmpty()) {
        Box(Modifier.fillMaxSize(), Alignment.Center) { Text("No quiz scores yet.", color = cs.onSurfaceVariant) }
        return
    }
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        items(leaders) { l ->
            Row(
                Modifier.fillMaxWidth().panelCard(RoundedCornerShape(14.dp)).padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The rank is shown as given and is also passed to the avatar.
                Text("#${l.rank}", color = cs.onSurfaceVariant, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.labelMedium)
                CrownedAvatar(rank = l.rank, logo = l.favLogo, name = l.username, size = 34)
                Column(Modifier.weight(1f)) {
                    Text(l.username, color = cs.onSurface, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    Text("${l.gamesPlayed} games", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
                }
                Text("${l.totalCorrect} ✓", color = cs.primary, fontWeight = FontWeight.ExtraBold)
            }
        }
    }
}
