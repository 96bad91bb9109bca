/*
 * Hosts the wallet screen and maps its three actions, adding funds, withdrawing and viewing
 * transactions, onto pushes of the addfunds, withdraw and history routes, each with the shared
 * menu-open state.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.feature.wallet.WalletScreen

internal class WalletDestination(
    private val menuOpen: MutableState<Boolean>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) =
        WalletScreen(
            onAddFunds = { navController.mainScaffoldPush(menuOpen, "addfunds") },
            onWithdraw = { navController.mainScaffoldPush(menuOpen, "withdraw") },
            onTransactions = { navController.mainScaffoldPush(menuOpen, "history") },
        )
}
