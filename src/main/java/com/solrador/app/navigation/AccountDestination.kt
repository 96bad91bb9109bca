/*
 * Builds the account screen for the navigation graph. Each of its callbacks becomes either a
 * navigation call on the shared controller, which also receives the menu-open state and a route
 * string, or a sign-out request on the app view model.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.app.AppViewModel
import com.solrador.feature.account.AccountScreen

internal class AccountDestination(
    private val menuOpen: MutableState<Boolean>,
    private val navController: NavHostController,
    private val appViewModel: AppViewModel,
) {
    /**
     * Wallet is the only route sent through mainScaffoldGoto. The other five routes, settings,
     * kycverification, withdrawlimits, friends and withdraw, all go through mainScaffoldPush.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) =
        AccountScreen(
            onSettings = { navController.mainScaffoldPush(menuOpen, "settings") },
            onKyc = { navController.mainScaffoldPush(menuOpen, "kycverification") },
            onWithdrawLimits = { navController.mainScaffoldPush(menuOpen, "withdrawlimits") },
            onFriends = { navController.mainScaffoldPush(menuOpen, "friends") },
            onWallet = { navController.mainScaffoldGoto(menuOpen, "wallet") },
            onWithdraw = { navController.mainScaffoldPush(menuOpen, "withdraw") },
            onSignOut = { appViewModel.signOut() },
        )
}
