package com.solrador.feature.games

import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import org.json.JSONObject

/**
 * 3D dice rendered by a WebView hosting the bundled dice3d.html page.
 *
 * The page is driven through its DICE object: dice count and skin are pushed
 * once the page has finished loading, and each new roll sequence calls
 * roll(die1, die2, mine) so the page animates to those values.
 *
 * The WebView is created on first composition, paused and resumed with the
 * lifecycle, and destroyed when this composable leaves the composition.
 */
@Composable
fun Dice3DStage(
    /** Roll counter; each new positive value plays a roll. */
    rollSeq: Int,
    /** Values to land on: first and second die. */
    dice: List<Int>,
    isMine: Boolean,
    /** Number of dice shown by the page. */
    diceCount: Int = 2,
    /** Dice skin name passed to the page. */
    skin: String = "red",
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val ready = remember { mutableStateOf(false) }

    // The WebView is created once and kept for the lifetime of this composition.
    val webView = remember {
        WebView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // Transparent, so the composable's background shows behind the dice.
            setBackgroundColor(android.graphics.Color.TRANSPARENT)
            // Once the page has loaded, reset the dice and mark the stage ready.
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String?) {
                    view.evaluateJavascript(
                        "try{DICE&&DICE.reset&&DICE.reset()}catch(e){}", null)
                    // This is Compose state, so setting it reruns the effects keyed on ready and
                    // they push count, skin and roll.
                    ready.value = true
                }
            }
            loadUrl("file:///android_asset/dice3d.html")
        }
    }

    AndroidView(
        factory = { webView },
        modifier = modifier,
    )

    // Dice count, applied when it changes or the page becomes ready.
    LaunchedEffect(diceCount, ready.value) {
        if (ready.value) webView.evaluateJavascript("try{DICE.setDice($diceCount)}catch(e){}", null)
    }

    // Dice skin, re-applied whenever it changes.
    LaunchedEffect(skin, ready.value) {
        // JSONObject.quote wraps the skin in double quotes and escapes it, so a quote or backslash
        // in the name cannot end the script string. For example, red becomes "red".
        if (ready.value) webView.evaluateJavascript("try{DICE.setSkin(${JSONObject.quote(skin)})}catch(e){}", null)
    }

    // Each new roll sequence animates to the given dice; a missing second die
    // repeats the first.
    LaunchedEffect(rollSeq, ready.value) {
        // Skip until the page has loaded, when no roll has happened yet (zero or negative), or
        // with no values. Changes to dice or isMine alone never replay, because only rollSeq and
        // ready are keys.
        if (!ready.value || rollSeq <= 0 || dice.isEmpty()) return@LaunchedEffect
        val d1 = dice.getOrNull(0) ?: 1
        // With dice = [4], both dice land on 4: roll(4,4,mine).
        val d2 = dice.getOrNull(1) ?: d1
        val mine = if (isMine) 1 else 0
        webView.evaluateJavascript("DICE.roll($d1,$d2,$mine)", null)
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    webView.onResume(); webView.evaluateJavascript(
                        "try{DICE&&DICE.resume&&DICE.resume()}catch(e){}", null)
                }
                Lifecycle.Event.ON_PAUSE -> {
                    // Pause the page's script before pausing the WebView, and on resume restart
                    // the WebView before resuming the script.
                    webView.evaluateJavascript(
                        "try{DICE&&DICE.pause&&DICE.pause()}catch(e){}", null)
                    webView.onPause()
                }
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            webView.evaluateJavascript("try{DICE&&DICE.pause&&DICE.pause()}catch(e){}", null)
            // Detach from any parent before destroy so no view keeps the destroyed WebView.
            webView.parent?.let { (it as? ViewGroup)?.removeView(webView) }
            webView.destroy()
        }
    }
}
