/*
 * Turns penalty-shootout server calls into Result values, so callers handle neither exceptions nor
 * DTOs. Each method sends one request and then checks the response's success flag and the payload
 * it needs, such as a game id or a state, before building a domain object. If either is missing,
 * it returns AppError.Api with the server's message or a fixed fallback text. The move, state,
 * setCharacter and forfeit paths share the PenaltyGameStateDto mapper, which also maps an embedded
 * PenaltyResultDto through the result mapper. The class holds no mutable state beyond its two
 * injected dependencies and enforces no call order itself.
 */
package com.solrador.data.repository

import com.solrador.core.common.AppError
import com.solrador.core.common.DispatcherProvider
import com.solrador.core.common.Result
import com.solrador.data.remote.toAppError
import com.solrador.data.remote.api.PenaltyApi
import com.solrador.data.remote.dto.PenaltyResultDto
import com.solrador.data.remote.dto.PenaltyGameStateDto
import com.solrador.domain.model.PenaltyCreateOutcome
import com.solrador.domain.model.PenaltyGameState
import com.solrador.domain.model.PenaltyHistoryItem
import com.solrador.domain.model.PenaltyInvite
import com.solrador.domain.model.PenaltyKick
import com.solrador.domain.model.PenaltyLobby
import com.solrador.domain.model.PenaltyLobbyGame
import com.solrador.domain.model.PenaltyMyGame
import com.solrador.domain.model.PenaltyPending
import com.solrador.domain.model.PenaltyResult
import com.solrador.domain.model.PenaltyStats
import com.solrador.domain.repository.PenaltyRepository
import com.solrador.data.remote.dto.PenaltyCreateReqDto
import com.solrador.data.remote.dto.PenaltyGameIdReqDto
import com.solrador.data.remote.dto.PenaltyJoinCodeReqDto
import com.solrador.data.remote.dto.PenaltyMoveReqDto
import com.solrador.data.remote.dto.PenaltySetCharacterReqDto

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.withContext

/**
 * [PenaltyRepository] backed by [PenaltyApi]. All calls run on [DispatcherProvider.io] and fold
 * into [Result] via [toAppError]; the DTO results are mapped to the domain types.
 */
