/*
 * Adapts the remote tournament API to the domain repository. Each public call switches to the IO
 * dispatcher, invokes one API method inside runCatching, and folds the outcome into a Result.
 * Thrown exceptions become errors through toAppError. Responses that carry a success flag are
 * checked too, so a reply that arrives but reports failure yields an Api error holding the server
 * message or a fixed fallback. Two private extension mappers turn DTOs into domain models, and no
 * state is kept between calls.
 */
package com.solrador.data.repository

import com.solrador.core.common.AppError
import com.solrador.core.common.DispatcherProvider
import com.solrador.core.common.Result
import com.solrador.data.remote.api.TournamentApi
import com.solrador.data.remote.dto.TournamentCancelReqDto
import com.solrador.data.remote.dto.TournamentCreateReqDto
import com.solrador.data.remote.dto.TournamentDto
import com.solrador.data.remote.dto.TournamentJoinReqDto
import com.solrador.data.remote.dto.TournamentLeaderDto
import com.solrador.data.remote.toAppError
import com.solrador.domain.model.Tournament
import com.solrador.domain.model.TournamentDetail
import com.solrador.domain.model.TournamentEntrant
import com.solrador.domain.model.TournamentLeader
import com.solrador.domain.model.TournamentLeaderboard
import com.solrador.domain.model.TournamentLiveMatch
import com.solrador.domain.model.TournamentMatch
import com.solrador.domain.model.TournamentStanding
import com.solrador.domain.repository.TournamentRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext

@Singleton
class TournamentRepositoryImpl @Inject constructor(
    private val api: TournamentApi,
    private val dispatchers: DispatcherProvider,
) : TournamentRepository {

    /**
     * Arguments are passed by position, so their order must match the Tournament constructor;
     * reordering either side could silently swap fields of the same type.
     */
    private fun TournamentDto.toDomain() = Tournament(
        id, name, size, entryFee, housePct,
        mode, format, status, pot,
        entrants, joined, placement, canCancel,
    )

    override suspend fun list(): Result<List<Tournament>> = withContext(dispatchers.io) {
        // No success flag is checked here: any response that parses becomes Success, including an
        // empty list.
        runCatching { api.list().tournaments.map { it.toDomain() } }
            .fold({ Result.Success(it) }, { Result.Error(it.toAppError()) })
    }

    override suspend fun get(id: Int): Result<TournamentDetail> = withContext(dispatchers.io) {
        runCatching { api.get(id) }.fold(
            { r ->
                val t = r.tournament
                // Both conditions are required, so a reply with success true but a null tournament
                // still yields an Error, reading "Tournament not found" when the message is null.
                if (r.success && t != null) Result.Success(
                    TournamentDetail(
                        t.toDomain(),
                        r.entrants.map { TournamentEntrant(it.userId, it.username, it.logo, it.placement) },
                        r.bracket.map {
                            // The third-place marker arrives as an integer, and only exactly 1
                            // maps to true; 0, 2 or any other value gives false.
                            TournamentMatch(it.round, it.slot, it.isThirdPlace == 1, it.p1Name, it.p2Name,
                                it.p1Logo, it.p2Logo, it.winnerLabel, it.status, it.gameId)
                        },
                        r.standings.map {
                            TournamentStanding(it.rank, it.userId, it.username, it.logo, it.points,
                                it.wins, it.draws, it.losses, it.played, it.placement)
                        },
                        r.myGameId,
                    ),
                ) else Result.Error(AppError.Api(r.message ?: "Tournament not found"))
            },
            { Result.Error(it.toAppError()) },
        )
    }

    override suspend fun join(id: Int): Result<String> = withContext(dispatchers.io) {
        runCatching { api.join(TournamentJoinReqDto(id = id)) }.fold(
            { r -> if (r.success) Result.Success(r.message ?: "Joined!") else Result.Error(AppError.Api(r.message ?: "Could not join")) },
            { Result.Error(it.toAppError()) },
        )
    }

    override suspend fun create(name: String, size: Int, mode: String, entryFee: Double): Result<Int> =
        withContext(dispatchers.io) {
            // Success needs the flag and a positive id, so success true with id 0 or null falls
            // through. A non-empty errors list then takes priority as a Validation error, and
            // otherwise an Api error is returned with the fallback text. The !! cannot throw
            // because the preceding check already proved the id non-null.
            runCatching { api.create(TournamentCreateReqDto(name, size, mode, entryFee)) }.fold(
                { r ->
                    if (r.success && (r.id ?: 0) > 0) Result.Success(r.id!!)
                    else if (!r.errors.isNullOrEmpty()) Result.Error(AppError.Validation(r.errors, r.message))
                    else Result.Error(AppError.Api(r.message ?: "Could not create the tournament"))
                },
                { Result.Error(it.toAppError()) },
            )
        }

    override suspend fun cancel(id: Int): Result<String> = withContext(dispatchers.io) {
        runCatching { api.cancel(TournamentCancelReqDto(id = id)) }.fold(
            { r -> if (r.success) Result.Success(r.message ?: "Tournament cancelled.") else Result.Error(AppError.Api(r.message ?: "Could not cancel the tournament")) },
            { Result.Error(it.toAppError()) },
        )
    }

    override suspend fun mine(): Result<List<Tournament>> = withContext(dispatchers.io) {
        runCatching { api.mine().tournaments.map { it.toDomain() } }
            .fold({ Result.Success(it) }, { Result.Error(it.toAppError()) })
    }

    /**
     * This mapper is also positional, so its order must follow the TournamentLeader constructor.
     */
    private fun TournamentLeaderDto.toLeader() = TournamentLeader(
        rank, userId, username, favLogo, points,
        wins, podiums, entered, winRate, streak, isMe,
    )

    override suspend fun leaderboard(period: String): Result<TournamentLeaderboard> =
        withContext(dispatchers.io) {
            // Mapping runs inside runCatching, so an exception during conversion also becomes an
            // Error; there is no success flag to check.
            runCatching {
                val r = api.leaderboard(period)
                TournamentLeaderboard(
                    leaders = r.leaders.map { it.toLeader() },
                    me = r.me?.toLeader(),
                    period = r.period,
                )
            }.fold(
                { Result.Success(it) },
                { Result.Error(it.toAppError()) },
            )
        }

    override suspend fun liveMatch(): Result<TournamentLiveMatch?> = withContext(dispatchers.io) {
        // A false live flag or a gameId of zero or below both give Success(null), meaning no live
        // match, rather than an error; for example, live true with gameId 0 still returns null.
        runCatching { api.liveMatch() }.fold(
            { r ->
                Result.Success(
                    if (!r.live || r.gameId <= 0) null else TournamentLiveMatch(
                        gameId = r.gameId,
                        tournamentId = r.tournamentId,
                        tournamentName = r.tournamentName,
                        opponentName = r.opponentName,
                        opponentLogo = r.opponentLogo,
                        roundLabel = r.roundLabel,
                        secondsLeft = r.secondsLeft,
                    ),
                )
            },
            { Result.Error(it.toAppError()) },
        )
    }
}
