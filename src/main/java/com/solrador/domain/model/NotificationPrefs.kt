/*
 * Holds ten push toggles, pushEnabled plus nine per-category flags; each defaults to true, so
 * NotificationPrefs() turns all of them on.
 */
package com.solrador.domain.model

data class NotificationPrefs(
    val pushEnabled: Boolean = true,
    val pushLeagueChat: Boolean = true,
    val pushBets: Boolean = true,
    val pushChallenges: Boolean = true,
    val pushMessages: Boolean = true,
    val pushFriends: Boolean = true,
    val pushWallet: Boolean = true,
    val pushPromos: Boolean = true,
    val pushNews: Boolean = true,
    val pushLeaderboard: Boolean = true,
)
