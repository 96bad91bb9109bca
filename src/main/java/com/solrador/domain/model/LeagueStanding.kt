/*
 * One league table row; wins, draws and losses default to zero.
 */
package com.solrador.domain.model

data class LeagueStanding(
    val rank: Int,
    val name: String,
    val teamLogo: String?,
    val points: Int,
    val isMe: Boolean,
    val wins: Int = 0,
    val draws: Int = 0,
    val losses: Int = 0
)
