package com.solrador.domain.repository

import com.solrador.core.common.Result
import com.solrador.domain.model.DiceCreateOutcome
import com.solrador.domain.model.DiceGameState
import com.solrador.domain.model.DiceHistoryItem
import com.solrador.domain.model.DiceInvite
import com.solrador.domain.model.DiceLobby
import com.solrador.domain.model.DiceStats

/**
 * Dice Duels / Quick Bet — lobby, game lifecycle, invites and history.
 */
interface DiceRepository {
    suspend fun stats(): Result<DiceStats>
    /**
     * Lists the waiting games that accept can join.
     */
    suspend fun lobby(): Result<DiceLobby>
    /**
     * Past games, as opposed to the live match state read through state.
     */
    suspend fun history(): Result<List<DiceHistoryItem>>

    /** Host a game in [mode] at [stake]; [quick] selects a quick bet. Returns the
     *  creation outcome. */
    suspend fun create(mode: String, stake: Double, quick: Boolean): Result<DiceCreateOutcome>

    /** Joins a waiting lobby game; returns its id. */
    suspend fun accept(gameId: Int): Result<Int>

    /** Cancels your own waiting game; returns the server's message. */
    suspend fun cancel(gameId: Int): Result<String>

    /** Current match state. */
    suspend fun state(gameId: Int): Result<DiceGameState>

    /** Rolls the die; returns the updated match state. */
    suspend fun roll(gameId: Int): Result<DiceGameState>

    /** Your latest duel invite, or null. */
    suspend fun diceInvite(): Result<DiceInvite?>

    /** Accepts an invite to a game. */
    suspend fun acceptInvite(gameId: Int): Result<Int>

    /** Declines an invite. */
    suspend fun declineInvite(gameId: Int): Result<Unit>

    /** Starts a rematch of a finished game. */
    suspend fun rematch(gameId: Int): Result<Int>

    /** Joins a game by its short code. */
    suspend fun joinByCode(code: String): Result<Int>

    /** Concede a live match to your opponent. */
    suspend fun forfeit(gameId: Int): Result<String>
}
