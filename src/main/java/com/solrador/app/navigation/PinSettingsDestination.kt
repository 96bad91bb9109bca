/*
 * Hosts the PIN settings screen inside an animated navigation destination and wires up only its
 * back action.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.solrador.feature.wallet.PinSettingsScreen

@Composable
fun AnimatedContentScope.pinSettingsDestination(
    navController: NavHostController,
    it: NavBackStackEntry,
) {
    // The back action is handed to mainScaffoldBack along with the host controller.
    PinSettingsScreen(onBack = { mainScaffoldBack(navController) })
}
