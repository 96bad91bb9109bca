/*
 * Renders the AI dice room as a navigation destination, with back wired to mainScaffoldBack on the
 * held controller.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.feature.games.DiceAiRoom

/** Dice room against the AI opponent. */
internal class DiceAiEntry(private val navController: NavHostController) {
    /**
     * Remembering per navController keeps one back lambda across recompositions; scope and entry
     * go unused.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) =
        DiceAiRoom(remember(navController) { { mainScaffoldBack(navController) } })
}
