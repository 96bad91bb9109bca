/*
 * Describes an incoming match invitation: its stake, sender name, optional logo and seconds
 * remaining.
 */
package com.solrador.domain.model

data class PingPongInvite(
    val gameId: Int,
    val stake: Double,
    val fromName: String,
    val fromLogo: String?,
    val secondsLeft: Int,
)
