/*
 * Runs each PingPongApi call on the IO dispatcher and maps the response DTOs into PingPong domain
 * models wrapped in Result. Any Throwable raised by the call or by the mapping is caught and
 * turned into Result.Error through toAppError. A response whose success flag is false, or whose
 * required field is null, becomes an AppError.Api carrying the server message or a fixed fallback
 * text. The class keeps no mutable state beyond its two injected references, so its methods can be
 * called in any order.
 */
package com.solrador.data.repository

import com.solrador.core.common.AppError
import com.solrador.core.common.DispatcherProvider
import com.solrador.core.common.Result
import com.solrador.data.remote.toAppError
import com.solrador.data.remote.api.PingPongApi
import com.solrador.data.remote.dto.PingPongResultDto
import com.solrador.data.remote.dto.PingPongGameStateDto
import com.solrador.domain.model.PingPongCreateOutcome
import com.solrador.domain.model.PingPongGameState
import com.solrador.domain.model.PingPongHistoryItem
import com.solrador.domain.model.PingPongInvite
import com.solrador.domain.model.PingPongLobby
import com.solrador.domain.model.PingPongLobbyGame
import com.solrador.domain.model.PingPongMyGame
import com.solrador.domain.model.PingPongPending
import com.solrador.domain.model.PingPongResult
import com.solrador.domain.model.PingPongRules
import com.solrador.domain.model.PingPongStats
import com.solrador.domain.repository.PingPongRepository
import com.solrador.data.remote.dto.PingPongCreateReqDto
import com.solrador.data.remote.dto.PingPongGameIdReqDto
import com.solrador.data.remote.dto.PingPongJoinCodeReqDto
import com.solrador.data.remote.dto.PingPongReportReqDto

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.withContext

