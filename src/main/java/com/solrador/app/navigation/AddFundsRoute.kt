/*
 * Shows the add-funds screen as a navigation destination and sends its close action to
 * mainScaffoldBack on the injected controller; the animation scope and back-stack entry go unused.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.solrador.feature.wallet.AddFundsScreen

internal class AddFundsRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        AddFundsScreen(onClose = { navController.mainScaffoldBack() })
    }
}
