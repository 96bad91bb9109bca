/*
 * Describes one open game and its creator; points default to zero and tier to null.
 */
package com.solrador.domain.model

data class DiceLobbyGame(
    val gameId: Int,
    val mode: String,
    val stake: Double,
    val creatorId: Int,
    val creatorName: String,
    val creatorLogo: String?,
    val creatorPoints: Int = 0,
    val creatorTier: String? = null
)
