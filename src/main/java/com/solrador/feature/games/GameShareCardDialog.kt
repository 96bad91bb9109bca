/*
 * Shows a dialog that loads a bundled HTML card page in a WebView, with the game details passed as
 * URL query parameters, and lets the player save or share a snapshot of it. The page reports that
 * it has finished rendering through a JavaScript bridge, which flips a Compose state flag. Until
 * then a spinner covers the preview and both buttons stay disabled. Save and Share each capture
 * the WebView's current pixels into a Bitmap first. Save writes a PNG into the public Pictures
 * folder, while Share writes it to the app cache and hands a FileProvider Uri to the system
 * chooser. Errors while capturing, saving or sharing are absorbed by runCatching, so a failure
 * shows nothing to the user.
 */
package com.solrador.feature.games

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
import java.io.File
import java.io.FileOutputStream
import java.net.URLEncoder

/**
 * The shareable game card. It renders the bundled gamecard.html asset in a
 * WebView, captures it to a Bitmap via View.draw(), and lets the player save
 * or share it. The page calls `AndroidCard.ready()` once it has rendered.
 */
@SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
@Composable
fun GameShareCardDialog(
    game: String,
    code: String,
    stake: String,
    myName: String,
    avatar: String?,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    // Starts false and becomes true only when the page calls AndroidCard.ready(). It gates both
    // buttons, the Share label and the loading overlay.
    var ready by remember { mutableStateOf(false) }
    // The WebView is built once and kept across recompositions. Its URL is loaded at creation, so
    // parameter changes after the first composition do not reload the page.
    val webView = remember {
        WebView(context).apply {
            // Software rendering keeps drawing on the ordinary Canvas path, which captureWebView
            // relies on when it calls draw() into a bitmap-backed Canvas.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            settings.javaScriptEnabled = true
            settings.loadWithOverviewMode = false
            settings.useWideViewPort = false
            addJavascriptInterface(object {
                @JavascriptInterface
                fun ready() { post { ready = true } }
            }, "AndroidCard")
            loadUrl(buildGameCardUrl(game, code, stake, myName, avatar))
        }
    }
    // Destroys the WebView when the dialog leaves composition. Because the key is the same
    // remembered instance, this runs once.
    DisposableEffect(webView) {
        onDispose { webView.destroy() }
    }

    Dialog(onDismissRequest = onDismiss) {
        val cs = MaterialTheme.colorScheme
        val hazeState = LocalHazeState.current
        // When a haze state is provided, a fixed dark colour replaces the theme surface.
        val panelBg = if (hazeState != null) Color(0xFF12181C) else cs.surface
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(22.dp))
                .background(panelBg)
                .padding(18.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Text("Share your game", color = cs.onSurface, fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium)

            // The 9:16 card preview, clipped to rounded corners.
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.62f)
                    .aspectRatio(9f / 16f)
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color(0xFF0A100D)),
                contentAlignment = Alignment.Center,
            ) {
                // The factory returns the prebuilt WebView, so the view that received the JS
                // bridge is the one displayed and captured.
                AndroidView(
                    factory = { webView },
                    modifier = Modifier.fillMaxWidth().aspectRatio(9f / 16f),
                )
                // Declared after the AndroidView inside the Box, so the overlay draws on top of
                // the page until it is ready.
                if (!ready) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        CircularProgressIndicator(color = cs.primary)
                        Text("Loading card…", color = cs.onSurfaceVariant,
                            style = MaterialTheme.typography.labelMedium)
                    }
                }
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Plain "Save" button (a surfaceVariant rounded box); the
                // gradient button beside it is the main "Share" action.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(20.dp))
                        .background(cs.surfaceVariant)
                        .clickable(enabled = ready) {
                            // A null capture, from a zero-sized view or a thrown exception, skips
                            // saving without any message.
                            captureWebView(webView)?.let {
                                saveCardToGallery(context, it)
                            }
                        }
                        .padding(vertical = 14.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text("Save", color = cs.onSurface, fontWeight = FontWeight.Bold)
                }
                Box(Modifier.weight(1f)) {
                    // Captures the view the same way as Save, then shares it. The label shows an
                    // ellipsis until the page is ready.
                    FanGradientButton(
                        text = if (ready) "Share" else "…",
                        onClick = {
                            captureWebView(webView)?.let { shareCardBitmap(context, it, game, code) }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = ready,
                    )
                }
            }
            Text("Close", color = cs.onSurfaceVariant,
                modifier = Modifier.clickable(onClick = onDismiss).padding(4.dp))
        }
    }
}

