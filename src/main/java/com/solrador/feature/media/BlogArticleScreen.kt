/*
 * Shows one blog article looked up by its slug. The screen collects the view model's state, asks
 * it to load whenever the slug changes, and chooses one of three views: a spinner, an error or
 * not-found message with a retry, or the article in a scrolling column. The article column uses
 * helpers further down: ReaderMeta for the metadata line, HtmlBody for the HTML body, and
 * ShareRow, whose button calls shareArticle. The text colour goes to HtmlBody as an ARGB int
 * because the hosted TextView is not themed by Compose.
 */
package com.solrador.feature.media

import android.content.Context
import android.content.Intent
import android.text.method.LinkMovementMethod
import android.widget.TextView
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.AssetUrls
import com.solrador.core.ui.components.NetworkImage
import com.solrador.domain.model.BlogArticle

/**
 * Read-only article view.
 *
 * The body is HTML, so it renders through an Android [TextView] hosted
 * in an [AndroidView].
 */
@Composable
fun BlogArticleScreen(
    slug: String,
    viewModel: BlogArticleViewModel = hiltViewModel(),
) {
    // Reading this delegated state recomposes the screen on every new emission from the view
    // model.
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme
    val context = LocalContext.current

    // Keyed on slug, so load runs on first composition and again only when the slug changes, not
    // on each recomposition. This call leaves force at its default, while Retry passes force =
    // true.
    LaunchedEffect(slug) {
        viewModel.load(slug)
    }

    Box(modifier = Modifier.fillMaxSize().background(cs.background), contentAlignment = Alignment.TopStart) {
        when {
            state.loading -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = cs.primary)
                }
            }

            // This is checked after loading, so a leftover error or article never shows while a
            // load is running. A missing article with no error falls back to the fixed "Article
            // not found." text.
            state.error != null || state.article == null -> {
                Box(modifier = Modifier.fillMaxSize().padding(32.dp), contentAlignment = Alignment.Center) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        Text(
                            state.error ?: "Article not found.",
                            color = cs.onSurfaceVariant,
                        )
                        Text(
                            text = "Retry",
                            color = cs.primary,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.clickable { viewModel.load(slug, force = true) },
                        )
                    }
                }
            }

            else -> {
                // state is a delegated property, so Kotlin cannot smart-cast it. The branch above
                // already catches a null article, so this !! cannot fail here.
                val article = state.article!!
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                ) {
                    // The 16:9 header appears only for a non-null, non-blank thumbnail URL. The
                    // surfaceVariant fill shows behind the image while it loads or if it fails.
                    if (!article.thumbnailUrl.isNullOrBlank()) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(16f / 9f)
                                .background(cs.surfaceVariant),
                        ) {
                            NetworkImage(
                                article.thumbnailUrl,
                                article.title,
                                Modifier.fillMaxSize(),
                            )
                        }
                    }

                    Column(
                        modifier = Modifier.padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // A null or blank category adds no row, so it takes no spacing slot in the
                        // column.
                        article.categoryName?.takeIf { it.isNotBlank() }?.let {
                            Text(
                                it.uppercase(),
                                color = cs.primary,
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                        Text(
                            article.title,
                            color = cs.onSurface,
                            style = MaterialTheme.typography.headlineSmall,
                            fontWeight = FontWeight.ExtraBold,
                        )
                        ReaderMeta(article)
                        article.excerpt?.takeIf { it.isNotBlank() }?.let {
                            Text(
                                it,
                                color = cs.onSurfaceVariant,
                                style = MaterialTheme.typography.bodyLarge,
                                fontWeight = FontWeight.Medium,
                            )
                        }
                        // The TextView takes a colour int, so the theme colour is converted to
                        // ARGB here.
                        HtmlBody(article.body, cs.onSurface.toArgb())
                        ShareRow(
                            onShare = { shareArticle(article, context) },
                        )
                    }
                }
            }
        }
    }
}

// Opens the system share sheet; failures (e.g. no handler) are ignored.
private fun shareArticle(article: BlogArticle, context: Context) {
    val url = "${AssetUrls.base.trimEnd('/')}/mobile/?page=blog-article&slug=${article.slug}"
    runCatching {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, article.title)
            // The title is repeated at the start of the text, so targets that ignore EXTRA_SUBJECT
            // still get it, followed by the URL on the next line.
            putExtra(Intent.EXTRA_TEXT, "${article.title}\n$url")
        }
        // Wrapping the intent in createChooser shows the picker on every share instead of reusing
        // a default app.
        context.startActivity(Intent.createChooser(intent, "Share article"))
    }
}

@Composable
private fun ReaderMeta(article: BlogArticle) {
    val cs = MaterialTheme.colorScheme
    // Each part is added only when it has a value. For example, author "Editor", no date, 5
    // minutes and 0 views gives "By Editor  •  5 min read".
    val parts = buildList {
        article.author?.takeIf { it.isNotBlank() }?.let { add("By $it") }
        // A null result from formatBlogDate adds nothing, so an article with no usable date has no
        // empty slot in the line.
        formatBlogDate(article.publishedAt)?.let { add(it) }
        if (article.readTimeMinutes > 0) add("${article.readTimeMinutes} min read")
        if (article.viewCount > 0) add("${article.viewCount} views")
    }
    // When no parts remain, nothing is emitted, so the parent column does not space around an
    // empty line.
    if (parts.isEmpty()) return
    Text(
        parts.joinToString("  •  "),
        color = cs.onSurfaceVariant,
        fontSize = 11.sp,
    )
}

/**
 * Renders the article's stored HTML in an Android [TextView]. Tag support
 * is limited to what [HtmlCompat.fromHtml] handles.
 */
@Composable
private fun HtmlBody(html: String, textColorArgb: Int) {
    // A blank body emits no view at all.
    if (html.isBlank()) return
    // factory builds the TextView once, and update runs on later recompositions. So when html
    // changes, only the parsed text is replaced, while colour, size and spacing stay as set here.
    AndroidView(
        factory = { ctx ->
            TextView(ctx).apply {
                setTextColor(textColorArgb)
                // This single-argument setTextSize uses sp units, so the body follows the user's
                // font scale.
                setTextSize(16f)
                // setLineSpacing(0f, 1.25f) adds no fixed extra space and sets the line height to
                // 1.25 times its normal size.
                setLineSpacing(0f, 1.25f)
                // Without this movement method, links in the parsed HTML would show but could not
                // be tapped.
                movementMethod = LinkMovementMethod.getInstance()
            }
        },
        update = { tv ->
            tv.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp),
    )
}

@Composable
private fun ShareRow(onShare: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    // The order of modifiers matters here. clip comes before background and clickable, so the fill
    // and the ripple stay inside the rounded corners. The padding after clickable falls inside the
    // touch area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(cs.surfaceVariant)
            .clickable(onClick = onShare)
            .padding(vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // contentDescription is null because the "Share" text beside the icon already labels
            // the button.
            Icon(imageVector = Icons.Filled.Share, contentDescription = null, tint = cs.primary)
            Text("Share", color = cs.primary, fontWeight = FontWeight.Bold)
        }
    }
}
