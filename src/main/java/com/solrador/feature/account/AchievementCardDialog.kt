/*
 * Shows a dialog that loads a bundled HTML player card into a WebView, with the profile, stats and
 * achievement fields passed in the URL's query string, then lets the user save or share a bitmap
 * of what the WebView shows. buildAchievementCardUrl runs once, when the remembered WebView is
 * created. The JS bridge flips `ready`, and that flag enables Save and Share. Both actions first
 * call captureWebView. Save then goes to saveCardToGallery, and Share goes to shareCardBitmap,
 * which writes the image through bitmapToCache. Errors during capture, save and share are caught,
 * but only saving tells the user the outcome, with a toast.
 */
package com.solrador.feature.account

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
import com.solrador.domain.model.AchievementsInfo
import com.solrador.domain.model.KycVerificationStatus
import com.solrador.domain.model.ProfileData
import com.solrador.domain.model.ProfileStats
import java.io.File
import java.io.FileOutputStream
import java.net.URLEncoder

/**
 * Dialog that renders the "player card" (file:///android_asset/achievementcard.html) in a
 * WebView and lets the user share / save it as a PNG captured with WebView.draw(canvas).
 *
 * The card signals "ready" to Kotlin via the JS bridge (AndroidCard.ready()); the Save and
 * Share actions are enabled only after that signal.
 */
@Composable
fun AchievementCardDialog(
    profile: ProfileData,
    stats: ProfileStats?,
    ach: AchievementsInfo?,
    onDismiss: () -> Unit,
) {
    val ctx = LocalContext.current
    // true once the card reports it has painted (AndroidCard.ready()).
    var ready by remember { mutableStateOf(false) }

    // Created once per dialog.
    val webView = remember {
        WebView(ctx).apply {
            // Software rendering lets WebView.draw paint the page into the plain bitmap Canvas
            // used by captureWebView.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            settings.javaScriptEnabled = true
            settings.loadWithOverviewMode = false
            settings.useWideViewPort = false

            // The object is exposed to page script as `AndroidCard`. Only its
            // @JavascriptInterface-annotated method, ready(), is callable from JS.
            addJavascriptInterface(object {
                // Called by the card (JS) once it has painted; switches to the UI thread.
                @JavascriptInterface
                fun ready() {
                    post { ready = true }
                }
            }, "AndroidCard")

            // The URL is built from the arguments at first composition only. Because `remember`
            // has no keys, later changes to profile, stats or ach do not reload the card.
            loadUrl(buildAchievementCardUrl(profile, stats, ach))
        }
    }
    // The key never changes, so onDispose runs only when the dialog leaves composition. The bridge
    // is removed before destroy(), and the WebView must not be used afterwards.
    DisposableEffect(webView) {
        onDispose {
            webView.removeJavascriptInterface("AndroidCard")
            webView.destroy()
        }
    }

    Dialog(onDismissRequest = onDismiss) {
        val cs = MaterialTheme.colorScheme
        // Dark panel when a haze backdrop is present; theme surface otherwise.
        val glassPanel = if (LocalHazeState.current != null) {
            Color(0xFF12181C)
        } else {
            cs.surface
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(22.dp))
                .background(glassPanel)
                .padding(18.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Text(
                "Your player card",
                style = MaterialTheme.typography.titleMedium,
                color = cs.onSurface,
                fontWeight = FontWeight.Bold,
            )

            // Live card WebView with a loading spinner on top until the card is ready.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.80f)
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color(0xFF0A100D)),
                contentAlignment = Alignment.Center,
            ) {
                // The factory hands back the remembered instance, so recomposition reuses the same
                // WebView and its loaded page.
                AndroidView(
                    factory = { webView },
                    modifier = Modifier.fillMaxSize(),
                )
                // Box draws children in order, so this spinner sits on top of the WebView until
                // `ready` becomes true.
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
                // Secondary action = save PNG to gallery
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(20.dp))
                        .background(cs.surfaceVariant)
                        .clickable(enabled = ready) {
                            // A null bitmap, from a zero-sized view or a failed draw, makes the
                            // click do nothing and show no toast.
                            val b = captureWebView(webView)
                            if (b != null) {
                                saveCardToGallery(ctx, b)
                            }
                        }
                        .padding(vertical = 14.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text("Save", color = cs.onSurface, fontWeight = FontWeight.Bold)
                }

                // Primary action = share
                Box(modifier = Modifier.weight(1f)) {
                    // While not ready, the button is disabled and shows a placeholder label
                    // instead of "Share".
                    FanGradientButton(
                        text = if (ready) "Share" else "…",
                        onClick = {
                            val b = captureWebView(webView)
                            if (b != null) shareCardBitmap(ctx, b)
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = ready,
                    )
                }
            }

            Text(
                "Close",
                color = cs.onSurfaceVariant,
                modifier = Modifier
                    .clickable { onDismiss() }
                    .padding(4.dp),
            )
        }
    }
}

/**
 * Returns null when the view has no size yet or when bitmap creation or drawing throws. The
 * `return null` inside the inline runCatching lambda exits this whole function. The bitmap matches
 * the view's pixel size at 4 bytes per pixel, so a 1000×1250 view needs 5,000,000 bytes.
 */
