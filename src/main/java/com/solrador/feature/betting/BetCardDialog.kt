/*
 * Shows a dialog that previews a bet as a bundled HTML card and lets the user save or share it as
 * a PNG image. The card's data is URL-encoded into the asset page's query string once, when the
 * WebView is first created, and the page calls a JavaScript bridge when it has finished rendering.
 * That callback sets Compose state that hides the loading overlay and enables the Save and Share
 * actions. Both actions draw the same WebView into a bitmap, then write it to the device gallery
 * or to a cache file that is offered through an Android share chooser. The WebView lives as long
 * as the dialog's composition and is destroyed when the dialog leaves it.
 */
package com.solrador.feature.betting

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.core.content.FileProvider
import com.solrador.core.ui.AssetUrls
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.LocalHazeState
import com.solrador.domain.model.BetDetail
import java.io.File
import java.net.URLEncoder
import java.util.Locale

/**
 * Shareable bet card: renders the bundled betcard.html inside a WebView and
 * captures what is displayed with WebView.draw() for Save (MediaStore) and
 * Share (FileProvider intent chooser). The card data is passed via query-string
 * params.
 */

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun BetCardDialog(
    bet: BetDetail,
    myName: String,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    // Local copy of the bridge flag, refreshed on every recomposition; it only ever goes from
    // false to true.
    var ready by remember { mutableStateOf(false) }
    // Set from the page through the "AndroidCard" JavaScript bridge once the card is ready.
    val readyState = remember { mutableStateOf(false) }

    // One WebView instance reused for both display and capture.
    val view: WebView =
        remember {
            WebView(context).apply {
                // Software layer rendering is set before loading, so that draw() into a bitmap
                // Canvas in captureWebView paints the page content as shown.
                setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                settings.javaScriptEnabled = true
                // With overview mode and wide viewport both off, the page lays out at the view's
                // own width rather than a desktop-sized viewport.
                settings.loadWithOverviewMode = false
                settings.useWideViewPort = false
                addJavascriptInterface(
                    object {
                        @JavascriptInterface
                        fun ready() {
                            // Bridge methods are called off the UI thread, so the state write is
                            // posted to the view's thread before it touches Compose state.
                            post { readyState.value = true }
                        }
                    },
                    "AndroidCard",
                )
                // The URL is built only once, inside remember, so later changes to bet or myName
                // do not reload the card.
                loadUrl(buildBetCardUrl(bet, myName))
            }
        }
    // Reading readyState here subscribes this composable, so the page's ready() call triggers a
    // recomposition that updates the overlay and buttons.
    ready = readyState.value
    // Keyed on the remembered view, so disposal happens once, when the dialog leaves composition.
    DisposableEffect(view) {
        onDispose {
            // The bridge is detached before destroy() so the page cannot call into the callback
            // object afterwards.
            view.removeJavascriptInterface("AndroidCard")
            view.destroy()
        }
    }

    Dialog(onDismissRequest = onDismiss) {
        val cs = MaterialTheme.colorScheme
        // When a haze state is provided, a fixed dark panel colour is used instead of the theme
        // surface.
        val panel = if (LocalHazeState.current != null) Color(0xFF12181C) else cs.surface
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(22.dp))
                    .background(panel)
                    .padding(18.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Text("Share your bet", color = cs.onSurface, fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium)

            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .aspectRatio(4f / 5f)
                        .clip(RoundedCornerShape(16.dp))
                        .background(Color(0xFF0A100D)),
                contentAlignment = Alignment.Center,
            ) {
                // The factory returns the already remembered WebView, so the view that is captured
                // is the same one on screen.
                AndroidView(factory = { view }, modifier = Modifier.fillMaxSize())
                // The overlay covers the WebView until the page reports ready; capture before that
                // point would get a half-drawn card.
                if (!ready) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        CircularProgressIndicator(color = cs.primary)
                        Text("Loading card…", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
                    }
                }
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Box(
                    modifier =
                        Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(20.dp))
                            .background(cs.surfaceVariant)
                            .clickable(enabled = ready) {
                                // A null bitmap (view not laid out yet) silently skips saving; any
                                // exception from saveToGallery becomes the failure toast.
                                captureWebView(view)?.let { bmp ->
                                    runCatching { saveToGallery(context, bmp) }
                                        .onSuccess { toast(context, "Saved to gallery") }
                                        .onFailure { toast(context, "Could not save the card") }
                                }
                            }
                            .padding(vertical = 14.dp),
                    contentAlignment = Alignment.Center,
                ) { Text("Save", color = cs.onSurface, fontWeight = FontWeight.Bold) }
                Box(modifier = Modifier.weight(1f)) {
                    // While not ready, the button shows an ellipsis and stays disabled.
                    FanGradientButton(
                        if (ready) "Share" else "…",
                        onClick = { captureWebView(view)?.let { bmp -> shareBitmap(context, bmp, bet) } },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = ready,
                    )
                }
            }
            Text(
                "Close",
                color = cs.onSurfaceVariant,
                modifier = Modifier.clickable(onClick = onDismiss).padding(4.dp),
            )
        }
    }
}

// ── card URL (data only; the HTML owns its own animation) ────────────────────

