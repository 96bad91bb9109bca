/*
 * Shows KycVerificationScreen, sending back presses to mainScaffoldBack and the withdrawal-limits
 * request to mainScaffoldPush with the fixed "withdrawlimits" route and the shared menuOpen state.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.feature.account.KycVerificationScreen

/**
 * menuOpen is not read here, only forwarded to mainScaffoldPush.
 */
internal class KycVerificationRoute(
    private val navController: NavHostController,
    private val menuOpen: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        KycVerificationScreen(
            onBack = { mainScaffoldBack(navController) },
            onWithdrawalLimits = { mainScaffoldPush(navController, menuOpen, "withdrawlimits") },
        )
    }
}
