package com.solrador.app.navigation

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solrador.feature.media.BlogArticleScreen

/**
 * A missing slug argument becomes an empty string. Uri.decode undoes percent-encoding in the route
 * argument.
 */
internal val blogArticleScreen: @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit = { _, entry ->
    val slug = Uri.decode(entry.arguments?.getString("slug") ?: "")
    BlogArticleScreen(slug)
}
