/*
 * Receives the page's game state through the JavaScript bridge and writes it to this player's
 * database node. The host also sends ball position, velocity and both scores, and updates the
 * local score holders on mainHandler. A match result from the page is passed to the view model's
 * report.
 */
package com.solrador.feature.games

import android.os.Handler
import android.util.Log
import android.webkit.JavascriptInterface

import androidx.compose.runtime.MutableState

import com.solrador.domain.model.PingPongGameState
import com.google.firebase.database.DatabaseReference

import org.json.JSONObject

class LiveMatchWebBridge(
    private val isHost: Boolean,
    private val mainHandler: Handler,
    private val db: DatabaseReference,
    private val myNode: String,
    private val myScoreState: MutableState<Int>,
    private val oppScoreState: MutableState<Int>,
    private val game: PingPongGameState,
    private val viewModel: PingPongRoomViewModel,
) {
    /**
     * Time of the last success log; writes that land within 3000 ms of it are not logged.
     */
    private var lastWriteLogAt = 0L

    @JavascriptInterface
    fun onState(json: String) {
        runCatching {
            val o = JSONObject(json)
            val data = HashMap<String, Any>()
            data["p"] = o.optDouble("p", 0.5)
            // Only the host sends ball and scores. A guest's node holds just its paddle p and
            // timestamp t, because setValue replaces the whole node.
            if (isHost) {
                val hs = o.optInt("hs", 0)
                val gs = o.optInt("gs", 0)
                data["bx"] = o.optDouble("bx", 0.5)
                data["by"] = o.optDouble("by", 0.5)
                data["bvx"] = o.optDouble("bvx", 0.0)
                data["bvy"] = o.optDouble("bvy", 0.0)
                data["hs"] = hs
                data["gs"] = gs
                // Bridge calls arrive off the main thread, so the Compose state is set through the
                // handler.
                mainHandler.post {
                    myScoreState.value = hs
                    oppScoreState.value = gs
                }
            }
            data["t"] = System.currentTimeMillis()
            db.child(myNode).setValue(data)
                .addOnFailureListener { error ->
                    Log.e("PingPongSync", "write failed game=${game.gameId} node=$myNode", error)
                }
                .addOnSuccessListener {
                    val now = System.currentTimeMillis()
                    if (now - lastWriteLogAt > 3000) {
                        lastWriteLogAt = now
                        Log.d("PingPongSync", "write ok game=${game.gameId} node=$myNode keys=${data.keys}")
                    }
                }
        }.onFailure { e ->
            Log.e("PingPongSync", "onState parse/write crashed game=${game.gameId} node=$myNode payload=$json", e)
        }
    }

    @JavascriptInterface
    fun onEnd(json: String) {
        runCatching {
            val o = JSONObject(json)
            // Missing keys count as 0, and a malformed payload is dropped without a log.
            viewModel.report(o.optInt("host", 0), o.optInt("guest", 0))
        }
    }
}
