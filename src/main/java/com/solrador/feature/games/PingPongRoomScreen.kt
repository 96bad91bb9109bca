/*
 * Drives one live ping-pong room from the view model's state flow. A null state shows a spinner or
 * a load error; open or invited shows the join-code card; paired shows the live match; any other
 * status shows the result or a short status line. In the live match a WebView page runs the game,
 * and the database reference at pingpong/<gameId> has one child per player, with a listener
 * attached to the peer's child. Messages and navigation requests are acted on once and then
 * consumed, and done leads back.
 */
package com.solrador.feature.games

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.firebase.database.FirebaseDatabase
import com.solrador.core.ui.components.TeamLogo
import com.solrador.domain.model.PingPongGameState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

/** The ping-pong page; the query carries the role and the game's rules. */
internal fun pongPageUrl(query: String): String = "file:///android_asset/pingpong.html?$query"

/**
 * Live 1v1 ping-pong room. Waiting: the join code, share, cancel. Paired: the game page, with
 * host and guest kept in step through the realtime database (the host's simulation leads, the
 * guest mirrors it; a peer gone for 8 s voids the game) and the final score reported. Finished:
 * the result with rematch ([onPlayMatch] opens the new room) or leave.
 */
@Composable
fun PingPongRoomScreen(
    onBack: () -> Unit,
    onPlayMatch: (Int) -> Unit,
    viewModel: PingPongRoomViewModel = hiltViewModel(),
) {
    val ui by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme
    val ctx = LocalContext.current
    // Each message is toasted once and then cleared with consume(), so the same text can appear
    // again later; keying on the message keeps plain recomposition from repeating it.
    LaunchedEffect(ui.message) { ui.message?.let { Toast.makeText(ctx, it, Toast.LENGTH_SHORT).show(); viewModel.consume() } }
    // Opens the rematch room once per id; consumeNav() clears it so coming back to this screen
    // doesn't reopen the same room.
    LaunchedEffect(ui.navGameId) { ui.navGameId?.let { onPlayMatch(it); viewModel.consumeNav() } }
    // onBack is called only here, so the title bar's back goes through viewModel.exit() and the
    // screen leaves only once the view model sets done.
    LaunchedEffect(ui.done) { if (ui.done) onBack() }

    val game = ui.state
    Column(Modifier.fillMaxSize().background(cs.background)) {
        GameTitleBar("Ping-Pong", { viewModel.exit() })
        when {
            game == null -> Box(Modifier.fillMaxSize(), Alignment.Center) {
                if (ui.loading) CircularProgressIndicator(color = cs.primary)
                else Text("Couldn't load this game.", color = cs.onSurfaceVariant)
            }
            game.status == "open" || game.status == "invited" -> Column(Modifier.padding(16.dp)) {
                // Both callbacks go to cancel(); the two waiting states differ only in the invited
                // flag.
                GameShareCodeCard("pingpong", game.joinCode, game.stake, game.myLogo, invited = game.status == "invited",
                    busy = false, onCancel = viewModel::cancel, onWithdraw = viewModel::cancel)
            }
            game.status == "paired" -> PongLiveMatch(game, viewModel)
            else -> Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                val result = game.result
                when {
                    // Example: result "win" gives "YOU WON!" with won = true, "loss" gives "YOU
                    // LOST", and any other value falls to "DRAW". No share action is offered
                    // because onShareWin is null.
                    result != null -> GameShareResultCard(
                        headline = when (result.result) { "win" -> "YOU WON!"; "loss" -> "YOU LOST"; else -> "DRAW" },
                        won = result.result == "win",
                        score = "${result.myScore} — ${result.oppScore}",
                        lines = listOf("Stake" to "${ttFmt(result.stake)} FC", "Payout" to "${ttFmt(result.payout)} FC",
                            "Change" to "${signedFc(result.delta)} FC", "Balance" to "${ttFmt(result.newBalance)} FC"),
                        busy = false,
                        onShareWin = null,
                        onRematch = { viewModel.rematch() },
                        onExit = { viewModel.exit() },
                    )
                    else -> {
                        // Without a result the status picks the line; a status other than aborted
                        // or cancelled shows the scores held in the state.
                        Text(when (game.status) {
                            "aborted" -> "The match was voided — stakes are refunded."
                            "cancelled" -> "This game was cancelled."
                            else -> "Final score ${game.myScore} — ${game.oppScore}"
                        }, color = cs.onSurfaceVariant)
                        TextButton(onClick = { viewModel.exit() }) { Text("Back") }
                    }
                }
            }
        }
    }
}

