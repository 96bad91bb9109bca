/*
 * Holds one bet as shown to the user: the two sides, the user's choice, and the opponent's choice
 * and name when one exists. Amounts, odds and returns are kept as ready-made text, not numbers.
 */
package com.solrador.domain.model

/**
 * Players and scores default to null, so callers may leave them out.
 */
data class UserBet(
    val betId: Int,
    val category: BetCategory,
    val outcome: BetOutcome,
    val statusLabel: String,
    val teamA: String,
    val teamB: String,
    val teamALogo: String?,
    val teamBLogo: String?,
    val matchDate: String?,
    val myChoice: String?,
    val myChoiceLabel: String?,
    val myAmountText: String,
    val myOddsText: String?,
    val amountDeltaText: String,
    val opponentName: String?,
    val opponentChoiceLabel: String?,
    val potentialReturnText: String?,
    val createdAt: String?,
    val playerA: String? = null,
    val playerB: String? = null,
    val teamAScore: Int? = null,
    val teamBScore: Int? = null,
)
