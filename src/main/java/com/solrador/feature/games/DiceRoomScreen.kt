package com.solrador.feature.games

import android.media.MediaPlayer
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.TeamLogo

/**
 * Live 1v1 dice room. Waiting: the join code, share, cancel or withdraw. Paired: the 3D dice,
 * the scoreboard and the roll button (sound and vibration on each roll). Settled: the result with
 * rematch and share. A rematch opens its new room through [onSelectTable].
 */
@Composable
fun DiceRoomScreen(
    onBack: () -> Unit,
    onSelectTable: (Int) -> Unit,
    viewModel: DiceRoomViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val sound by viewModel.soundEnabled.collectAsState()
    val skin by viewModel.diceSkin.collectAsState()
    val cs = MaterialTheme.colorScheme
    val ctx = LocalContext.current
    var confirmForfeit by remember { mutableStateOf(false) }

    RoomActiveEffect(viewModel::setActive)
    LaunchedEffect(state.message) { state.message?.let { Toast.makeText(ctx, it, Toast.LENGTH_SHORT).show(); viewModel.consume() } }
    LaunchedEffect(state.rematchGameId) { state.rematchGameId?.let { onSelectTable(it); viewModel.consumeRematch() } }
    LaunchedEffect(state.done) { if (state.done) onBack() }
    // Each roll (mine or the opponent's) rattles and buzzes.
    LaunchedEffect(state.rollSeq) {
        if (state.rollSeq <= 0) return@LaunchedEffect
        if (sound) runCatching {
            MediaPlayer.create(ctx, R.raw.dice_roll)?.apply { setOnCompletionListener { it.release() }; start() }
        }
        diceVibrate(ctx, longArrayOf(0L, 40L))
    }

    val game = state.game
    val live = game?.status == "paired"
    val leave: () -> Unit = { if (live) { confirmForfeit = true } else { onBack() } }
    BackHandler(enabled = live) { confirmForfeit = true }
    if (confirmForfeit) {
        AlertDialog(
            onDismissRequest = { confirmForfeit = false },
            title = { Text("Forfeit the game?") },
            text = { Text("Leaving a live game forfeits it and your stake.") },
            confirmButton = { TextButton(onClick = { confirmForfeit = false; viewModel.forfeit() }) { Text("Forfeit", color = cs.error) } },
            dismissButton = { TextButton(onClick = { confirmForfeit = false }) { Text("Stay") } },
        )
    }

    Box(Modifier.fillMaxSize().background(cs.background)) {
        if (live || game?.status == "settled") {
            Dice3DStage(state.rollSeq, state.rollDice, state.rollMine, skin = skin, modifier = Modifier.fillMaxSize())
        }
        Column(Modifier.fillMaxSize()) {
            GameTitleBar("Dice" + (game?.let { " · ${ttModeLabel(it.mode)}" } ?: ""), leave) {
                Text(if (sound) "🔊" else "🔇", modifier = Modifier.clickable { viewModel.toggleSound() }.padding(8.dp))
            }
            when {
                game == null -> Box(Modifier.fillMaxSize(), Alignment.Center) {
                    if (state.loading) CircularProgressIndicator(color = cs.primary)
                    else Text("Couldn't load this game.", color = cs.onSurfaceVariant)
                }
                game.status == "open" || game.status == "invited" -> Column(Modifier.padding(16.dp)) {
                    GameShareCodeCard("dice", game.joinCode, game.stake, game.myLogo, invited = game.status == "invited",
                        busy = state.busy, onCancel = viewModel::cancel, onWithdraw = viewModel::withdrawInvite)
                }
                else -> Column(Modifier.fillMaxSize().padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Row(
                        Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(cs.surface.copy(alpha = 0.6f))
                            .padding(horizontal = 14.dp, vertical = 10.dp),
                        horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            TeamLogo(game.myLogo, "YOU", size = 32)
                            Column {
                                Text("YOU", style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.Bold, color = cs.primary)
                                Text("${game.myTotal}", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.ExtraBold, color = cs.onSurface)
                            }
                        }
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Text("ROUND", style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.Bold, color = cs.onSurfaceVariant)
                            Text("${game.roundNo}/${game.roundsTotal}", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold, color = cs.onSurface)
                            if (live) game.secondsLeft?.let { Text("⏱ ${it}s", style = MaterialTheme.typography.labelSmall, color = if (it <= 10) cs.error else cs.onSurfaceVariant) }
                        }
                        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            Column(horizontalAlignment = Alignment.End) {
                                Text((game.opponentName ?: "Opponent").uppercase(), style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.Bold, color = cs.onSurfaceVariant, maxLines = 1)
                                Text("${game.oppTotal}", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.ExtraBold, color = cs.onSurface)
                            }
                            TeamLogo(game.oppLogo, game.opponentName ?: "Opponent", size = 32)
                        }
                    }
                    AnimatedVisibility(state.banner != null, enter = fadeIn(), exit = fadeOut()) {
                        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                            Text(state.banner.orEmpty(), style = MaterialTheme.typography.labelLarge, fontWeight = FontWeight.Bold, color = cs.primary,
                                modifier = Modifier.clip(RoundedCornerShape(50)).background(cs.primary.copy(alpha = 0.14f)).padding(horizontal = 16.dp, vertical = 8.dp))
                        }
                    }
                    Spacer(Modifier.weight(1f))
                    val result = game.result
                    when {
                        live -> Column(Modifier.fillMaxWidth().padding(bottom = 16.dp)) {
                            RollButton3D(
                                if (game.myTurn) "ROLL — round ${game.roundNo}" else "${game.opponentName ?: "Opponent"} is rolling…",
                                enabled = game.myTurn && !state.busy,
                                onClick = viewModel::roll,
                            )
                        }
                        result != null -> GameShareResultCard(
                            headline = when (result.result) { "win" -> "YOU WON!"; "loss" -> "YOU LOST"; else -> "DRAW" },
                            won = result.result == "win",
                            score = "${result.myTotal} — ${result.oppTotal}",
                            lines = listOf("Stake" to "${ttFmt(result.stake)} FC", "Payout" to "${ttFmt(result.payout)} FC",
                                "Change" to "${signedFc(result.delta)} FC", "Balance" to "${ttFmt(result.newBalance)} FC"),
                            busy = state.busy,
                            onShareWin = if (result.result == "win") ({ viewModel.shareWin("${ttFmt(result.payout)} FC") { Toast.makeText(ctx, it, Toast.LENGTH_SHORT).show() } }) else null,
                            onRematch = if (game.tournamentMatchId == null) viewModel::rematch else null,
                            onExit = onBack,
                            modifier = Modifier.padding(bottom = 16.dp),
                        )
                        else -> Column(Modifier.fillMaxWidth().padding(bottom = 16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(if (game.status == "cancelled") "This game was cancelled." else "Game ${game.status}.", color = cs.onSurfaceVariant)
                            TextButton(onClick = onBack) { Text("Back") }
                        }
                    }
                }
            }
        }
    }
}
