/*
 * Hosts the video player, reading the url argument from the back stack entry and passing it along
 * with a back action.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.feature.media.VideoPlayerScreen

internal class VideoPlayerRoute(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing argument or bundle becomes an empty string, so the screen never receives null.
        val url = entry.arguments?.getString("url").orEmpty()
        val onBack = remember(navController) { { mainScaffoldBack(navController) } }
        VideoPlayerScreen(url = url, onBack = onBack)
    }
}
