/*
 * Records one match event with its minute, added time, side, players and running score, and only
 * type is non-null.
 */
package com.solrador.domain.model

data class MatchIncident(
    val minute: Int?,
    val added: Int?,
    val type: String,
    val side: String?,
    val player: String?,
    val playerId: Int?,
    val assist: String?,
    val playerOut: String?,
    val detail: String?,
    val scoreHome: Int?,
    val scoreAway: Int?,
)
