/*
 * Shows the tournament-creation screen and hands the new tournament's id to the back-stack entry
 * beneath it under the key "created_tournament_id", which TournamentDestination reads.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.feature.games.CreateTournamentScreen

internal class CreateTournamentDestination(
    private val navController: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Content(it: NavBackStackEntry) {
        // With no previous entry, the safe calls skip the write, and mainScaffoldBack still runs.
        CreateTournamentScreen(
            onBack = { mainScaffoldBack(navController) },
            // Hand the created id back to the previous entry, then pop.
            onCreated = { id ->
                navController.previousBackStackEntry?.savedStateHandle?.set(
                    "created_tournament_id",
                    id,
                )
                mainScaffoldBack(navController)
            },
        )
    }
}
