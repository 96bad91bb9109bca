/*
 * Renders the media tab from MediaViewModel's state flow as one lazy list with up to three
 * sections: highlighted videos as large cards, regular videos as compact rows, and news as rows. A
 * video tap passes the item's YouTube URL to onUrlClick, and a news tap passes the whole NewsItem
 * to onTvArticleClick, so the caller does the navigation. Pulling to refresh calls viewModel.load.
 * A full-screen spinner takes the place of the list only while loading with no content at all.
 */
package com.solrador.feature.media

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.LoadingSpinner
import com.solrador.core.ui.components.NetworkImage
import com.solrador.core.ui.components.PullRefresh
import com.solrador.core.ui.components.panelCard
import com.solrador.domain.model.NewsItem
import com.solrador.domain.model.TvItem

/** TV and news: highlighted and regular videos open the player, news items open the article. */
@Composable
fun MediaScreen(
    onTvArticleClick: (NewsItem) -> Unit,
    onUrlClick: (String) -> Unit,
    viewModel: MediaViewModel = hiltViewModel(),
) {
    // collectAsState recomposes on each new state; c is the content of that state, and all three
    // lists are read from it.
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme
    val c = state.content
    // True only when highlights, videos and news are all empty. It drives both the first-load
    // spinner and the placeholder line inside the list.
    val empty = c.highlighted.isEmpty() && c.regular.isEmpty() && c.news.isEmpty()

    Column(Modifier.fillMaxSize().background(cs.background)) {
        Text("Media", color = cs.onSurface, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(start = 24.dp, top = 12.dp, bottom = 12.dp))
        // A reload with content already shown keeps the list and shows only the pull indicator,
        // because the spinner needs empty as well; return@Column exits the column lambda and keeps
        // the title.
        if (state.loading && empty) { LoadingSpinner(); return@Column }
        // refreshing mirrors state.loading, so the indicator stays until the view model clears the
        // flag, whichever call started the load.
        PullRefresh(refreshing = state.loading, onRefresh = { viewModel.load() }, modifier = Modifier.fillMaxSize()) {
            LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // Reached only when not loading and all lists are empty, for example after a load
                // that returned nothing; the list still accepts a pull to refresh.
                if (empty) item { Text("Nothing to show yet.", color = cs.onSurfaceVariant) }
                // Each section label is emitted only when its list has items, so an empty section
                // leaves no label behind.
                if (c.highlighted.isNotEmpty()) item { Label("Highlights") }
                // A video with a null youtubeUrl is still clickable, but the tap does nothing
                // because let skips onUrlClick.
                items(c.highlighted) { v -> VideoCard(v) { v.youtubeUrl?.let(onUrlClick) } }
                if (c.regular.isNotEmpty()) item { Label("Videos") }
                items(c.regular) { v -> VideoRow(v) { v.youtubeUrl?.let(onUrlClick) } }
                if (c.news.isNotEmpty()) item { Label("News") }
                items(c.news) { n -> NewsRow(n) { onTvArticleClick(n) } }
            }
        }
    }
}

/**
 * Highlight card: the thumbnail fills a 16:9 box with a play badge centred over it, the title is
 * capped at two lines and the subtitle shows only when not blank.
 */
@Composable
private fun VideoCard(v: TvItem, onClick: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    Column(Modifier.fillMaxWidth().panelCard(RoundedCornerShape(16.dp)).clickable(onClick = onClick)) {
        Box(Modifier.fillMaxWidth().aspectRatio(16f / 9f).background(cs.surfaceVariant), contentAlignment = Alignment.Center) {
            NetworkImage(v.thumbnailUrl, v.title, Modifier.fillMaxSize())
            // Declared after the image in the same Box, so it draws on top; RoundedCornerShape(50)
            // means 50 percent corners, which gives a pill shape.
            Text("▶", color = cs.onPrimary, style = MaterialTheme.typography.headlineMedium,
                modifier = Modifier.background(cs.primary.copy(alpha = 0.8f), RoundedCornerShape(50)).padding(horizontal = 16.dp, vertical = 6.dp))
        }
        Column(Modifier.padding(12.dp)) {
            Text(v.title, color = cs.onSurface, fontWeight = FontWeight.Bold, maxLines = 2)
            v.subtitle?.takeIf { it.isNotBlank() }?.let { Text(it, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall, maxLines = 1) }
        }
    }
}

/**
 * Compact video row: a fixed 112 by 63 dp thumbnail, which is 16:9 at that width, next to a text
 * column that takes the remaining width through weight.
 */
@Composable
private fun VideoRow(v: TvItem, onClick: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    Row(Modifier.fillMaxWidth().panelCard(RoundedCornerShape(14.dp)).clickable(onClick = onClick).padding(10.dp),
        verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        NetworkImage(v.thumbnailUrl, v.title, Modifier.size(width = 112.dp, height = 63.dp).clip(RoundedCornerShape(8.dp)).background(cs.surfaceVariant))
        Column(Modifier.weight(1f)) {
            // The subtitle is preferred for the line under the title; the description is used only
            // when the subtitle is null, not when it is blank, so a blank subtitle hides that line
            // even if a description exists.
            Text(v.title, color = cs.onSurface, fontWeight = FontWeight.SemiBold, maxLines = 2)
            (v.subtitle ?: v.description)?.takeIf { it.isNotBlank() }?.let {
                Text(it, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall, maxLines = 2)
            }
        }
    }
}

/**
 * News row: the 72 dp image appears only for a non-blank URL, so rows without one start with the
 * text. The meta line joins a non-blank source and time with a bullet and is omitted when both are
 * blank.
 */
@Composable
private fun NewsRow(n: NewsItem, onClick: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    Row(Modifier.fillMaxWidth().panelCard(RoundedCornerShape(14.dp)).clickable(onClick = onClick).padding(10.dp),
        verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        if (!n.imageUrl.isNullOrBlank()) {
            NetworkImage(n.imageUrl, n.title, Modifier.size(72.dp).clip(RoundedCornerShape(8.dp)).background(cs.surfaceVariant))
        }
        Column(Modifier.weight(1f)) {
            Text(n.title, color = cs.onSurface, fontWeight = FontWeight.SemiBold, maxLines = 3)
            val meta = listOfNotNull(n.source?.takeIf { it.isNotBlank() }, n.time?.takeIf { it.isNotBlank() }).joinToString("  •  ")
            if (meta.isNotEmpty()) Text(meta, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall, maxLines = 1)
        }
    }
}

@Composable
private fun Label(text: String) {
    Text(text, color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
}
