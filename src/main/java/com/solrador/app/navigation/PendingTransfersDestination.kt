/*
 * Wraps the pending transfers screen as a composable destination whose only callback returns
 * through mainScaffoldBack.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.feature.wallet.PendingTransfersScreen

/**
 * It takes only the controller, because this screen never calls mainScaffoldPush and so needs no
 * menu state.
 */
internal class PendingTransfersDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        PendingTransfersScreen(onBack = { mainScaffoldBack(navController) })
    }
}
