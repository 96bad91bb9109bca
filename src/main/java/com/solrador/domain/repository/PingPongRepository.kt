/*
 * Declares the Ping-Pong calls, which mirror the penalty contract. They cover lobby, pending,
 * history and stats reads, game creation with optional rules, invite and code joins, and reporting
 * or voiding a score. The report and void_ calls return a PingPongGameState rather than Unit.
 */
package com.solrador.domain.repository

import com.solrador.core.common.Result
import com.solrador.domain.model.PingPongCreateOutcome
import com.solrador.domain.model.PingPongGameState
import com.solrador.domain.model.PingPongHistoryItem
import com.solrador.domain.model.PingPongInvite
import com.solrador.domain.model.PingPongLobby
import com.solrador.domain.model.PingPongPending
import com.solrador.domain.model.PingPongRules
import com.solrador.domain.model.PingPongStats

/** Ping-Pong contract. */
interface PingPongRepository {
    suspend fun lobby(): Result<PingPongLobby>
    suspend fun pending(): Result<PingPongPending?>
    suspend fun history(): Result<List<PingPongHistoryItem>>
    suspend fun stats(): Result<PingPongStats>

    /**
     * stake and quick are required, and rules defaults to a new PingPongRules(), so callers may
     * leave it out.
     */
    suspend fun create(
        stake: Double,
        quick: Boolean,
        rules: PingPongRules = PingPongRules(),
    ): Result<PingPongCreateOutcome>

    /**
     * As in the penalty contract, acceptInvite, accept, rematch and joinByCode return an Int,
     * declineInvite returns Unit and cancel returns a String.
     */
    suspend fun acceptInvite(gameId: Int): Result<Int>
    suspend fun declineInvite(gameId: Int): Result<Unit>
    suspend fun accept(gameId: Int): Result<Int>
    suspend fun cancel(gameId: Int): Result<String>
    suspend fun rematch(gameId: Int): Result<Int>
    suspend fun joinByCode(code: String): Result<Int>

    /**
     * state only reads a game, while report and void_ also return the state after they act.
     */
    suspend fun state(gameId: Int): Result<PingPongGameState>

    /** Reports the final score of a game. */
    suspend fun report(gameId: Int, hostScore: Int, guestScore: Int): Result<PingPongGameState>
    /**
     * Like report, void_ returns the resulting game state, so callers can refresh from it directly.
     */
    suspend fun void_(gameId: Int): Result<PingPongGameState>

    /**
     * A successful Result here may carry null, which has to be handled apart from a failure.
     */
    suspend fun pingpongInvite(): Result<PingPongInvite?>
}
