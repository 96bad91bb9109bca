/*
 * Turns a pending deep-link route into a navigation call, then clears it on the view model so it
 * is not replayed. Game screens replace the previous screen of the same game, and other routes
 * open single-top.
 */
package com.solrador.app.navigation

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import com.solrador.app.AppViewModel

internal class DeepLinkNavigator(
    private val deepLink: State<String?>,
    private val navController: NavHostController,
    private val appViewModel: AppViewModel,
) {
    fun run() {
        // A null link means nothing is pending; returning here means consumeDeepLink only runs
        // after a navigate.
        val link = deepLink.value ?: return
        // Нативные экраны игр: переход снимает из back-стека прежний экран той же игры
        // (popUpTo по шаблону маршрута, включительно), а не добавляет новый поверх.
        val nativeGame =
            link.startsWith("dice/") || link.startsWith("penalty/") || link.startsWith("pingpong/")
        if (nativeGame) {
            // The pattern passed to popUpTo is derived from the prefix: "pingpong/7" gives
            // "pingpong/{gameId}", and "dice/..." falls to the else branch.
            val tag =
                when {
                    link.startsWith("penalty/") -> "penalty/{gameId}"
                    link.startsWith("pingpong/") -> "pingpong/{gameId}"
                    else -> "dice/{gameId}"
                }
            navController.navigate(link) {
                popUpTo(tag) { inclusive = true }
                launchSingleTop = false
            }
        } else {
            // Single-top stops a repeated link for the current destination from stacking a
            // duplicate entry.
            navController.navigate(link) { launchSingleTop = true }
        }
        appViewModel.consumeDeepLink()
    }
}