/** Capture the WebView's rendered content to a Bitmap. */
private fun captureWebView(wv: WebView): Bitmap? = runCatching {
    // A zero width or height means the view is not laid out yet, and createBitmap would throw for
    // it, so the function returns null early. For example, a 360x640 view yields an ARGB_8888
    // bitmap of 4 bytes per pixel, 921,600 bytes.
    val w = wv.width.takeIf { it > 0 } ?: return@runCatching null
    val h = wv.height.takeIf { it > 0 } ?: return@runCatching null
    val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bmp)
    wv.draw(canvas)
    bmp
}.getOrNull()

/**
 * Null becomes an empty string. URLEncoder uses form encoding, so "Big Game" becomes "Big+Game".
 */
private fun encodeParam(s: String?): String = URLEncoder.encode(s ?: "", "UTF-8")

/** file:///android_asset/gamecard.html?game=..&code=..&stake=..&name=..&avatar=.. */
private fun buildGameCardUrl(
    game: String, code: String, stake: String, name: String, avatar: String?,
): String = buildString {
    append("file:///android_asset/gamecard.html?")
    append("game=").append(encodeParam(game))
    append("&code=").append(encodeParam(code))
    append("&stake=").append(encodeParam(stake))
    // A blank or whitespace-only name is replaced with "Player" before encoding.
    append("&name=").append(encodeParam(name.ifBlank { "Player" }))
    // The avatar goes through AssetUrls.teamLogo first, and its result is encoded like the other
    // values.
    append("&avatar=").append(encodeParam(AssetUrls.teamLogo(avatar)))
}

/** Write the bitmap to cache and return a FileProvider content Uri for sharing. */
private fun bitmapToCache(context: Context, bmp: Bitmap): Uri {
    // mkdirs is harmless when the directory already exists.
    val dir = File(context.cacheDir, "shared").apply { mkdirs() }
    // Uses a fixed file name, so each share overwrites the previous card.
    val file = File(dir, "gamecard.png")
    // PNG is lossless, so the quality argument has no effect. The use block closes the stream even
    // if compress throws.
    FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    // The authority must match the FileProvider declared for the app. getUriForFile throws if the
    // file is outside that provider's paths, and the runCatching in shareCardBitmap absorbs the
    // error.
    return FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
}

private fun shareCardBitmap(context: Context, bmp: Bitmap, game: String, code: String) {
    runCatching {
        val uri = bitmapToCache(context, bmp)
        val text = "Take me on at PlayZone! Join code: $code\nplayzone.example"
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_TEXT, text)
            // This grant lets the receiving app read the content Uri, which it could not open
            // otherwise.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(Intent.createChooser(intent, "Share game card"))
    }
}

private fun saveCardToGallery(context: Context, bmp: Bitmap) {
    runCatching {
        // A millisecond timestamp gives each save a distinct file name.
        val name = "playzone_game_${System.currentTimeMillis()}.png"
        // On API 29 and above, the image is inserted through MediaStore with a relative path.
        // Older versions write directly into the public Pictures directory.
        val saved = if (Build.VERSION.SDK_INT >= 29) {
            val cv = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, name)
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/PlayZone")
            }
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv)
            // saved is true only if insert returned a Uri, the stream opened, and compress
            // returned true. Any null along the way gives false.
            uri?.let { context.contentResolver.openOutputStream(it)?.use { os -> bmp.compress(Bitmap.CompressFormat.PNG, 100, os) } } == true
        } else {
            val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PlayZone").apply { mkdirs() }
            // This branch's value is compress's own Boolean result.
            FileOutputStream(File(dir, name)).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Only a successful save shows a toast. Failures, including thrown exceptions, stay
        // silent.
        if (saved) cardToast(context, "Saved to gallery")
    }
}

/**
 * Shows a short-duration toast with the given message.
 */
private fun cardToast(context: Context, msg: String) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}
