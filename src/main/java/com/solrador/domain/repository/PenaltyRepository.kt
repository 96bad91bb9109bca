/*
 * Declares the Penalty Shootout calls. They cover lobby, pending, history and stats reads,
 * creating and joining games, invites and code joins, and in-game actions keyed by gameId. Calls
 * that act inside a game return a PenaltyGameState, so the UI can redraw from each answer without
 * a separate state read.
 */
package com.solrador.domain.repository

import com.solrador.core.common.Result
import com.solrador.domain.model.PenaltyCreateOutcome
import com.solrador.domain.model.PenaltyGameState
import com.solrador.domain.model.PenaltyHistoryItem
import com.solrador.domain.model.PenaltyInvite
import com.solrador.domain.model.PenaltyLobby
import com.solrador.domain.model.PenaltyPending
import com.solrador.domain.model.PenaltyStats

/** Penalty Shootout contract. */
interface PenaltyRepository {
    suspend fun lobby(): Result<PenaltyLobby>
    /**
     * The value is nullable inside Result, so a success with null has to be handled apart from a
     * failure.
     */
    suspend fun pending(): Result<PenaltyPending?>
    suspend fun history(): Result<List<PenaltyHistoryItem>>
    suspend fun stats(): Result<PenaltyStats>

    suspend fun state(gameId: Int): Result<PenaltyGameState>

    suspend fun create(
        stake: Double,
        quick: Boolean,
    ): Result<PenaltyCreateOutcome>

    /**
     * acceptInvite, accept, rematch and joinByCode each return an Int. declineInvite returns Unit
     * and cancel returns a String.
     */
    suspend fun acceptInvite(gameId: Int): Result<Int>
    suspend fun declineInvite(gameId: Int): Result<Unit>
    suspend fun accept(gameId: Int): Result<Int>
    suspend fun cancel(gameId: Int): Result<String>
    suspend fun rematch(gameId: Int): Result<Int>
    suspend fun joinByCode(code: String): Result<Int>

    suspend fun setCharacter(gameId: Int, character: String): Result<PenaltyGameState>
    suspend fun move(gameId: Int, pick: Int): Result<PenaltyGameState>
    suspend fun forfeit(gameId: Int): Result<PenaltyGameState>

    /**
     * Like pending, this call can succeed with null.
     */
    suspend fun penaltyInvite(): Result<PenaltyInvite?>
}
