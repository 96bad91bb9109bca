package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.feature.games.DiceScreen

/** Dice lobby. Opening a dice room enters the live room; the AI option enters the AI room. */
internal class DiceEntry(
    private val navController: NavHostController,
    private val menuOpen: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The "open" tab argument selects tab index 2; anything else starts on the first tab.
        val tab = if (entry.arguments?.getString("tab") == "open") 2 else 0
        // Every callback is remembered against the objects it captures, so recomposing the lobby
        // keeps DiceScreen's lambdas stable. The room id becomes the "dice/$id" path segment; the
        // AI option always pushes the fixed "diceai" route.
        DiceScreen(
            onBack      = remember(navController) { { mainScaffoldBack(navController) } },
            onOpenRoom  = remember(navController, menuOpen) { { id -> mainScaffoldPush(navController, menuOpen, "dice/$id") } },
            onPracticeAi = remember(navController, menuOpen) { { mainScaffoldPush(navController, menuOpen, "diceai") } },
            initialTab  = tab,
        )
    }
}
