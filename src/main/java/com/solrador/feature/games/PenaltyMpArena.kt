/*
 * Hosts a multiplayer penalty shootout in a WebView whose page is served from the app's packaged
 * assets, and keeps that page in step with the server's PenaltyGameState. The page talks back
 * through a JavaScript bridge. Its ready message unlocks the effect that pushes state into it, and
 * its character, pick and exit messages reach the caller's callbacks. The effect walks a select,
 * play, result phase machine. A shown-kick counter makes each new kick play once, and a
 * prompted-index value makes each kick prompt once. WebViewLifecycle ties the view's pause, resume
 * and destruction to the screen's lifecycle.
 */
package com.solrador.feature.games

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.solrador.core.ui.AssetUrls
import com.solrador.domain.model.PenaltyGameState
import com.solrador.domain.model.PenaltyKick
import kotlinx.coroutines.delay
import org.json.JSONObject

/**
 * Multiplayer penalty arena hosted in a WebView and driven by the server game state.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun PenaltyMpArena(
    state: PenaltyGameState,
    onChar: (String) -> Unit,
    onPick: (Int) -> Unit,
    onExit: (rematch: Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Until the page posts pk-ready, the effect below returns at once, so no PK calls are sent
    // before the page reports it is ready.
    val ready = remember { mutableStateOf(false) }
    val phase = remember { mutableStateOf("select") } // select -> play -> result
    // Holds the last kick index the player was prompted for, so repeated states for the same kick
    // do not prompt again; -1 matches no index.
    val promptedKick = remember { mutableStateOf(-1) }
    val shownKicks = remember { mutableStateOf(-1) } // -1 = not started

    // The bridge is built once inside remember, so it reads these holders to reach the latest
    // lambdas from each recomposition.
    val onCharRef = rememberUpdatedState(onChar)
    val onPickRef = rememberUpdatedState(onPick)
    val onExitRef = rememberUpdatedState(onExit)

    // Created once and handed to AndroidView's factory. WebViewLifecycle destroys it.
    val webView = remember {
        val wv = WebView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            setBackgroundColor(0xFF0A0F0A.toInt())
            addJavascriptInterface(object {
                @JavascriptInterface
                fun postMessage(json: String) {
                    // JavascriptInterface methods run off the main thread; post moves handling
                    // onto the view's UI thread before Compose state or callbacks are touched.
                    post { handlePenaltyMessage(json, onCharRef, onPickRef, onExitRef, ready) }
                }
            }, "PenaltyBridge")
            webViewClient = object : WebViewClient() {
                override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
                    val u = request.url
                    // Returning null for other hosts lets the WebView load them normally.
                    if (u.host != "appassets.androidplatform.net") return null
                    // For example /assets/penalty-arena/index.html becomes
                    // penalty-arena/index.html, a path inside the APK's assets.
                    val path = u.path?.removePrefix("/assets/") ?: return null
                    return try {
                        // mimeFor supplies the MIME type and encoding as a pair.
                        val (mime, enc) = mimeFor(path)
                        WebResourceResponse(mime, enc, context.assets.open(path)).apply {
                            responseHeaders = mapOf("Access-Control-Allow-Origin" to "*", "Cache-Control" to "no-cache")
                        }
                    } catch (e: Exception) { null }
                }
            }
            loadUrl("https://appassets.androidplatform.net/assets/penalty-arena/index.html?mode=mp")
        }
        wv
    }

    // Drive the WebView from the server state.
    LaunchedEffect(state, ready.value) {
        if (!ready.value) return@LaunchedEffect
        val g = state
        when {
            // Settled is checked first, so it wins in any phase. The phase guard makes the result
            // sequence run once.
            g.status == "settled" -> {
                // Play out the remaining kicks, then show the result.
                if (phase.value != "result") {
                    phase.value = "result"
                    // Prefers the result's kick list over the live one; driveKicks plays only the
                    // newest kick, and only if the list grew.
                    driveKicks(webView, g.result?.kicks ?: g.kicks, shownKicks)
                    val my = g.result?.myGoals ?: g.myGoals
                    val opp = g.result?.oppGoals ?: g.oppGoals
                    // Pauses 1500 ms between the final kick and the result screen.
                    delay(1500)
                    showResult(webView, g, my, opp)
                }
            }
            phase.value == "select" -> {
                if (g.bothChars && g.myChar != null && g.oppChar != null) {
                    phase.value = "play"
                    // Marks kicks already in the list as shown so beginMatch is not followed by
                    // replays of them.
                    shownKicks.value = g.kicks.size
                    // JSONObject quotes and escapes the strings, so the object is a valid JS
                    // literal; missing logos become JS null.
                    evaluateJs(webView, "PK.beginMatch(${JSONObject()
                        .put("youChar", g.myChar)
                        .put("oppChar", g.oppChar)
                        .put("youName", "You")
                        .put("oppName", g.opponentName ?: "Opponent")
                        .put("youLogo", AssetUrls.resolve(g.myLogo) ?: JSONObject.NULL)
                        .put("oppLogo", AssetUrls.resolve(g.oppLogo) ?: JSONObject.NULL)
                        .put("youAreShooter", g.myRoleThisKick == "shooter")
                    })")
                }
            }
            phase.value == "play" -> {
                driveKicks(webView, g.kicks, shownKicks)
                evaluateJs(webView, "PK.setScore(${g.myGoals},${g.oppGoals})")
                // A null secondsLeft is sent as 0.
                evaluateJs(webView, "PK.setTimer(${g.secondsLeft ?: 0})")
                evaluateJs(webView, "PK.setShooter(${g.myRoleThisKick == "shooter"})")
                // Prompts only while it is this player's turn and no pick is made; otherwise any
                // open prompt is cleared.
                if (g.myTurn && !g.iHavePicked) {
                    if (promptedKick.value != g.kickIndex) {
                        promptedKick.value = g.kickIndex
                        val role = if (g.myRoleThisKick == "shooter") "shoot" else "dive"
                        // Produces calls such as PK.promptPick('shoot',3).
                        evaluateJs(webView, "PK.promptPick('$role',${g.kickIndex})")
                    }
                } else {
                    evaluateJs(webView, "PK.clearPrompt()")
                }
            }
        }
    }

    AndroidView(factory = { webView }, modifier = modifier.fillMaxSize())
    WebViewLifecycle(webView)
}

/** Pauses and resumes [webView] with the screen, and destroys it when the screen leaves. */
@Composable
internal fun WebViewLifecycle(webView: WebView) {
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, e ->
            when (e) {
                Lifecycle.Event.ON_RESUME -> webView.onResume()
                Lifecycle.Event.ON_PAUSE -> webView.onPause()
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The view is detached from its parent before destroy.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.destroy()
        }
    }
}

