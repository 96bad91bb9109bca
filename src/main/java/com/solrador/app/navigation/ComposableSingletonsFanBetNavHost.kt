package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solrador.feature.media.BlogArticleScreen

/**
 * A missing slug argument becomes an empty string. Navigation has already undone the
 * percent-encoding of the route argument.
 */
internal val blogArticleScreen: @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit = { _, entry ->
    val slug = entry.arguments?.getString("slug") ?: ""
    BlogArticleScreen(slug)
}