/** PingPong games: the [PingPongApi] DTOs mapped to the PingPong domain models. */
@Singleton
class PingPongRepositoryImpl @Inject constructor(
    private val api: PingPongApi,
    private val dispatchers: DispatcherProvider,
) : PingPongRepository {

    /**
     * Copies the fields one for one, with no defaults or conversions applied.
     */
    private fun PingPongResultDto.toDomain() = PingPongResult(
        gameId = gameId, stake = stake, myScore = myScore, oppScore = oppScore,
        result = result, payout = payout, delta = delta, newBalance = newBalance,
    )

    /**
     * The nested result is mapped only when present, so a game with no result yet keeps a null
     * result.
     */
    private fun PingPongGameStateDto.toDomain() = PingPongGameState(
        gameId = gameId, stake = stake, status = status, amICreator = amICreator,
        amIHost = amIHost, joinCode = joinCode, seed = seed,
        opponentName = opponentName, myLogo = myLogo, oppLogo = oppLogo,
        myScore = myScore, oppScore = oppScore,
        winScore = winScore, timeLimitSeconds = timeLimitSeconds, goalWidth = goalWidth, coinsEnabled = coinsEnabled,
        result = result?.toDomain(),
    )

    /**
     * Arguments are passed by position in the order win, time, goal, coins, so they must match the
     * PingPongRules constructor. win and time are both Int, which means swapping them would still
     * compile.
     */
    private fun rules(win: Int, time: Int, goal: Double, coins: Boolean): PingPongRules =
        PingPongRules(win, time, goal, coins)

    /**
     * The lobby response has no success flag check: whatever open and mine lists arrive are mapped
     * directly.
     */
    override suspend fun lobby(): Result<PingPongLobby> = withContext(dispatchers.io) {
        try {
            val resp = api.lobby()
            Result.Success(PingPongLobby(
                open = resp.open.map {
                    // Positional arguments; a missing creator name is shown as "Player".
                    PingPongLobbyGame(
                        it.gameId, it.stake, it.creatorId, it.creatorName ?: "Player",
                        it.creatorLogo, it.creatorPoints, it.creatorTier,
                        rules(it.winScore, it.timeLimitSeconds, it.goalWidth, it.coinsEnabled),
                    )
                },
                mine = resp.mine.map {
                    PingPongMyGame(
                        it.gameId, it.stake, it.status, it.joinCode,
                        rules(it.winScore, it.timeLimitSeconds, it.goalWidth, it.coinsEnabled),
                    )
                },
            ))
        } catch (e: Throwable) { Result.Error(e.toAppError()) }
    }

    /**
     * The rules object is flattened into separate request fields. The reply tells whether the
     * player was matched right away, along with the id, join code and role.
     */
    override suspend fun create(stake: Double, quick: Boolean, rules: PingPongRules): Result<PingPongCreateOutcome> =
        withContext(dispatchers.io) {
            try {
                val resp = api.create(
                    PingPongCreateReqDto(
                        stake = stake, quick = quick,
                        winScore = rules.winScore, timeLimitSeconds = rules.timeLimitSeconds,
                        goalWidth = rules.goalWidth, coinsEnabled = rules.coinsEnabled,
                    )
                )
                // Both conditions are required. For example, success true with a null gameId still
                // yields an error, using the server message or "Could not start the game".
                if (resp.success && resp.gameId != null)
                    Result.Success(PingPongCreateOutcome(resp.matched, resp.gameId, resp.joinCode, resp.role))
                else Result.Error(AppError.Api(resp.message ?: "Could not start the game"))
            } catch (e: Throwable) { Result.Error(e.toAppError()) }
        }

    override suspend fun accept(gameId: Int): Result<Int> = withContext(dispatchers.io) {
        try {
            // The request body pairs an action string with the game id. cancel, void, rematch and
            // the invite methods reuse the same DTO with their own action strings.
            val resp = api.accept(PingPongGameIdReqDto("accept", gameId))
            if (resp.success && resp.gameId != null) Result.Success(resp.gameId)
            else Result.Error(AppError.Api(resp.message ?: "Could not join the game"))
        } catch (e: Throwable) { Result.Error(e.toAppError()) }
    }

    override suspend fun joinByCode(code: String): Result<Int> = withContext(dispatchers.io) {
        try {
            // The code is normalised before sending, so " ab12 " is sent as "AB12".
            val resp = api.joinByCode(PingPongJoinCodeReqDto(code = code.trim().uppercase()))
            if (resp.success && resp.gameId != null) Result.Success(resp.gameId)
            else Result.Error(AppError.Api(resp.message ?: "Invalid game code"))
        } catch (e: Throwable) { Result.Error(e.toAppError()) }
    }

    override suspend fun state(gameId: Int): Result<PingPongGameState> = withContext(dispatchers.io) {
        try {
            val resp = api.getState(gameId)
            val state = resp.state
            if (resp.success && state != null) Result.Success(state.toDomain())
            else Result.Error(AppError.Api(resp.message ?: "Game not found"))
        } catch (e: Throwable) { Result.Error(e.toAppError()) }
    }

    /**
     * Scores are sent as host and guest, not mine and opponent. The caller must map its own score
     * to the right side using amIHost from the game state. The reply is the updated game state.
     */
    override suspend fun report(gameId: Int, hostScore: Int, guestScore: Int): Result<PingPongGameState> =
        withContext(dispatchers.io) {
            try {
                val resp = api.report(PingPongReportReqDto(gameId = gameId, hostScore = hostScore, guestScore = guestScore))
                val state = resp.state
                if (resp.success && state != null) Result.Success(state.toDomain())
                else Result.Error(AppError.Api(resp.message ?: "Could not report the result"))
            } catch (e: Throwable) { Result.Error(e.toAppError()) }
        }

    /**
     * The trailing underscore in the name only distinguishes this method from the api call it
     * wraps.
     */
    override suspend fun void_(gameId: Int): Result<PingPongGameState> = withContext(dispatchers.io) {
        try {
            val resp = api.void(PingPongGameIdReqDto("void", gameId))
            val state = resp.state
            if (resp.success && state != null) Result.Success(state.toDomain())
            else Result.Error(AppError.Api(resp.message ?: "Could not void the game"))
        } catch (e: Throwable) { Result.Error(e.toAppError()) }
    }

    override suspend fun cancel(gameId: Int): Result<String> = withContext(dispatchers.io) {
        try {
            val resp = api.cancel(PingPongGameIdReqDto("cancel", gameId))
            // On success the server message is still passed through, falling back to "Cancelled"
            // when there is none.
            if (resp.success) Result.Success(resp.message ?: "Cancelled")
            else Result.Error(AppError.Api(resp.message ?: "Could not cancel"))
        } catch (e: Throwable) { Result.Error(e.toAppError()) }
    }

    override suspend fun history(): Result<List<PingPongHistoryItem>> = withContext(dispatchers.io) {
        try {
            val resp = api.history()
            // There is no success check here; a missing opponent name becomes "Opponent".
            Result.Success(resp.games.map {
                PingPongHistoryItem(
                    it.gameId, it.stake, it.opponentName ?: "Opponent", it.myScore, it.oppScore,
                    it.result, it.payout, it.delta, it.myLogo, it.oppLogo,
                )
            })
        } catch (e: Throwable) { Result.Error(e.toAppError()) }
    }

    override suspend fun stats(): Result<PingPongStats> = withContext(dispatchers.io) {
        try {
            // stats may be null. Every missing figure defaults to 0 (or 0.0 for biggestWin), so a
            // user with no games gets all zeros rather than an error.
            val s = api.stats().stats
            Result.Success(PingPongStats(s?.games ?: 0, s?.wins ?: 0, s?.losses ?: 0, s?.draws ?: 0,
                s?.winRate ?: 0, s?.streak ?: 0, s?.biggestWin ?: 0.0))
        } catch (e: Throwable) { Result.Error(e.toAppError()) }
    }

    override suspend fun pending(): Result<PingPongPending?> = withContext(dispatchers.io) {
        try {
            val r = api.pending()
            // Success(null) means nothing is pending, which is distinct from Error. For example,
            // pending true with gameId 0 still gives Success(null), because the id must be above
            // 0.
            Result.Success(if (r.pending && r.gameId > 0) PingPongPending(r.gameId, r.opponentName, r.stake) else null)
        } catch (e: Throwable) { Result.Error(e.toAppError()) }
    }

    override suspend fun rematch(gameId: Int): Result<Int> = withContext(dispatchers.io) {
        try {
            val resp = api.rematch(PingPongGameIdReqDto("rematch", gameId))
            if (resp.success && resp.gameId != null) Result.Success(resp.gameId)
            else Result.Error(AppError.Api(resp.message ?: "Could not start the rematch"))
        } catch (e: Throwable) { Result.Error(e.toAppError()) }
    }

    /**
     * Follows the same rule as pending: an invite is returned only when the flag is set and gameId
     * > 0; otherwise the result is Success(null).
     */
    override suspend fun pingpongInvite(): Result<PingPongInvite?> = withContext(dispatchers.io) {
        try {
            val r = api.pingpongInvite()
            Result.Success(
                if (r.invite && r.gameId > 0)
                    PingPongInvite(r.gameId, r.stake, r.fromName, r.fromLogo, r.secondsLeft)
                else null
            )
        } catch (e: Throwable) { Result.Error(e.toAppError()) }
    }

    override suspend fun acceptInvite(gameId: Int): Result<Int> = withContext(dispatchers.io) {
        try {
            // On success this returns the game id the server reports, which is the game the caller
            // should open next.
            val resp = api.acceptInvite(PingPongGameIdReqDto("accept_invite", gameId))
            if (resp.success && resp.gameId != null) Result.Success(resp.gameId)
            else Result.Error(AppError.Api(resp.message ?: "Could not accept the invite"))
        } catch (e: Throwable) { Result.Error(e.toAppError()) }
    }

    override suspend fun declineInvite(gameId: Int): Result<Unit> = withContext(dispatchers.io) {
        try {
            val resp = api.declineInvite(PingPongGameIdReqDto("decline_invite", gameId))
            // Only the success flag matters here; no payload is read from the response.
            if (resp.success) Result.Success(Unit)
            else Result.Error(AppError.Api(resp.message ?: "Could not decline the invite"))
        } catch (e: Throwable) { Result.Error(e.toAppError()) }
    }
}