private fun captureWebView(wv: WebView): Bitmap? {
    return runCatching {
        val w = wv.width.takeIf { it > 0 } ?: return null
        val h = wv.height.takeIf { it > 0 } ?: return null
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        Canvas(bmp).also { wv.draw(it) }
        bmp
    }.getOrNull()
}

/** URL-encode a value for a query parameter (null becomes empty). */
private fun String?.urlEnc(): String = URLEncoder.encode(this ?: "", "UTF-8")

/**
 * Build the achievementcard.html URL with every field as a query param.
 */
private fun buildAchievementCardUrl(
    profile: ProfileData,
    stats: ProfileStats?,
    ach: AchievementsInfo?,
): String {
    // A blank fullName counts as missing. For example, fullName "  " with username null gives
    // "Player". A blank username is not checked and passes through.
    val displayName = (profile.fullName?.ifBlank { null } ?: profile.username ?: "Player")
    val statusStr = profile.kycStatus
    // Sent as "1" or "0" below, never as the raw status text.
    val verified = isKycApproved(statusStr)
    val member = profile.memberSince?.takeIf { it.isNotBlank() }

    // A non-blank logo key becomes a full URL through AssetUrls. That URL is then encoded as a
    // single query value.
    val logoUrl = profile.teamLogo?.takeIf { it.isNotBlank() }?.let { AssetUrls.teamLogo(it) }

    // `name` is always appended first, so every later parameter can safely start with "&".
    val b = StringBuilder("file:///android_asset/achievementcard.html?")
    b.append("name=").append(displayName.urlEnc())
    profile.username?.let { b.append("&user=").append(it.urlEnc()) }
    logoUrl?.let { b.append("&logo=").append(it.urlEnc()) }
    b.append("&verified=").append(if (verified) "1" else "0")
    // Numeric fields are appended as-is with no encoding. Points are always present, unlike the
    // optional groups below.
    b.append("&points=").append(profile.points)
    // When ach is null, level, xp and nextxp are left out entirely, so the page must cope with
    // missing parameters.
    ach?.let {
        b.append("&level=").append(it.level).append("&xp=").append(it.xp).append("&nextxp=").append(it.nextLevelXp)
    }
    stats?.let {
        b.append("&wins=").append(it.wins)
        b.append("&losses=").append(it.losses)
        b.append("&draws=").append(it.draws)
        // A fractional win rate is truncated, not rounded, so 66.9 is sent as 66.
        b.append("&winrate=").append(it.winRate.toInt())
        b.append("&bets=").append(it.totalBets)
        b.append("&rank=").append(it.rank)
    }
    // The member-since text is encoded because, unlike the numbers, it is free text.
    member?.let { b.append("&member=").append(it.urlEnc()) }

    return b.toString()
}

/** True only for a status that maps to APPROVED ("approved", any case, surrounding blanks ignored). */
fun isKycApproved(status: String): Boolean = KycVerificationStatus.from(status) == KycVerificationStatus.APPROVED

/** Share the captured bitmap via a chooser. */
private fun shareCardBitmap(ctx: Context, bmp: Bitmap) {
    // Any failure here, such as a missing chooser target or a FileProvider error, is silently
    // swallowed, with no toast.
    runCatching {
        val uri = bitmapToCache(ctx, bmp)
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_TEXT, "My SolraDor player card — challenge me!\nplayercard.example")
            // The read grant lets the receiving app open the content URI without having access to
            // this app's cache.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        ctx.startActivity(Intent.createChooser(send, "Share your card"))
    }
}

/**
 * The file name is fixed, so each share overwrites the previous image. getUriForFile throws if the
 * "shared" cache folder is not covered by the provider whose authority is the package name plus
 * ".fileprovider". That exception is caught by the caller's runCatching.
 */
private fun bitmapToCache(ctx: Context, bmp: Bitmap): Uri {
    val dir = File(ctx.cacheDir, "shared").apply { mkdirs() }
    val f = File(dir, "playercard.png")
    FileOutputStream(f).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return FileProvider.getUriForFile(ctx, "${ctx.packageName}.fileprovider", f)
}

/** Save bitmap as PNG in Pictures/SolraDor. */
private fun saveCardToGallery(ctx: Context, bmp: Bitmap) {
    runCatching {
        // The millisecond timestamp keeps successive saves from reusing the same name.
        val name = "solrador_card_${System.currentTimeMillis()}.png"
        // From Android Q the image goes through MediaStore with RELATIVE_PATH, placing it under
        // Pictures/SolraDor. Older versions write straight into the public Pictures folder, where
        // any exception, such as missing storage permission, ends in the failure toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, name)
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/SolraDor")
            }
            // insert or openOutputStream can return null; that is reported as a failed save.
            ctx.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)?.let { u ->
                ctx.contentResolver.openOutputStream(u)?.use { os -> bmp.compress(Bitmap.CompressFormat.PNG, 100, os) }
            } ?: error("Image could not be written")
        } else {
            // The result of mkdirs is ignored. If the folder still does not exist,
            // FileOutputStream throws and the failure toast is shown.
            val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SolraDor").apply { mkdirs() }
            FileOutputStream(File(dir, name)).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }.onSuccess { cardToast(ctx, "Saved to gallery") }
        .onFailure { cardToast(ctx, "Could not save card") }
}

/**
 * The callers run from click handlers on the main thread, which Toast.show needs.
 */
private fun cardToast(ctx: Context, msg: String) {
    Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
}
