/*
 * Lists the five top-level screens. Each pairs a route string from Routes with a visible label and
 * a Material filled icon.
 */
package com.solrador.app.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.SportsSoccer
import androidx.compose.ui.graphics.vector.ImageVector

/** Top-level screen. MORE is the final (5th) tab. */
enum class TopTab(val route: String, val label: String, val icon: ImageVector) {
    /**
     * Declaration order sets each entry's ordinal, from HOME at 0 to MORE at 4.
     */
    HOME(Routes.HOME, "Home", Icons.Filled.Home),
    COMPETE(Routes.COMPETE, "Compete", Icons.Filled.EmojiEvents),
    BETS(Routes.BETS, "Bets", Icons.Filled.SportsSoccer),
    WALLET(Routes.WALLET, "Wallet", Icons.Filled.AccountBalanceWallet),
    MORE(Routes.MORE, "More", Icons.Filled.Menu),
    ;
}
