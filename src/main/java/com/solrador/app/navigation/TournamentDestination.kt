/*
 * Hosts the tournament screen and receives the id of a newly created tournament: the create screen
 * writes it into this entry's SavedStateHandle, this code observes it, and the screen clears it
 * once handled.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.feature.games.TournamentScreen

internal class TournamentDestination(
    private val navController: NavHostController,
    private val menuOpen: MutableState<Boolean>,
) {
    @Composable
    fun AnimatedContentScope.Content(entry: NavBackStackEntry) {
        // Id of a tournament just created, written back into this entry's
        // SavedStateHandle by the create screen; 0 means none.
        val createdId by entry.savedStateHandle
            .getStateFlow("created_tournament_id", 0)
            .collectAsStateWithLifecycle()
        // The key string must match the one CreateTournamentDestination writes. Resetting it to 0
        // marks the id as consumed, so returning to this entry does not replay it.
        TournamentScreen(
            onBack = { mainScaffoldBack(navController) },
            onPlayGame = { gameId -> mainScaffoldPush(navController, menuOpen, "dice/$gameId") },
            onCreated = { mainScaffoldPush(navController, menuOpen, "tournaments/create") },
            createdTournamentId = createdId,
            onCreatedConsumed = { entry.savedStateHandle.set("created_tournament_id", 0) },
        )
    }
}