private fun buildBetCardUrl(bet: BetDetail, myName: String): String {
    // Null values are encoded as empty parameters; URLEncoder turns spaces into '+', as form
    // encoding does.
    fun e(s: String?) = URLEncoder.encode(s ?: "", "UTF-8")
    // Outcome text is matched case-insensitively, e.g. "LOST" and "Loss" both become "loss"; a
    // null or unrecognised outcome becomes "matched".
    val result =
        when (bet.myOutcome?.lowercase(Locale.ROOT)) {
            "win" -> "win"
            "draw" -> "draw"
            "lose", "loss", "lost" -> "loss"
            else -> "matched"
        }
    // Example: a stake of 100 with winnings of 150 gives net 50 and delta "+50 FC", while a stake
    // of 100 with winnings of 0 gives "-100 FC"; zero shows as "+0 FC".
    val net = bet.myWinnings - bet.myAmount
    val delta = (if (net >= 0.0) "+" else "") + fmtFc(net) + " FC"
    // A missing side's score shows as 0, e.g. "2 – 0"; without a score the parameter is empty.
    val score = if (bet.hasScore) "${bet.teamAScore ?: 0} \u2013 ${bet.teamBScore ?: 0}" else ""
    return buildString {
        // The card page is loaded from the app's assets folder, and every field below becomes one
        // query parameter.
        append("file:///android_asset/betcard.html?")
        append("league=").append(e("PEER-TO-PEER BET"))
        append("&ta=").append(e(bet.teamA)).append("&tb=").append(e(bet.teamB))
        append("&la=").append(e(AssetUrls.teamLogo(bet.teamALogo)))
            .append("&lb=").append(e(AssetUrls.teamLogo(bet.teamBLogo)))
        append("&me=").append(e(myName.ifBlank { "You" })).append("&opp=").append(e(bet.opponent ?: "Open"))
        append("&stake=").append(e(fmtFc(bet.myAmount))).append("&odd=")
            .append(e(if (bet.myOdds > 0.0) String.format("%.2f", bet.myOdds) else "\u2014"))
        // result is appended without encoding because it is always one of four fixed lowercase
        // words.
        append("&status=").append(e(bet.status)).append("&result=").append(result)
        append("&delta=").append(e(delta)).append("&score=").append(e(score))
    }
}

// ── capture / save / share ───────────────────────────────────────────────────

/** Render what the WebView currently displays to a bitmap. */
private fun captureWebView(wv: WebView): Bitmap? =
    runCatching {
        // Before the first layout the width or height is 0, which would make createBitmap throw,
        // so null is returned instead.
        val w = wv.width
        if (w <= 0) return@runCatching null
        val h = wv.height
        if (h <= 0) return@runCatching null
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        // draw() paints the view's current content into the bitmap at its on-screen pixel size.
        wv.draw(Canvas(bmp))
        bmp
    }.getOrNull()

private fun bitmapToCache(context: Context, bmp: Bitmap): Uri {
    // Every share writes to the same file name, so each new card overwrites the previous cached
    // image.
    val dir = File(context.cacheDir, "shared").apply { mkdirs() }
    val file = File(dir, "betcard.png")
    file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    // The authority is built from the package name and has to match a FileProvider declared for
    // the app with a path that covers cache/shared.
    return FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
}

private fun shareBitmap(context: Context, bmp: Bitmap, bet: BetDetail) {
    runCatching {
        val uri = bitmapToCache(context, bmp)
        // The join code line is added only when the bet has a reference id.
        val joinCode = bet.referenceId?.let { "\nJoin code: $it" } ?: ""
        val text = "My Wagerly bet: ${bet.teamA} vs ${bet.teamB}$joinCode\nwagerly.example"
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_TEXT, text)
            // Grants the receiving app temporary read access to the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // Any failure while writing the cache file or starting the chooser is caught by
        // runCatching and ignored.
        context.startActivity(Intent.createChooser(send, "Share bet card"))
    }
}

private fun saveToGallery(context: Context, bmp: Bitmap) {
    run {
        // The millisecond timestamp gives each save its own file name.
        val name = "wagerly_bet_${System.currentTimeMillis()}.png"
        // From Android Q onward the image is inserted through MediaStore into Pictures/ plus a
        // subfolder; older versions write straight to the public Pictures directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values =
                ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, name)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Wagerly")
                }
            // A null URI or a null output stream both leave the let chain null, which leads to
            // error() and the failure toast in the caller.
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            // If insert returns null, nothing is written and the save fails.
            uri?.let { s -> context.contentResolver.openOutputStream(s)?.use { out -> bmp.compress(Bitmap.CompressFormat.PNG, 100, out) } }
                ?: error("Image not written")
        } else {
            // On versions before Q this writes to shared storage directly, so the subfolder is
            // created first if it is missing.
            val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Wagerly")
            dir.mkdirs()
            File(dir, name).outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}

private fun toast(context: Context, msg: String) =
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()

/**
 * Whole numbers print without decimals and others with two, both with locale grouping, e.g. 1500.0
 * gives "1,500" and 12.5 gives "12.50".
 */
private fun fmtFc(v: Double) = if (v == v.toLong().toDouble()) String.format("%,d", v.toLong()) else String.format("%,.2f", v)
