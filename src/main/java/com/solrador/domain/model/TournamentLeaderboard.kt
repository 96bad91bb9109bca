/*
 * Holds the list of TournamentLeader rows, a separate nullable me entry, and a period string.
 */
package com.solrador.domain.model

data class TournamentLeaderboard(
    val leaders: List<TournamentLeader>,
    val me: TournamentLeader?,
    val period: String,
)