/** The paired game: scores, the page, and its realtime link to the other player. */
@SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
@Composable
private fun PongLiveMatch(game: PingPongGameState, viewModel: PingPongRoomViewModel) {
    val cs = MaterialTheme.colorScheme
    val ctx = LocalContext.current
    // The listener is attached to peerNode, while myNode goes to the bridge, the page's role
    // parameter and the listener's disposable.
    val isHost = game.amIHost
    val myNode = if (isHost) "host" else "guest"
    val peerNode = if (isHost) "guest" else "host"
    // The score states, database reference, job holder and WebView are keyed on gameId. A new game
    // id rebuilds them and seeds the scores from the state, while the same game keeps them across
    // recompositions even if the state's scores change.
    val myScoreState: MutableState<Int> = remember(game.gameId) { mutableStateOf(game.myScore) }
    val oppScoreState: MutableState<Int> = remember(game.gameId) { mutableStateOf(game.oppScore) }
    val mainHandler = remember { Handler(Looper.getMainLooper()) }
    val db = remember(game.gameId) { FirebaseDatabase.getInstance().getReference("pingpong/${game.gameId}") }
    val presenceScope = rememberCoroutineScope()
    // A single holder is handed to both the listener and its disposable, so both see the same Job
    // slot.
    val peerMissingJob = remember(game.gameId) { Ref.ObjectRef<Job?>() }
    val webView = remember(game.gameId) {
        WebView(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            setBackgroundColor(0xFF0A0F0A.toInt())
            // Methods exposed through a JavascriptInterface run on a background thread, not the UI
            // thread. The bridge is handed the main-thread handler and the score states that the
            // header below reads.
            addJavascriptInterface(
                LiveMatchWebBridge(isHost, mainHandler, db, myNode, myScoreState, oppScoreState, game, viewModel),
                "PongBridge",
            )
            // Example: a host with seed 7, winScore 11, no time limit, goalWidth 0.42 and coins on
            // loads mode=live&role=host&seed=7&winScore=11&timeLimit=0&goalWidth=0.42&coins=1.
            loadUrl(pongPageUrl(
                "mode=live&role=$myNode&seed=${game.seed}&winScore=${game.winScore}" +
                    "&timeLimit=${game.timeLimitSeconds}&goalWidth=${game.goalWidth}&coins=${if (game.coinsEnabled) 1 else 0}",
            ))
        }
    }

    // Keyed on gameId alone, so the peer listener is attached once per game; the returned object
    // runs when the game changes or the match leaves composition.
    DisposableEffect(game.gameId) {
        val listener = PeerPresenceListener(game, peerNode, peerMissingJob, presenceScope, webView, isHost, mainHandler,
            viewModel, myScoreState, oppScoreState)
        db.child(peerNode).addValueEventListener(listener)
        PeerListenerDisposable(peerMissingJob, db, peerNode, listener, this, myNode)
    }
    val owner = LocalLifecycleOwner.current
    // Also keyed on webView, so a new game's view gets its own observer; resume and pause reach
    // the view and the page in the same order as in the practice room.
    DisposableEffect(owner, webView) {
        val observer = LifecycleEventObserver { _, e ->
            when (e) {
                Lifecycle.Event.ON_RESUME -> { webView.onResume(); webView.evaluateJavascript("try{PONG.resume()}catch(e){}", null) }
                Lifecycle.Event.ON_PAUSE -> { webView.evaluateJavascript("try{PONG.pause()}catch(e){}", null); webView.onPause() }
                else -> Unit
            }
        }
        owner.lifecycle.addObserver(observer)
        WebViewDisposable(owner, observer, webView)
    }

    Column(Modifier.fillMaxSize()) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp).clip(RoundedCornerShape(16.dp))
                .background(cs.surface.copy(alpha = 0.6f)).padding(horizontal = 14.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            TeamLogo(game.myLogo, "YOU", size = 32)
            // The header reads the shared states directly, so a score written into them recomposes
            // it without a new game state.
            Text("YOU ${myScoreState.value}", color = cs.primary, fontWeight = FontWeight.ExtraBold, modifier = Modifier.weight(1f))
            Text("${oppScoreState.value} ${(game.opponentName ?: "Opponent").uppercase()}", color = cs.onSurface, fontWeight = FontWeight.ExtraBold, maxLines = 1)
            TeamLogo(game.oppLogo, game.opponentName ?: "Opponent", size = 32)
        }
        // A stake of 0 leaves just "First to N".
        Text("First to ${game.winScore}" + (if (game.stake > 0) " · ${ttFmt(game.stake)} FC" else ""),
            color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelMedium,
            modifier = Modifier.align(Alignment.CenterHorizontally).padding(4.dp))
        // factory returns the remembered view instead of making one, so the page keeps running
        // across recompositions.
        AndroidView(factory = { webView }, modifier = Modifier.fillMaxWidth().weight(1f))
    }
}
