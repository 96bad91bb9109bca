/*
 * Runs betting API calls on the IO dispatcher and turns their wrapped results into domain models.
 * Each method wraps its request in apiCall and then maps only the Success data: an Error is handed
 * back as-is, and Loading comes back as Loading. All three join methods post to the same api.join
 * endpoint. They differ only in the action string and the JoinRequestDto fields they fill, and
 * each builds a JoinResult with its own fixed message.
 */
package com.solrador.data.repository

import com.solrador.core.common.DispatcherProvider
import com.solrador.core.common.Result
import com.solrador.data.mapper.toDomain
import com.solrador.data.mapper.asStr
import com.solrador.data.remote.apiCall
import com.solrador.data.remote.api.BettingApi
import com.solrador.data.remote.dto.JoinRequestDto
import com.solrador.domain.model.BetStats
import com.solrador.domain.model.JoinResult
import com.solrador.domain.model.RecentBet
import com.solrador.domain.repository.BettingRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext

/**
 * Scoped as one shared instance, and it holds nothing but the injected api and dispatcher
 * provider, so concurrent calls share no mutable state here.
 */
@Singleton
class BettingRepositoryImpl @Inject constructor(
    private val api: BettingApi,
    private val dispatchers: DispatcherProvider,
) : BettingRepository {

    /**
     * Returns the bets and the optional stats together as a pair; stats stays null when the
     * response has none, while each bet DTO is mapped on its own.
     */
    override suspend fun recentBets(limit: Int): Result<Pair<List<RecentBet>, BetStats?>> =
        withContext(dispatchers.io) {
            when (val r = apiCall { api.recentBets(limit) }) {
                is Result.Success -> Result.Success(
                    r.data.bets.map { it.toDomain() } to r.data.stats?.toDomain()
                )
                is Result.Error -> r
                Result.Loading -> Result.Loading
            }
        }

    override suspend fun joinChallenge(
        challengeId: Int,
        prediction: String,
        amount: Double,
        visibility: String,
        maxJoins: Int,
    ): Result<JoinResult> = withContext(dispatchers.io) {
        // maxJoins is clamped to 1..20 before sending, so 0 becomes 1 and 50 becomes 20.
        val r = apiCall {
            api.join(
                JoinRequestDto(
                    action = "join_challenge", challengeId = challengeId, prediction = prediction,
                    betAmount = amount, visibility = visibility, maxJoins = maxJoins.coerceIn(1, 20),
                )
            )
        }
        when (r) {
            is Result.Success -> {
                val d = r.data
                // The message is fixed client text, not from the server; potential winnings
                // prefers the server's formatted string and falls back to potentialWinnings passed
                // through asStr.
                Result.Success(
                    JoinResult(
                        betId = d.betId,
                        message = "Bet placed successfully",
                        potentialWinnings = d.formattedPotentialWinnings ?: d.potentialWinnings.asStr(),
                        privateCode = d.privateCode,
                    )
                )
            }
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun joinExistingBet(betId: Int, prediction: String): Result<JoinResult> =
        withContext(dispatchers.io) {
            val r = apiCall {
                // Only action, betId and prediction are set, so every other JoinRequestDto field
                // takes its declared default.
                api.join(
                    JoinRequestDto(action = "join_existing_bet", betId = betId, prediction = prediction)
                )
            }
            when (r) {
                is Result.Success -> {
                    val d = r.data
                    Result.Success(
                        JoinResult(d.betId, "Paired with the bet",
                            d.formattedPotentialWinnings ?: d.potentialWinnings.asStr(), d.privateCode)
                    )
                }
                is Result.Error -> r
                Result.Loading -> Result.Loading
            }
        }

    override suspend fun joinByCode(code: String, prediction: String): Result<JoinResult> =
        withContext(dispatchers.io) {
            val r = apiCall {
                // Identifies the bet by code rather than id; the result is mapped the same way as
                // joinExistingBet, with a different message.
                api.join(
                    JoinRequestDto(action = "join_by_code", code = code, prediction = prediction)
                )
            }
            when (r) {
                is Result.Success -> {
                    val d = r.data
                    Result.Success(
                        JoinResult(d.betId, "Joined the bet", d.formattedPotentialWinnings ?: d.potentialWinnings.asStr(), d.privateCode)
                    )
                }
                is Result.Error -> r
                Result.Loading -> Result.Loading
            }
        }
}