private fun driveKicks(webView: WebView, kicks: List<PenaltyKick>, shownKicks: MutableState<Int>) {
    // Example: a settled state with 6 kicks arriving while the counter is -1 sets it to 6 and
    // animates nothing.
    if (shownKicks.value < 0) { shownKicks.value = kicks.size; return } // not started: treat existing kicks as shown
    // Only the last kick is played even if several arrived. With 3 shown and 5 in the list, kick 5
    // animates and the counter becomes 5.
    if (kicks.size > shownKicks.value) {
        val k = kicks.last()
        webView.evaluateJavascript("PK.kick(${k.corner},${k.dive},${k.goal},${if (k.iShot) 1 else 0})", null)
        shownKicks.value = kicks.size
    }
}

private fun showResult(webView: WebView, g: PenaltyGameState, my: Int, opp: Int) {
    evaluateJs(webView, "PK.setScore($my,$opp)")
    // Without a server result, the outcome comes from the goals: 2 to 1 gives win, equal gives
    // draw. Delta and payouts default to 0.0.
    val res = JSONObject()
        .put("result", g.result?.result ?: if (my > opp) "win" else if (my < opp) "loss" else "draw")
        .put("myGoals", my).put("oppGoals", opp)
        .put("delta", g.result?.delta ?: 0.0)
        .put("payout", g.result?.payout ?: 0.0)
        .put("opp_payout", g.result?.oppPayout ?: 0.0)
        .put("stake", g.stake)
    evaluateJs(webView, "PK.showResult($res)")
}

private fun evaluateJs(webView: WebView, code: String) {
    // The null callback discards the script's return value.
    webView.evaluateJavascript(code, null)
}

private fun handlePenaltyMessage(
    json: String,
    onChar: State<(String) -> Unit>,
    onPick: State<(Int) -> Unit>,
    onExit: State<(Boolean) -> Unit>,
    ready: MutableState<Boolean>,
) {
    // Malformed JSON is swallowed by runCatching. A missing or unknown t matches no branch, so
    // nothing happens.
    runCatching {
        val m = JSONObject(json)
        when (m.optString("t")) {
            "pk-ready" -> ready.value = true
            "pk-char" -> onChar.value(m.optString("character"))
            "pk-pick" -> onPick.value(m.optInt("pick"))
            "pk-exit" -> onExit.value(m.optBoolean("rematch", false))
        }
    }
}
