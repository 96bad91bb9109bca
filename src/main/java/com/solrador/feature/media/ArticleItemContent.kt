/*
 * Draws a full-width, tinted, tappable row that invites the reader to open the article's source.
 * Each tap goes back to the caller's openSource handler with the stored article and context.
 */
package com.solrador.feature.media

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solrador.domain.model.NewsItem

/**
 * Renders the "Read full article" row of the article screen.
 * [openSource] is the screen's handler for opening the article's source.
 */
internal class ArticleItemContent(
    private val cs: ColorScheme,
    private val article: NewsItem,
    private val context: Context,
    private val openSource: (NewsItem, Context) -> Unit,
) {
    /**
     * Modifier order matters here. The first 16dp padding sits outside the clip and tint, so it
     * acts as a margin. Clickable comes before the inner padding, so the whole rounded, tinted
     * area responds to taps.
     */
    @Composable
    fun Content() {
        // Source-attribution CTA; tapping it opens the article's source
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(cs.primary.copy(alpha = 0.1f))
                .clickable { openSource(article, context) }
                .padding(horizontal = 16.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is decorative, so accessibility services read only the text lines.
            Icon(Icons.Default.Share, contentDescription = null, tint = cs.primary)
            // Weight 1f gives the text column all the row width left after the icon and the 10dp
            // gap.
            Column(modifier = Modifier.weight(1f)) {
                Text("Read full article", color = cs.onSurface, fontWeight = FontWeight.Bold)
                // A null, empty or whitespace-only source skips the second line, so a source of "
                // " leaves only the title.
                article.source?.takeIf { it.isNotBlank() }?.let {
                    Text("at $it", color = cs.onSurfaceVariant, fontSize = 12.sp)
                }
            }
        }
    }
}
