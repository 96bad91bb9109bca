/*
 * Shows the transfer screen. Closing goes through mainScaffoldBack, and viewing pending transfers
 * pushes the transfers/pending route.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.solrador.feature.wallet.TransferScreen

/**
 * menuOpen is the state object the caller passes in; this class only forwards it to
 * mainScaffoldPush and never reads or writes it.
 */
internal class TransferRoute(
    private val navController: NavHostController,
    private val menuOpen: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        TransferScreen(
            onClose = { navController.mainScaffoldBack() },
            onViewPending = { navController.mainScaffoldPush("transfers/pending", menuOpen) },
        )
    }
}
