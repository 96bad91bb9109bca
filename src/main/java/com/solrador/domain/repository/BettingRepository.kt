package com.solrador.domain.repository

import com.solrador.core.common.Result
import com.solrador.domain.model.BetStats
import com.solrador.domain.model.JoinResult
import com.solrador.domain.model.RecentBet

/** The shared bet lifecycle — joining challenges and bets, and the recent-bets feed. */
interface BettingRepository {
    /** Joins a bet by its code. */
    suspend fun joinByCode(code: String, prediction: String): Result<JoinResult>

    /** Joins an existing bet directly by id. */
    suspend fun joinExistingBet(betId: Int, prediction: String): Result<JoinResult>

    /** Joins a challenge with [prediction] at [amount]. */
    suspend fun joinChallenge(
        challengeId: Int,
        prediction: String,
        amount: Double,
        visibility: String = "public",
        maxJoins: Int = 1,
    ): Result<JoinResult>

    /** Recent bets plus bet stats. Returns (recentBets, betStats). */
    suspend fun recentBets(limit: Int = 30): Result<Pair<List<RecentBet>, BetStats?>>
}
