/*
 * Holds one swipe card: player, team and statement text, with portrait and team logo strings that
 * may be null.
 */
package com.solrador.domain.model

data class SwipeCard(
    val player: String,
    val portrait: String?,
    val team: String,
    val teamLogo: String?,
    val statement: String,
)
