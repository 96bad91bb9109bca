/*
 * Runs a practice dice game against a computer opponent in a Compose screen. Each tap plays one
 * full round in a coroutine that rolls two dice for the player, waits, rolls two for the CPU,
 * waits, and then records both sums. That coroutine and the UI share remembered state: phase,
 * round, per-round score lists, banner, and the faces and owner shown on the dice stage. The phase
 * lets a round start only on the player's turn. After each round, diceAiGameOver decides whether
 * play ends or goes on with tie-breaking rounds, and a finished game swaps in a result view whose
 * replay callback resets the state.
 */
package com.solrador.feature.games

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.TeamLogo
import com.solrador.core.ui.components.card3d
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Number of regular rounds; while totals are tied after this many, rounds keep being added one at
 * a time.
 */
private const val AI_ROUNDS = 4
/**
 * Pause after each roll is staged and before its sum is scored and announced, used for both the
 * player's roll and the CPU's.
 */
private const val ROLL_MS = 2100L

/** After [round]: the game ends once AI_ROUNDS rounds are played and the totals differ. */
internal fun diceAiGameOver(round: Int, myTotal: Int, aiTotal: Int): Boolean = round >= AI_ROUNDS && myTotal != aiTotal

/** vs-AI practice: 3D dice roll, turn-based CPU, higher total wins. */
@Composable
fun DiceAiRoom(onExit: () -> Unit, viewModel: DiceViewModel = hiltViewModel()) {
    val cs = MaterialTheme.colorScheme
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Only the dice skin is read from the view model; collectAsState makes a skin change recompose
    // the screen.
    val diceSkin = viewModel.state.collectAsState().value.diceSkin

    // Moves MyTurn → MyRolling → AiRolling, then back to MyTurn or on to Done; only MyTurn enables
    // the roll button.
    var phase by remember { mutableStateOf(DicePhase.MyTurn) }
    // One-based round number; it can go past AI_ROUNDS during sudden death.
    var round by remember { mutableStateOf(1) }
    // One entry per finished round, holding that round's two-dice sum (2–12); the lists are
    // replaced, never mutated, so each write is a state change.
    var myScores by remember { mutableStateOf<List<Int>>(emptyList()) }
    var aiScores by remember { mutableStateOf<List<Int>>(emptyList()) }
    var banner by remember { mutableStateOf<String?>(null) }
    // Passed as the first argument to Dice3DStage; it rises once per roll and is reset to 0 on
    // replay.
    var rollSeq by remember { mutableStateOf(0) }
    var stageDice by remember { mutableStateOf(listOf(1, 1)) }
    // True while the staged dice are the player's and false while they are the CPU's.
    var stageMine by remember { mutableStateOf(true) }

    // Computed at composition time, so a coroutine started earlier sees stale copies of these;
    // playRound sums the state lists again instead.
    val myTotal = myScores.sum()
    val aiTotal = aiScores.sum()

    fun playRound() {
        // Returns unless it is the player's turn.
        if (phase != DicePhase.MyTurn) return
        scope.launch {
            phase = DicePhase.MyRolling
            // Each die is uniform in 1..6, so a roll sums to 2–12.
            val mine = listOf((1..6).random(), (1..6).random())
            stageDice = mine
            stageMine = true
            // Bumped after the faces and owner are set, so the stage gets a new sequence value
            // together with the matching dice.
            rollSeq++
            diceVibrate(context, longArrayOf(0L, 40L))
            delay(ROLL_MS)
            // The sum is scored only after ROLL_MS has passed, so the scoreboard changes when the
            // roll finishes, not when it starts.
            val sum = mine.sum()
            myScores = myScores + sum
            banner = "You rolled $sum"
            delay(750)
            phase = DicePhase.AiRolling
            banner = "CPU rolling…"
            delay(300)
            val ai = listOf((1..6).random(), (1..6).random())
            stageDice = ai
            stageMine = false
            rollSeq++
            delay(ROLL_MS)
            val aiSum = ai.sum()
            aiScores = aiScores + aiSum
            banner = "CPU rolled $aiSum"
            delay(850)

            // Read from the updated state lists rather than myTotal and aiTotal, which hold the
            // values from the composition that created this closure.
            val newMy = myScores.sum()
            val newAi = aiScores.sum()
            // after AI_ROUNDS rounds a tie keeps going with sudden death rounds
            if (diceAiGameOver(round, newMy, newAi)) {
                phase = DicePhase.Done
                // Cleared so that no banner is left over when the screen comes back after Play
                // again.
                banner = null
            } else {
                round += 1
                // In a regular round this sets the banner to null, hiding the "CPU rolled" text
                // before the next turn.
                banner = if (round > AI_ROUNDS) "Tie — sudden death round $round!" else null
                phase = DicePhase.MyTurn
            }
        }
    }

    // A finished game shows only the result view, and the return skips the stage and overlay
    // entirely.
    if (phase == DicePhase.Done) {
        // A strict comparison is enough, because Done is reached only when the totals differ.
        // onAgain writes the starting values back, which brings this screen back on the next
        // recomposition.
        DiceAiResult(
            won = myTotal > aiTotal, myTotal = myTotal, aiTotal = aiTotal,
            onExit = onExit,
            onAgain = {
                phase = DicePhase.MyTurn
                round = 1
                myScores = emptyList()
                aiScores = emptyList()
                banner = null
                stageDice = listOf(1, 1)
                rollSeq = 0
            },
        )
        return
    }

    // The stage fills the Box first, and the Column drawn after it lies on top, so controls
    // overlay the dice.
    Box(Modifier.fillMaxSize().background(cs.background)) {
        // dice stage stays mounted; header, scores and roll button overlay it
        Dice3DStage(rollSeq, stageDice, stageMine, skin = diceSkin,
            modifier = Modifier.fillMaxSize())

        Column(modifier = Modifier.fillMaxSize()) {
            // ── top bar ─────────────────────────────────────────────
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    "‹ Back",
                    fontWeight = FontWeight.Bold, color = cs.onSurface,
                    modifier = Modifier.clip(RoundedCornerShape(50))
                        .background(cs.surface.copy(alpha = 0.6f)).clickable { onExit() }
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                )
                // Takes up the spare width, pushing the mode label to the right edge.
                Spacer(Modifier.weight(1f))
                Text("PRACTICE · vs CPU",
                    style = MaterialTheme.typography.labelMedium,
                    fontWeight = FontWeight.Bold, color = cs.onSurfaceVariant)
            }

            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // ── banner ──────────────────────────────────────────
                AnimatedVisibility(
                    banner != null,
                    enter = fadeIn(), exit = fadeOut(),
                ) {
                    // While hiding, the fade-out can still compose this content after banner
                    // becomes null, so orEmpty supplies an empty string.
                    Row(Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center) {
                        Text(banner.orEmpty(),
                            style = MaterialTheme.typography.labelLarge,
                            fontWeight = FontWeight.Bold,
                            color = cs.primary,
                            modifier = Modifier.clip(RoundedCornerShape(50))
                                .background(cs.primary.copy(alpha = 0.14f))
                                .padding(horizontal = 16.dp, vertical = 8.dp))
                    }
                }

                // ── scoreboard ──────────────────────────────────────
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .clip(RoundedCornerShape(16.dp))
                        .background(cs.surface.copy(alpha = 0.6f))
                        .padding(horizontal = 14.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // YOU
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        TeamLogo(null, "YOU", size = 32)
                        Column {
                            Text("YOU", style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.Bold, color = cs.primary)
                            Text("$myTotal", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.ExtraBold, color = cs.onSurface)
                        }
                    }
                    // round
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text("ROUND", style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.Bold, color = cs.onSurfaceVariant)
                        // The first part always equals round, because coerceAtLeast never goes
                        // below round; the denominator grows with sudden death, for example round
                        // 2 shows "2/4" and round 6 shows "6/6".
                        Text("${minOf(round, round.coerceAtLeast(AI_ROUNDS))}/${maxOf(AI_ROUNDS, round)}",
                            style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold, color = cs.onSurface)
                    }
                    // CPU
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Column(horizontalAlignment = Alignment.End) {
                            Text("CPU", style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.Bold, color = cs.onSurfaceVariant)
                            Text("$aiTotal", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.ExtraBold, color = cs.onSurface)
                        }
                        TeamLogo(null, "CPU", size = 32)
                    }
                }
            }

            // Takes the leftover height, so the roll button sits at the bottom above the stage.
            Spacer(Modifier.weight(1f))

            // ── roll button ───────────────────────────────────────
            Column(modifier = Modifier.fillMaxWidth().padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally) {
                // The disabled label depends on whose roll is in progress; MyRolling falls into
                // the else branch as "Rolling…".
                when (phase) {
                    // Starting a round is the only action from this screen that calls playRound.
                    DicePhase.MyTurn -> RollButton3D("ROLL — round $round", enabled = true, onClick = { playRound() })
                    else -> RollButton3D(
                        if (phase == DicePhase.AiRolling) "CPU rolling…" else "Rolling…",
                        enabled = false, onClick = {},
                    )
                }
            }
        }
    }
}

