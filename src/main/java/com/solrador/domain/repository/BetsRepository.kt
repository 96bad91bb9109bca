package com.solrador.domain.repository

import com.solrador.core.common.Result
import com.solrador.domain.model.OpenChallenge
import com.solrador.domain.model.UserBet

/**
 * Feeds for the open challenges, the user's bets and incoming bets, plus cancel/forfeit.
 */
interface BetsRepository {
    /** Open challenges, optionally filtered by [search]. */
    suspend fun openChallenges(search: String? = null): Result<List<OpenChallenge>>

    /** The viewer's own bets. */
    suspend fun userBets(): Result<List<UserBet>>

    /** Incoming bets. */
    suspend fun incomingBets(): Result<List<UserBet>>

    /** Cancels one of the viewer's bets; returns the server's message. */
    suspend fun cancelBet(betId: Int): Result<String>

    /** Forfeits a bet; returns the server's message. */
    suspend fun forfeitBet(betId: Int): Result<String>
}
