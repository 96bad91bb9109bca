/*
 * Hosts the privacy screen inside an animated navigation destination and wires up only its back
 * action.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.solrador.feature.account.PrivacyScreen

@Composable
fun AnimatedContentScope.privacyDestination(
    navController: NavHostController,
    it: NavBackStackEntry,
) {
    // The back action is handed to mainScaffoldBack along with the host controller.
    PrivacyScreen(onBack = { mainScaffoldBack(navController) })
}
