/*
 * Defines route name constants; the first five back the TopTab entries.
 */
package com.solrador.app.navigation

object Routes {
    const val HOME = "home"
    const val COMPETE = "compete"
    const val BETS = "bets"
    const val WALLET = "wallet"
    const val MORE = "more"

    const val COMMUNITY = "community"
}
