/*
 * Runs the Swipe true/false game from SwipeViewModel's state flow. The screen picks between a
 * spinner, the final result with round scores, the live card, or an empty message. SwipePlay shows
 * the card at state.cardIndex and moves it with two Animatable offsets. A drag or a button tap
 * both end in commit, which animates the card off the screen and hands the answer to vm::answer.
 * Input is locked while a reveal is showing or a request is busy, and each new card index snaps
 * the offsets back to the centre.
 */
package com.solrador.feature.games

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.LoadingSpinner
import com.solrador.core.ui.components.NetworkImage
import com.solrador.core.ui.components.TeamLogo
import com.solrador.core.ui.components.card3d
import com.solrador.core.ui.theme.FanGreen
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/** Swipe: true/false cards, right for true and left for false, then the result and round scores. */
@Composable
fun SwipeGameScreen(
    onBack: () -> Unit,
    viewModel: SwipeViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme
    Column(Modifier.fillMaxSize().background(cs.background)) {
        GameTitleBar("Swipe", onBack)
        val round = state.round
        when {
            // Busy without a result still shows the spinner. Once a result exists, it wins even
            // while busy.
            state.loading || (state.busy && state.result == null) -> LoadingSpinner()
            // The result stays on screen until exit is called; the round is not shown again while
            // result is set.
            state.result != null -> GameResultView(
                score = state.result!!.score,
                total = state.result!!.total,
                message = state.result!!.message,
                roundScores = state.roundScores,
                roundScoresLoading = state.roundScoresLoading,
                onExit = { viewModel.exit() },
            )
            round != null -> SwipePlay(state, viewModel)
            else -> Box(Modifier.fillMaxSize().padding(24.dp), Alignment.Center) {
                // Shows the state's error if there is one, otherwise the default text.
                Text(state.error ?: "No swipe round today.", color = cs.onSurfaceVariant, textAlign = TextAlign.Center)
            }
        }
    }
}

@Composable
private fun SwipePlay(state: SwipeUiState, vm: SwipeViewModel) {
    val cs = MaterialTheme.colorScheme
    // Draws nothing when there is no round or cardIndex is past the last card, for example index
    // 10 in a 10-card round.
    val round = state.round ?: return
    val card = round.cards.getOrNull(state.cardIndex) ?: return
    val scope = rememberCoroutineScope()
    // Remembered once, without a key, so the same Animatables are reused for every card and only
    // reset by the effect below.
    val offsetX = remember { Animatable(0f) }
    val offsetY = remember { Animatable(0f) }
    // Each new card starts centred again.
    LaunchedEffect(state.cardIndex) { offsetX.snapTo(0f); offsetY.snapTo(0f) }
    // Locked while a reveal is shown or a request is in flight. This disables both the buttons and
    // the drag handler.
    val locked = state.reveal != null || state.busy
    BoxWithConstraints(Modifier.fillMaxSize()) {
        // The width in pixels sets both how far commit animates the card and the drag threshold
        // below.
        val widthPx = constraints.maxWidth.toFloat()
        // Each answer runs in the screen's coroutine scope. Leaving the screen cancels an
        // animation that is still running.
        val commit: (Boolean) -> Unit = { v -> scope.launch { animateAnswer(offsetX, v, widthPx, vm::answer) } }
        Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("Card ${state.cardIndex + 1} / ${round.total} · swipe right for TRUE, left for FALSE",
                color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
            Box(Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
                Column(
                    Modifier.fillMaxWidth()
                        .offset { IntOffset(offsetX.value.roundToInt(), offsetY.value.roundToInt()) }
                        .graphicsLayer { rotationZ = offsetX.value / 40f }
                        .pointerInput(state.cardIndex, locked, SwipePlayDragHandler(locked, offsetX, widthPx * 0.25f, commit, scope, offsetY))
                        .card3d(RoundedCornerShape(20.dp))
                        .padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // Fit keeps the whole portrait visible inside the 180 dp box instead of
                    // cropping it.
                    NetworkImage(url = card.portrait, contentDescription = card.player,
                        modifier = Modifier.fillMaxWidth().height(180.dp).clip(RoundedCornerShape(14.dp)), contentScale = ContentScale.Fit)
                    Text(card.player, color = cs.onSurface, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        TeamLogo(card.teamLogo, card.team, size = 24)
                        Text(card.team, color = cs.onSurfaceVariant)
                    }
                    Text(card.statement, color = cs.onSurface, style = MaterialTheme.typography.titleMedium, textAlign = TextAlign.Center)
                }
                // Drawn in the same centred Box after the card, so the verdict sits on top of it:
                // green when correct and the error colour when wrong.
                state.reveal?.let { r ->
                    Box(
                        Modifier.clip(RoundedCornerShape(16.dp))
                            .background(if (r.correct) FanGreen else cs.error)
                            .padding(horizontal = 24.dp, vertical = 14.dp),
                    ) {
                        Text("${if (r.correct) "✓ Correct" else "✗ Wrong"} — you said ${if (r.picked) "TRUE" else "FALSE"}",
                            color = Color.White, fontWeight = FontWeight.Bold)
                    }
                }
            }
            // Buttons answer the same way as a swipe, for those who tap; a card already flying off
            // (or off-screen while its answer is checked) takes no second answer.
            val tap: (Boolean) -> Unit = { v -> if (offsetX.value == 0f && !offsetX.isRunning) commit(v) }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Disabled while locked. The tap guard above also drops presses while the card is
                // off-centre or moving.
                FanGradientButton("✗ False", onClick = { tap(false) }, modifier = Modifier.weight(1f), enabled = !locked)
                FanGradientButton("✓ True", onClick = { tap(true) }, modifier = Modifier.weight(1f), enabled = !locked)
            }
        }
    }
}
