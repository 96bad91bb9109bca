/*
 * Reacts to each change of the peer's database node by driving the WebView through
 * evaluateJavascript and a void timer through presenceScope. Missing data starts the timer only
 * after the peer has been seen once, and any later data cancels it.
 */
package com.solrador.feature.games

import android.os.Handler
import android.util.Log
import android.webkit.WebView

import androidx.compose.runtime.MutableState

import com.solrador.domain.model.PingPongGameState
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Watches the peer's node: keeps the missing-peer grace logic, renders the
 * opponent paddle, and on the guest mirrors the host's ball + score.
 *
 * Scores are written through the caller's [MutableState] holders on the main
 * thread. The watchdog coroutine job is held in a [Ref.ObjectRef] so it can be
 * shared with the dispose handler.
 */
class PeerPresenceListener(
    private val game: PingPongGameState,
    private val peerNode: String,
    private val peerMissingJob: Ref.ObjectRef<Job?>,
    private val presenceScope: CoroutineScope,
    private val webView: WebView,
    private val isHost: Boolean,
    private val mainHandler: Handler,
    private val viewModel: PingPongRoomViewModel,
    private val myScoreState: MutableState<Int>,
    private val oppScoreState: MutableState<Int>,
) : ValueEventListener {
    /**
     * Stays false until the first non-null snapshot, so a peer that has not joined yet never
     * starts the void timer.
     */
    private var peerSeen = false
    private var lastPeerLogAt = 0L

    override fun onDataChange(snap: DataSnapshot) {
        if (snap.value == null) {
            Log.w("PingPongSync", "peer missing game=${game.gameId} peer=$peerNode peerSeen=$peerSeen")
            // Only one timer runs at a time. After it fires, the job stays in the ref, so no
            // second timer starts until data returns and clears it. Example: the peer is gone at 0
            // s and back at 5 s, which cancels the timer; if it stays gone for 8 s, the game is
            // voided.
            if (peerSeen && peerMissingJob.element == null) {
                peerMissingJob.element = presenceScope.launch {
                    delay(8_000)
                    viewModel.voidGame()
                }
            }
        } else {
            peerMissingJob.element?.cancel()
            peerMissingJob.element = null
            peerSeen = true
            val now = System.currentTimeMillis()
            // Peer logs are throttled to one per 3000 ms.
            if (now - lastPeerLogAt > 3000) {
                lastPeerLogAt = now
                Log.d(
                    "PingPongSync",
                    "peer update game=${game.gameId} peer=$peerNode " +
                        "children=${snap.children.map { it.key }}",
                )
            }
            // opponent paddle — both roles render the other player
            val opponentP = snap.child("p").getValue(Double::class.java) ?: 0.5
            // The try/catch keeps a page without PONG from raising a script error.
            webView.evaluateJavascript(
                "try{PONG.setOpponentPaddle($opponentP)}catch(e){}", null,
            )
            // guest mirrors the host's authoritative simulation
            if (!isHost) {
                val bx = snap.child("bx").getValue(Double::class.java)
                // No bx means the host has not written ball data yet, so nothing is mirrored.
                if (bx != null) {
                    val by = snap.child("by").getValue(Double::class.java) ?: 0.5
                    val bvx = snap.child("bvx").getValue(Double::class.java) ?: 0.0
                    val bvy = snap.child("bvy").getValue(Double::class.java) ?: 0.0
                    // Integers come back as Long and are narrowed to Int for the state holders.
                    val hs = snap.child("hs").getValue(Long::class.java) ?: 0L
                    val gs = snap.child("gs").getValue(Long::class.java) ?: 0L
                    // Roles swap here: the host's hs is the guest's opponent score, and gs is the
                    // guest's own.
                    mainHandler.post {
                        myScoreState.value = gs.toInt()
                        oppScoreState.value = hs.toInt()
                    }
                    webView.evaluateJavascript(
                        "try{PONG.setBall($bx,$by,$bvx,$bvy);PONG.setScore($hs,$gs)}catch(e){}",
                        null,
                    )
                }
            }
        }
    }

    /**
     * Only logs; the listener is not reattached.
     */
    override fun onCancelled(error: DatabaseError) {
        Log.e(
            "PingPongSync",
            "peer listener cancelled game=${game.gameId} peer=$peerNode " +
                "code=${error.code} message=${error.message}",
            error.toException(),
        )
    }
}
