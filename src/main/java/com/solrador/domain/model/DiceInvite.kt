/*
 * Immutable value for one dice game invitation, with the sender, stake, mode and remaining
 * seconds.
 */
package com.solrador.domain.model

data class DiceInvite(
    val gameId: Int,
    val mode: String,
    val stake: Double,
    val fromName: String,
    val fromLogo: String?,
    val secondsLeft: Int
)