@Singleton
class PenaltyRepositoryImpl @Inject constructor(
    private val api: PenaltyApi,
    private val dispatchers: DispatcherProvider
) : PenaltyRepository {

    /**
     * Copies a game result field by field. Each kick is rebuilt as a PenaltyKick from iShot,
     * corner, dive and goal by position, so the call depends on PenaltyKick's parameter order.
     */
    private fun PenaltyResultDto.toDomain() = PenaltyResult(
        gameId = gameId, stake = stake, myGoals = myGoals, oppGoals = oppGoals,
        kicks = kicks.map { PenaltyKick(it.iShot, it.corner, it.dive, it.goal) },
        result = result, payout = payout, oppPayout = oppPayout,
        delta = delta, newBalance = newBalance
    )

    private fun PenaltyGameStateDto.toDomain() = PenaltyGameState(
        gameId = gameId, stake = stake, status = status, amICreator = amICreator,
        joinCode = joinCode, opponentName = opponentName, myLogo = myLogo, oppLogo = oppLogo,
        kicks = kicks.map { PenaltyKick(it.iShot, it.corner, it.dive, it.goal) },
        totalKicks = totalKicks, kickIndex = kickIndex, roundNo = roundNo,
        myRoleThisKick = myRoleThisKick, iHavePicked = iHavePicked,
        waitingOnOpponent = waitingOnOpponent, myTurn = myTurn,
        myGoals = myGoals, oppGoals = oppGoals,
        myChar = myChar, oppChar = oppChar, bothChars = bothChars,
        secondsLeft = secondsLeft, grace = grace,
        result = result?.toDomain()
    )

    /**
     * Builds one lobby holding both the open games and the caller's own games. Any exception from
     * the request or from mapping yields Result.Error rather than partial data.
     */
    override suspend fun lobby(): Result<PenaltyLobby> = withContext(dispatchers.io) {
        try {
            val r = api.lobby()
            Result.Success(
                PenaltyLobby(
                    open = r.open.map {
                        // A missing creator name falls back to "Player", so each open-game row has
                        // a label. Logo, points and tier pass through unchanged.
                        PenaltyLobbyGame(
                            gameId = it.gameId, stake = it.stake, creatorId = it.creatorId,
                            creatorName = it.creatorName ?: "Player",
                            creatorLogo = it.creatorLogo, creatorPoints = it.creatorPoints,
                            creatorTier = it.creatorTier
                        )
                    },
                    mine = r.mine.map {
                        PenaltyMyGame(gameId = it.gameId, stake = it.stake, status = it.status, joinCode = it.joinCode)
                    }
                )
            )
        } catch (t: Throwable) {
            Result.Error(t.toAppError())
        }
    }

    /**
     * matched, joinCode and role are copied straight from the response, so whether the game was
     * paired at once is reported by the server, not decided here.
     */
    override suspend fun create(stake: Double, quick: Boolean): Result<PenaltyCreateOutcome> = withContext(dispatchers.io) {
        try {
            val r = api.create(PenaltyCreateReqDto(stake = stake, quick = quick))
            val gameId = r.gameId
            // Both conditions are required. A response with success=true but gameId=null still
            // ends in the "Could not start the game" error, because every game-specific method
            // here needs an id.
            if (r.success && gameId != null) {
                Result.Success(
                    PenaltyCreateOutcome(
                        matched = r.matched, gameId = gameId, joinCode = r.joinCode, role = r.role
                    )
                )
            } else {
                Result.Error(AppError.Api(r.message ?: "Could not start the game"))
            }
        } catch (t: Throwable) {
            Result.Error(t.toAppError())
        }
    }

    override suspend fun accept(gameId: Int): Result<Int> = withContext(dispatchers.io) {
        try {
            // The action string travels in the body alongside the id. cancel, forfeit, rematch and
            // the invite calls reuse PenaltyGameIdReqDto, each with its own action value.
            val r = api.accept(PenaltyGameIdReqDto(action = "accept", gameId = gameId))
            val g = r.gameId
            if (r.success && g != null) Result.Success(g) else Result.Error(AppError.Api(r.message ?: "Could not join the game"))
        } catch (t: Throwable) {
            Result.Error(t.toAppError())
        }
    }

    override suspend fun joinByCode(code: String): Result<Int> = withContext(dispatchers.io) {
        try {
            // The code is trimmed and upper-cased before sending, so " ab12 " goes out as "AB12".
            // Any rejection is left to the response's success flag.
            val r = api.joinByCode(PenaltyJoinCodeReqDto(code = code.trim().uppercase()))
            val gameId = r.gameId
            if (r.success && gameId != null) Result.Success(gameId) else Result.Error(AppError.Api(r.message ?: "Invalid game code"))
        } catch (t: Throwable) {
            Result.Error(t.toAppError())
        }
    }

    override suspend fun move(gameId: Int, pick: Int): Result<PenaltyGameState> = withContext(dispatchers.io) {
        try {
            val r = api.move(PenaltyMoveReqDto(gameId = gameId, pick = pick))
            val state = r.state
            // A successful move returns the refreshed state, so the caller can show the new kick
            // without a separate state call.
            if (r.success && state != null) Result.Success(state.toDomain())
            else Result.Error(AppError.Api(r.message ?: "Could not submit your pick"))
        } catch (t: Throwable) {
            Result.Error(t.toAppError())
        }
    }

    override suspend fun state(gameId: Int): Result<PenaltyGameState> = withContext(dispatchers.io) {
        try {
            // A success response without a state counts as failure and is reported as "Game not
            // found" unless the server sends its own message.
            val r = api.getState(gameId)
            val state = r.state
            if (r.success && state != null) Result.Success(state.toDomain())
            else Result.Error(AppError.Api(r.message ?: "Game not found"))
        } catch (t: Throwable) {
            Result.Error(t.toAppError())
        }
    }

    override suspend fun setCharacter(gameId: Int, character: String): Result<PenaltyGameState> = withContext(dispatchers.io) {
        try {
            // The character is sent exactly as given, with none of the trimming or case change
            // that joinByCode applies.
            val r = api.setCharacter(PenaltySetCharacterReqDto(gameId = gameId, character = character))
            val state = r.state
            if (r.success && state != null) Result.Success(state.toDomain())
            else Result.Error(AppError.Api(r.message ?: "Could not save your character"))
        } catch (t: Throwable) {
            Result.Error(t.toAppError())
        }
    }

    override suspend fun cancel(gameId: Int): Result<String> = withContext(dispatchers.io) {
        try {
            val r = api.cancel(PenaltyGameIdReqDto(action = "cancel", gameId = gameId))
            // The server message is reused as the success value. A success with message "Game
            // cancelled" returns that text, and a success with no message returns "Cancelled".
            if (r.success) Result.Success(r.message ?: "Cancelled")
            else Result.Error(AppError.Api(r.message ?: "Could not cancel"))
        } catch (t: Throwable) {
            Result.Error(t.toAppError())
        }
    }

    override suspend fun forfeit(gameId: Int): Result<PenaltyGameState> = withContext(dispatchers.io) {
        try {
            // Forfeit returns the updated state rather than Unit, so the caller gets the embedded
            // result in the same response whenever the server includes one.
            val r = api.forfeit(PenaltyGameIdReqDto(action = "forfeit", gameId = gameId))
            val state = r.state
            if (r.success && state != null) Result.Success(state.toDomain())
            else Result.Error(AppError.Api(r.message ?: "Could not forfeit the game"))
        } catch (t: Throwable) {
            Result.Error(t.toAppError())
        }
    }

    override suspend fun history(): Result<List<PenaltyHistoryItem>> = withContext(dispatchers.io) {
        try {
            Result.Success(
                api.history().games.map {
                    // Built by position: opponentName falls back to "Opponent" when null, and the
                    // other nine values pass through in the order PenaltyHistoryItem declares
                    // them.
                    PenaltyHistoryItem(it.gameId, it.stake, it.opponentName ?: "Opponent", it.myGoals, it.oppGoals,
                        it.result, it.payout, it.delta, it.myLogo, it.oppLogo)
                }
            )
        } catch (t: Throwable) {
            Result.Error(t.toAppError())
        }
    }

    override suspend fun stats(): Result<PenaltyStats> = withContext(dispatchers.io) {
        try {
            // When stats is absent from the response, every field falls back to zero, giving 0
            // games, 0 wins and biggestWin 0.0 rather than an error.
            val s = api.stats().stats
            Result.Success(
                PenaltyStats(
                    games = s?.games ?: 0, wins = s?.wins ?: 0, losses = s?.losses ?: 0, draws = s?.draws ?: 0,
                    winRate = s?.winRate ?: 0, streak = s?.streak ?: 0, biggestWin = s?.biggestWin ?: 0.0
                )
            )
        } catch (t: Throwable) {
            Result.Error(t.toAppError())
        }
    }

    // Success(null) when nothing is pending.
    override suspend fun pending(): Result<PenaltyPending?> = withContext(dispatchers.io) {
        try {
            val r = api.pending()
            // Both checks must pass. pending=true with gameId=0 still gives null, so a caller
            // never receives a PenaltyPending with a non-positive id.
            Result.Success(if (r.pending && r.gameId > 0) PenaltyPending(r.gameId, r.opponentName, r.stake) else null)
        } catch (t: Throwable) {
            Result.Error(t.toAppError())
        }
    }

    override suspend fun rematch(gameId: Int): Result<Int> = withContext(dispatchers.io) {
        try {
            // The returned id is whatever the response carries and may differ from the gameId
            // argument. A missing id is an error even when success is true.
            val r = api.rematch(PenaltyGameIdReqDto(action = "rematch", gameId = gameId))
            val newId = r.gameId
            if (r.success && newId != null) Result.Success(newId)
            else Result.Error(AppError.Api(r.message ?: "Could not start the rematch"))
        } catch (t: Throwable) {
            Result.Error(t.toAppError())
        }
    }

    // Success(null) when there is no open invite.
    override suspend fun penaltyInvite(): Result<PenaltyInvite?> = withContext(dispatchers.io) {
        try {
            val r = api.penaltyInvite()
            // Uses the same positive-id guard as pending: invite=true with gameId=0 maps to
            // Success(null). secondsLeft is copied as received, with no adjustment.
            Result.Success(
                if (r.invite && r.gameId > 0)
                    PenaltyInvite(r.gameId, r.stake, r.fromName, r.fromLogo, r.secondsLeft)
                else null
            )
        } catch (t: Throwable) {
            Result.Error(t.toAppError())
        }
    }

    override suspend fun acceptInvite(gameId: Int): Result<Int> = withContext(dispatchers.io) {
        try {
            // Returns the id from the response rather than the argument, so the caller opens
            // whichever game the server names.
            val r = api.acceptInvite(PenaltyGameIdReqDto(action = "accept_invite", gameId = gameId))
            val newId = r.gameId
            if (r.success && newId != null) Result.Success(newId)
            else Result.Error(AppError.Api(r.message ?: "Could not accept the invite"))
        } catch (t: Throwable) {
            Result.Error(t.toAppError())
        }
    }

    override suspend fun declineInvite(gameId: Int): Result<Unit> = withContext(dispatchers.io) {
        try {
            val r = api.declineInvite(PenaltyGameIdReqDto(action = "decline_invite", gameId = gameId))
            // Only the success flag is read here. A success response yields Success(Unit) whatever
            // its message says.
            if (r.success) Result.Success(Unit)
            else Result.Error(AppError.Api(r.message ?: "Could not decline the invite"))
        } catch (t: Throwable) {
            Result.Error(t.toAppError())
        }
    }
}
