/*
 * Immutable snapshot of one penalty game from one player's side: stake, status, kicks, both
 * scores, characters, an optional countdown and an optional result.
 */
package com.solrador.domain.model

/**
 * Data class equality compares every field, so any changed field makes states unequal.
 */
data class PenaltyGameState(
    val gameId: Int,
    val stake: Double,
    val status: String,
    val amICreator: Boolean,
    val joinCode: String?,
    val opponentName: String?,
    val myLogo: String?,
    val oppLogo: String?,
    val kicks: List<PenaltyKick>,
    val totalKicks: Int,
    val kickIndex: Int,
    val roundNo: Int,
    val myRoleThisKick: String,
    val iHavePicked: Boolean,
    val waitingOnOpponent: Boolean,
    val myTurn: Boolean,
    val myGoals: Int,
    val oppGoals: Int,
    val myChar: String?,
    val oppChar: String?,
    val bothChars: Boolean,
    val secondsLeft: Int?,
    val grace: Boolean,
    val result: PenaltyResult?,
)
