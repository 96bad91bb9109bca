/*
 * Plays a video URL inside a WebView by building a small HTML page around it. youtubeId picks the
 * branch: a match becomes a YouTube embed iframe with autoplay, and anything else becomes an HTML5
 * video tag whose src has its double quotes percent-encoded. The page is loaded in the AndroidView
 * factory with the YouTube origin as the base URL, and the WebView is destroyed when the view is
 * released. A separate link sends the raw URL to any app that handles a view intent.
 */
package com.solrador.feature.media

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Plays [url] in a WebView: a YouTube link through YouTube's embed player, any other video URL
 * in an HTML5 video element.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun VideoPlayerScreen(url: String, onBack: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    val context = LocalContext.current
    // Computed on every recomposition. The html and page strings follow from it, but the WebView
    // receives page only in factory, when the view is created.
    val ytId = youtubeId(url)
    // Replacing each double quote with %22 keeps the URL from closing the src attribute early.
    val html = if (ytId != null) {
        "<iframe src=\"https://www.youtube.com/embed/$ytId?autoplay=1&playsinline=1\" " +
            "allow=\"autoplay; encrypted-media; fullscreen\" allowfullscreen></iframe>"
    } else {
        "<video src=\"${url.replace("\"", "%22")}\" controls autoplay playsinline></video>"
    }
    // The style removes margins, sets a black background and stretches the player to 100 percent,
    // so the 16:9 AndroidView box decides the player size.
    val page = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
        "<style>html,body{margin:0;height:100%;background:#000}iframe,video{border:0;width:100%;height:100%}</style>" +
        "</head><body>$html</body></html>"

    Column(Modifier.fillMaxSize().background(cs.background)) {
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("←", style = MaterialTheme.typography.headlineSmall, color = cs.onSurface, fontWeight = FontWeight.Bold,
                modifier = Modifier.clickable { onBack() }.padding(start = 4.dp, end = 16.dp))
            Text("Video", color = cs.onSurface, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        }
        AndroidView(
            factory = { ctx ->
                WebView(ctx).apply {
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    // Without this setting, the autoplay attributes in the page would wait for a
                    // user gesture.
                    settings.mediaPlaybackRequiresUserGesture = false
                    // A plain WebViewClient keeps page navigation inside this WebView instead of
                    // handing it to another app; a default WebChromeClient is set as well.
                    webViewClient = WebViewClient()
                    webChromeClient = WebChromeClient()
                    // Both branches load with this base URL, so the inline page runs with the
                    // YouTube origin whether it holds an iframe or a video tag.
                    loadDataWithBaseURL("https://www.youtube.com", page, "text/html", "utf-8", null)
                }
            },
            onRelease = { it.destroy() },
            modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
        )
        // A blank url hides the link. A non-blank one is parsed and launched as it is, and
        // runCatching drops any exception from startActivity, such as no app to handle it.
        if (url.isNotBlank()) {
            Text(
                "Open in another app", color = cs.primary, fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(16.dp).clickable {
                    runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
                },
            )
        }
    }
}

/** The video id of a YouTube watch, short, embed or shorts link; null for anything else. */
internal fun youtubeId(url: String): String? {
    // Group 1 captures the id after watch?v= (also when v follows other query parameters), embed/,
    // shorts/ or youtu.be/, and needs at least six letters, digits, underscores or hyphens. For
    // example, youtube.com/watch?list=x&v=abc123XYZ gives abc123XYZ, while youtu.be/abc is too
    // short and gives null.
    val m = Regex("""(?:youtube\.com/(?:watch\?(?:.*&)?v=|embed/|shorts/)|youtu\.be/)([A-Za-z0-9_-]{6,})""").find(url)
    return m?.groupValues?.get(1)
}