/**
 * Shows the final outcome and totals, fires diceVibrate once on entry, and offers replay through
 * onAgain or leaving through onExit.
 */
@Composable
private fun DiceAiResult(
    won: Boolean, myTotal: Int, aiTotal: Int,
    onExit: () -> Unit, onAgain: () -> Unit,
) {
    val cs = MaterialTheme.colorScheme
    val context = LocalContext.current
    // Keyed on Unit, so it runs once each time the result view enters composition and not on
    // recomposition.
    LaunchedEffect(Unit) {
        // A win passes a six-entry timing array and a loss a two-entry one, so the two outcomes
        // differ in pattern.
        diceVibrate(context, if (won) longArrayOf(0L, 80L, 60L, 80L, 60L, 200L) else longArrayOf(0L, 260L))
    }
    Column(
        Modifier.fillMaxSize().background(cs.background)
            .padding(horizontal = 24.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
    ) {
        if (won) {
            Image(painterResource(R.drawable.asset_trophy_3d), null, Modifier.size(150.dp))
            Text("YOU WON!", style = MaterialTheme.typography.headlineMedium,
                fontWeight = FontWeight.ExtraBold, color = cs.onSurface)
            Text("You beat the CPU.", style = MaterialTheme.typography.bodyMedium,
                color = cs.onSurfaceVariant)
        } else {
            // The loss image uses the same size as the trophy but is drawn at 35% opacity.
            Image(painterResource(R.drawable.asset_coins_3d), null,
                Modifier.size(150.dp).alpha(0.35f))
            Text("CPU WINS", style = MaterialTheme.typography.headlineMedium,
                fontWeight = FontWeight.ExtraBold, color = cs.onSurface)
            Text("Practice makes perfect — go again.",
                style = MaterialTheme.typography.bodyMedium, color = cs.onSurfaceVariant,
                textAlign = TextAlign.Center)
        }
        Column(
            Modifier.fillMaxWidth().card3d(RoundedCornerShape(20.dp)).padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("FINAL", style = MaterialTheme.typography.labelMedium,
                fontWeight = FontWeight.Bold, color = cs.onSurfaceVariant)
            // The player's total comes first; it is tinted with the primary colour only on a win.
            Text("$myTotal — $aiTotal", style = MaterialTheme.typography.headlineMedium,
                fontWeight = FontWeight.ExtraBold,
                color = if (won) cs.primary else cs.onSurface)
        }
        // onAgain resets the parent's state, including phase, which replaces this view with the
        // game screen.
        FanGradientButton("Play again", onAgain, Modifier.fillMaxWidth())
        // An outlined button that calls the same onExit as the game screen's Back control.
        Box(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp))
                .border(1.5.dp, cs.outline.copy(alpha = 0.5f), RoundedCornerShape(20.dp))
                .clickable { onExit() }.padding(vertical = 12.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text("Back to Dice", style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.Bold, color = cs.onSurface)
        }
    }
}
