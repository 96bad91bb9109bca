/*
 * Shows one news article full-screen from the article its view model holds, with a back row, an
 * optional 16:9 image, the title, a source and time line, the description and, when a link exists,
 * a source section that is handed openSource. The screen loads nothing itself; it reads
 * viewModel.article on each composition. When that article is null, a notice replaces everything
 * below the header. openSource builds a view intent for the link and lets startActivity try to
 * open it.
 */
package com.solrador.feature.media

import android.content.Context
import android.content.Intent
import android.net.Uri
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
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.NetworkImage
import com.solrador.domain.model.NewsItem

/** The news item held by [FanbetTvArticleHolder], with a link to its source. */
@Composable
fun FanbetTvArticleScreen(
    onBack: () -> Unit,
    viewModel: FanbetTvArticleViewModel = hiltViewModel(),
) {
    val cs = MaterialTheme.colorScheme
    val context = LocalContext.current
    // Null when the view model holds no article; the header row is drawn before the null check, so
    // Back still works in that case.
    val article = viewModel.article

    Column(Modifier.fillMaxSize().background(cs.background).verticalScroll(rememberScrollState())) {
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("←", style = MaterialTheme.typography.headlineSmall, color = cs.onSurface, fontWeight = FontWeight.Bold,
                modifier = Modifier.clickable { onBack() }.padding(start = 4.dp, end = 16.dp))
            Text("News", color = cs.onSurface, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        }
        if (article == null) {
            Text("Article not available.", color = cs.onSurfaceVariant, modifier = Modifier.padding(24.dp))
            // return@Column leaves only this Column's content lambda, so the header row stays on
            // screen with the notice under it.
            return@Column
        }
        // isNullOrBlank skips the whole 16:9 box for a null, empty or whitespace-only URL, so no
        // grey placeholder appears without an image.
        if (!article.imageUrl.isNullOrBlank()) {
            Box(Modifier.fillMaxWidth().aspectRatio(16f / 9f).background(cs.surfaceVariant)) {
                NetworkImage(article.imageUrl, article.title, Modifier.fillMaxSize())
            }
        }
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(article.title, color = cs.onSurface, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.ExtraBold)
            // A blank source or time becomes null and is dropped, so the separator only sits
            // between two present parts: source "Local Desk" and time "2h ago" give "Local Desk  •
            // 2h ago", while a blank time gives just "Local Desk".
            val meta = listOfNotNull(article.source?.takeIf { it.isNotBlank() }, article.time?.takeIf { it.isNotBlank() }).joinToString("  •  ")
            // With both parts missing, the joined string is empty and no meta line is drawn.
            if (meta.isNotEmpty()) Text(meta, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
            article.description?.takeIf { it.isNotBlank() }?.let { Text(it, color = cs.onSurface, style = MaterialTheme.typography.bodyLarge) }
        }
        // The source section is built only for a non-blank link, and it receives openSource by
        // function reference together with the article and context.
        if (!article.link.isNullOrBlank()) ArticleItemContent(cs, article, context, ::openSource).Content()
    }
}

/** Opens the article's source link in the browser; failures (no handler) are ignored. */
private fun openSource(article: NewsItem, context: Context) {
    // Checks the link again because openSource accepts any NewsItem; a null or blank link returns
    // before an intent is built.
    val link = article.link?.takeIf { it.isNotBlank() } ?: return
    runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link))) }
}
