/*
 * Describes one game in the mine list, with a join code that may be null.
 */
package com.solrador.domain.model

data class DiceMyGame(
    val gameId: Int,
    val mode: String,
    val stake: Double,
    val status: String,
    val joinCode: String?
)
