package com.solrador.data.repository

import com.solrador.core.common.AppError
import com.solrador.core.common.DispatcherProvider
import com.solrador.core.common.Result
import com.solrador.data.remote.api.DiceApi
import com.solrador.data.remote.dto.DiceCreateReqDto
import com.solrador.data.remote.dto.DiceGameIdReqDto
import com.solrador.data.remote.dto.DiceGameStateDto
import com.solrador.data.remote.dto.DiceJoinCodeReqDto
import com.solrador.data.remote.dto.DiceResultDto
import com.solrador.data.remote.toAppError
import com.solrador.domain.model.DiceCreateOutcome
import com.solrador.domain.model.DiceGameState
import com.solrador.domain.model.DiceHistoryItem
import com.solrador.domain.model.DiceInvite
import com.solrador.domain.model.DiceLobby
import com.solrador.domain.model.DiceLobbyGame
import com.solrador.domain.model.DiceMyGame
import com.solrador.domain.model.DiceResult
import com.solrador.domain.model.DiceRound
import com.solrador.domain.model.DiceStats
import com.solrador.domain.repository.DiceRepository

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.withContext

/** Concrete [DiceRepository] — calls [DiceApi] and maps DTOs → domain. */
@Singleton
class DiceRepositoryImpl @Inject constructor(
    private val api: DiceApi,
    private val dispatchers: DispatcherProvider,
) : DiceRepository {

    /**
     * Maps a finished-game result DTO. Each round is copied field by field into DiceRound, in the
     * order the server sent them, and no field is defaulted or checked here.
     */
    private fun toDomain(d: DiceResultDto) = DiceResult(
        gameId = d.gameId, mode = d.mode, stake = d.stake,
        myTotal = d.myTotal, oppTotal = d.oppTotal,
        rounds = d.rounds.map { DiceRound(it.myDice, it.oppDice, it.mySum, it.oppSum) },
        result = d.result, payout = d.payout, delta = d.delta, newBalance = d.newBalance,
    )

    /**
     * Maps a full game snapshot. result stays null until the DTO carries one, and then the
     * DiceResultDto overload above builds it, so both models use the same round mapping.
     */
    private fun toDomain(d: DiceGameStateDto) = DiceGameState(
        gameId = d.gameId, mode = d.mode, stake = d.stake, status = d.status,
        tournamentMatchId = d.tournamentMatchId, amICreator = d.amICreator, joinCode = d.joinCode,
        opponentName = d.opponentName, myTurn = d.myTurn, started = d.started,
        roundNo = d.roundNo, roundsTotal = d.roundsTotal,
        myTotal = d.myTotal, oppTotal = d.oppTotal,
        rounds = d.rounds.map { DiceRound(it.myDice, it.oppDice, it.mySum, it.oppSum) },
        secondsLeft = d.secondsLeft, result = d.result?.let(::toDomain),
        myLogo = d.myLogo, oppLogo = d.oppLogo,
    )

    /**
     * Lists open games from other players and the caller's own games. Unlike the action calls it
     * has no success check, so a response with empty lists yields a Success holding two empty
     * lists.
     */
    override suspend fun lobby(): Result<DiceLobby> = withContext(dispatchers.io) {
        try {
            val r = api.lobby()
            Result.Success(
                DiceLobby(
                    open = r.open.map {
                        // A missing creator name becomes "Player", so each lobby entry has a
                        // non-null label; the other creator fields pass through as sent.
                        DiceLobbyGame(
                            it.gameId, it.mode, it.stake, it.creatorId,
                            it.creatorName ?: "Player", it.creatorLogo, it.creatorPoints, it.creatorTier,
                        )
                    },
                    mine = r.mine.map { DiceMyGame(it.gameId, it.mode, it.stake, it.status, it.joinCode) },
                )
            )
        } catch (t: Throwable) { Result.Error(t.toAppError()) }
    }

    /**
     * Success needs both r.success true and a non-null gameId. A response that claims success
     * without an id still becomes an Api error, using the server message or the fallback text.
     */
    override suspend fun create(mode: String, stake: Double, quick: Boolean): Result<DiceCreateOutcome> =
        withContext(dispatchers.io) {
            try {
                // quick is forwarded as given. Whether an opponent was found comes back in
                // r.matched, and the caller's side in r.role.
                val r = api.create(DiceCreateReqDto(mode = mode, stake = stake, quick = quick))
                if (!r.success || r.gameId == null) Result.Error(AppError.Api(r.message ?: "Could not start the game"))
                else Result.Success(DiceCreateOutcome(r.matched, r.gameId, r.joinCode, r.role))
            } catch (t: Throwable) { Result.Error(t.toAppError()) }
        }

    override suspend fun accept(gameId: Int): Result<Int> = withContext(dispatchers.io) {
        try {
            // The first argument names the action. Each action method sends its own string, such
            // as "accept", "roll" or "cancel", in the same request DTO type.
            val r = api.accept(DiceGameIdReqDto("accept", gameId))
            if (r.success && r.gameId != null) Result.Success(r.gameId)
            else Result.Error(AppError.Api(r.message ?: "Could not join the game"))
        } catch (t: Throwable) { Result.Error(t.toAppError()) }
    }

    override suspend fun joinByCode(code: String): Result<Int> = withContext(dispatchers.io) {
        try {
            // The code is trimmed and upper-cased before sending, so " ab12 " goes out as "AB12".
            val r = api.joinByCode(DiceJoinCodeReqDto(code = code.trim().uppercase()))
            if (r.success && r.gameId != null) Result.Success(r.gameId)
            else Result.Error(AppError.Api(r.message ?: "Invalid game code"))
        } catch (t: Throwable) { Result.Error(t.toAppError()) }
    }

    override suspend fun roll(gameId: Int): Result<DiceGameState> = withContext(dispatchers.io) {
        try {
            val r = api.roll(DiceGameIdReqDto("roll", gameId))
            val s = r.state
            if (!r.success || s == null) Result.Error(AppError.Api(r.message ?: "Could not roll"))
            else Result.Success(toDomain(s))
        } catch (t: Throwable) { Result.Error(t.toAppError()) }
    }

    override suspend fun state(gameId: Int): Result<DiceGameState> = withContext(dispatchers.io) {
        try {
            // Reads the game by id through getState, not through a request body. A failed or empty
            // response reads as "Game not found" unless the server supplies a message.
            val r = api.getState(gameId)
            val s = r.state
            if (!r.success || s == null) Result.Error(AppError.Api(r.message ?: "Game not found"))
            else Result.Success(toDomain(s))
        } catch (t: Throwable) { Result.Error(t.toAppError()) }
    }

    override suspend fun cancel(gameId: Int): Result<String> = withContext(dispatchers.io) {
        try {
            val r = api.cancel(DiceGameIdReqDto("cancel", gameId))
            // On success the server's message becomes the result text, with "Cancelled" as the
            // default.
            if (r.success) Result.Success(r.message ?: "Cancelled")
            else Result.Error(AppError.Api(r.message ?: "Could not cancel"))
        } catch (t: Throwable) { Result.Error(t.toAppError()) }
    }

    override suspend fun forfeit(gameId: Int): Result<String> = withContext(dispatchers.io) {
        try {
            val r = api.forfeit(DiceGameIdReqDto("forfeit", gameId))
            // Same shape as cancel: the returned string is the server message or "Forfeited".
            if (r.success) Result.Success(r.message ?: "Forfeited")
            else Result.Error(AppError.Api(r.message ?: "Could not forfeit"))
        } catch (t: Throwable) { Result.Error(t.toAppError()) }
    }

    override suspend fun history(): Result<List<DiceHistoryItem>> = withContext(dispatchers.io) {
        try {
            // No success flag is checked here. Each game becomes a history item, and a missing
            // opponent name is shown as "Opponent".
            val r = api.history()
            Result.Success(
                r.games.map {
                    DiceHistoryItem(
                        it.gameId, it.mode, it.stake, it.opponentName ?: "Opponent",
                        it.myTotal, it.oppTotal, it.result, it.payout, it.delta,
                        it.myLogo, it.oppLogo,
                    )
                }
            )
        } catch (t: Throwable) { Result.Error(t.toAppError()) }
    }

    override suspend fun stats(): Result<DiceStats> = withContext(dispatchers.io) {
        try {
            // stats may be null. Every field then falls back to zero, so a missing record gives a
            // DiceStats of all zeros rather than an error.
            val s = api.stats().stats
            Result.Success(
                DiceStats(
                    games = s?.games ?: 0, wins = s?.wins ?: 0, losses = s?.losses ?: 0,
                    draws = s?.draws ?: 0, winRate = s?.winRate ?: 0,
                    streak = s?.streak ?: 0, biggestWin = s?.biggestWin ?: 0.0,
                )
            )
        } catch (t: Throwable) { Result.Error(t.toAppError()) }
    }

    override suspend fun rematch(gameId: Int): Result<Int> = withContext(dispatchers.io) {
        try {
            // Returns the id from the response, which can differ from the gameId passed in; the
            // same success-and-id rule as accept applies.
            val r = api.rematch(DiceGameIdReqDto("rematch", gameId))
            if (r.success && r.gameId != null) Result.Success(r.gameId)
            else Result.Error(AppError.Api(r.message ?: "Could not start the rematch"))
        } catch (t: Throwable) { Result.Error(t.toAppError()) }
    }

    override suspend fun diceInvite(): Result<DiceInvite?> = withContext(dispatchers.io) {
        try {
            val r = api.diceInvite()
            // Success(null) means there is no pending invite: either invite is false or gameId is
            // zero or negative. Only a thrown exception becomes Result.Error.
            Result.Success(
                if (!r.invite || r.gameId <= 0) null
                else DiceInvite(r.gameId, r.mode, r.stake, r.fromName, r.fromLogo, r.secondsLeft)
            )
        } catch (t: Throwable) { Result.Error(t.toAppError()) }
    }

    override suspend fun acceptInvite(gameId: Int): Result<Int> = withContext(dispatchers.io) {
        try {
            // On success this returns the game id taken from the response, not the argument.
            val r = api.acceptInvite(DiceGameIdReqDto("accept_invite", gameId))
            if (r.success && r.gameId != null) Result.Success(r.gameId)
            else Result.Error(AppError.Api(r.message ?: "Could not accept the invite"))
        } catch (t: Throwable) { Result.Error(t.toAppError()) }
    }

    override suspend fun declineInvite(gameId: Int): Result<Unit> = withContext(dispatchers.io) {
        try {
            val r = api.declineInvite(DiceGameIdReqDto("decline_invite", gameId))
            // Only the success flag is read, so a successful call yields Unit.
            if (r.success) Result.Success(Unit)
            else Result.Error(AppError.Api(r.message ?: "Could not decline the invite"))
        } catch (t: Throwable) { Result.Error(t.toAppError()) }
    }
}
