/*
 * Shows the blog list from BlogViewModel's state and sends search text and category picks back to
 * the view model. When an article is tapped, its slug goes to the caller. The title, search field
 * and category chips stay above a body that shows one of three things: a spinner, an error with a
 * retry link, or a pull-to-refresh list. ArticleCard draws each row and Chip draws each category
 * filter.
 */
package com.solrador.feature.media

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.LoadingSpinner
import com.solrador.core.ui.components.NetworkImage
import com.solrador.core.ui.components.PullRefresh
import com.solrador.core.ui.components.panelCard
import com.solrador.domain.model.BlogArticle

/** Blog list with search, category chips and pull to refresh; a tap opens the article. */
@Composable
fun BlogScreen(
    onSlugClick: (String) -> Unit,
    viewModel: BlogViewModel = hiltViewModel(),
) {
    // Each new state from the view model recomposes the screen, so the field, chips and list
    // always reflect the same snapshot.
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme

    Column(Modifier.fillMaxSize().background(cs.background)) {
        Text("Blog", color = cs.onSurface, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(start = 24.dp, top = 12.dp, bottom = 8.dp))
        OutlinedTextField(
            value = state.query, onValueChange = viewModel::onQueryChange, singleLine = true,
            placeholder = { Text("Search articles...") },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        )
        // With no categories the whole chip row is left out, including "All", so the search field
        // sits directly above the list.
        if (state.categories.isNotEmpty()) {
            Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // "All" counts as selected when no category id is set, and tapping it passes null
                // to clear the filter.
                Chip("All", state.selectedCategoryId == null) { viewModel.onCategorySelected(null) }
                state.categories.forEach { c -> Chip(c.name, state.selectedCategoryId == c.id) { viewModel.onCategorySelected(c.id) } }
            }
        }
        when {
            // The spinner covers the body only on a first load; a reload while articles are shown
            // falls through to the list, which stays visible.
            state.loading && state.articles.isEmpty() -> LoadingSpinner()
            // An error replaces the list only when there is nothing to show; with articles present
            // the error is not displayed and the old list remains.
            state.error != null && state.articles.isEmpty() -> Column(Modifier.fillMaxWidth().padding(32.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // This branch already required error to be non-null, so the empty-string fallback
                // is not expected to show.
                Text(state.error ?: "", color = cs.onSurfaceVariant)
                // Retry calls load with its defaults, while a pull passes refresh = true.
                Text("Retry", color = cs.primary, fontWeight = FontWeight.Bold, modifier = Modifier.clickable { viewModel.load() })
            }
            else -> PullRefresh(refreshing = state.refreshing, onRefresh = { viewModel.load(refresh = true) }, modifier = Modifier.fillMaxSize()) {
                LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    // The empty message sits inside the refreshable list, so a user can still pull
                    // to reload when a search or category matches nothing.
                    if (state.articles.isEmpty()) item { Text("No articles found.", color = cs.onSurfaceVariant) }
                    items(state.articles) { a -> ArticleCard(a) { onSlugClick(a.slug) } }
                }
            }
        }
    }
}

@Composable
private fun ArticleCard(a: BlogArticle, onClick: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    // The click modifier comes after panelCard, so the whole card, image included, is the tap
    // target.
    Column(Modifier.fillMaxWidth().panelCard(RoundedCornerShape(16.dp)).clickable(onClick = onClick)) {
        // A null or blank thumbnail drops the image box entirely, so the card starts with its
        // text.
        if (!a.thumbnailUrl.isNullOrBlank()) {
            // The 16:9 box with a surfaceVariant fill gives the image a fixed height, for example
            // 180dp on a 320dp-wide card.
            Box(Modifier.fillMaxWidth().aspectRatio(16f / 9f).background(cs.surfaceVariant)) {
                NetworkImage(a.thumbnailUrl, a.title, Modifier.fillMaxSize())
            }
        }
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            if (a.categoryName.isNotBlank()) {
                Text(a.categoryName.uppercase(), color = cs.primary, style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.Bold)
            }
            Text(a.title, color = cs.onSurface, fontWeight = FontWeight.Bold, maxLines = 2)
            if (a.excerpt.isNotBlank()) Text(a.excerpt, color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodySmall, maxLines = 3)
            // A null date from formatBlogDate and a read time of 0 or less are both dropped. A
            // date with 5 minutes gives "date  •  5 min read", and neither gives an empty list,
            // which hides the line.
            val meta = listOfNotNull(formatBlogDate(a.publishedAt), a.readTimeMinutes.takeIf { it > 0 }?.let { "$it min read" })
            if (meta.isNotEmpty()) Text(meta.joinToString("  •  "), color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
        }
    }
}

@Composable
private fun Chip(label: String, selected: Boolean, onClick: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    // RoundedCornerShape(50) rounds each corner by 50 percent, which makes a pill.
    Box(
        Modifier.background(if (selected) cs.primary else cs.surfaceVariant, RoundedCornerShape(50))
            .clickable(onClick = onClick).padding(horizontal = 14.dp, vertical = 8.dp),
    ) { Text(label, color = if (selected) Color.White else cs.onSurface, style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.Bold) }
}
