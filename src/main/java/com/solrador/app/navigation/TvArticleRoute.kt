/*
 * Hosts the TV article screen; the route has no arguments, so only a back action is passed in.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.feature.media.FanbetTvArticleScreen

internal class TvArticleRoute(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Keyed on the controller so the callback stays stable across recompositions.
        val onBack = remember(navController) { { mainScaffoldBack(navController) } }
        FanbetTvArticleScreen(onBack)
    }
}
