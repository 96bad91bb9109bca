/*
 * Hosts the blog screen as a destination and maps a tapped slug to a "blog/<slug>" push via
 * mainScaffoldPush.
 */
package com.solrador.app.navigation

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.feature.media.BlogScreen

internal class BlogRoute(
    private val menuOpen: MutableState<Boolean>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Keyed on both constructor values so the lambda is reused across recompositions;
        // Uri.encode keeps a slug like "a/b" as one segment, "a%2Fb".
        val onSlugClick = remember(menuOpen, navController) {
            { slug: String -> mainScaffoldPush(navController, menuOpen, "blog/${Uri.encode(slug)}") }
        }
        BlogScreen(onSlugClick = onSlugClick)
    }
}
