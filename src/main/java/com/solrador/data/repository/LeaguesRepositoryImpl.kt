/*
 * Wraps each LeaguesApi call in a Result for league listing, membership, standings, detail, chat,
 * members and member challenges, running every call on the dispatcher provider's io context. Three
 * error styles appear: runCatching folded through toAppError, the apiCall wrapper whose Success
 * payload is then mapped, and try/catch over a response envelope whose success flag and message
 * decide the outcome. The repository keeps no state beyond the injected api and dispatchers, so
 * its methods are independent and need no call order.
 */
package com.solrador.data.repository

import com.solrador.core.common.AppError
import com.solrador.core.common.DispatcherProvider
import com.solrador.core.common.Result
import com.solrador.data.mapper.toDomain
import com.solrador.data.mapper.toStanding
import com.solrador.data.remote.apiCall
import com.solrador.data.remote.parsedMessage
import com.solrador.data.remote.toAppError
import com.solrador.data.remote.api.LeaguesApi
import com.solrador.data.remote.dto.ChallengeBetReq
import com.solrador.data.remote.dto.ChallengeMemberReq
import com.solrador.data.remote.dto.LeagueChatSendReq
import com.solrador.data.remote.dto.LeagueIdDto
import com.solrador.data.remote.dto.LeaveLeagueReq
import com.solrador.domain.model.LeagueCard
import com.solrador.domain.model.LeagueDetail
import com.solrador.domain.model.LeagueMember
import com.solrador.domain.model.LeagueMessage
import com.solrador.domain.model.LeagueStanding
import com.solrador.domain.model.MyLeague
import com.solrador.domain.model.ShareChallenge
import com.solrador.domain.repository.LeaguesRepository

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.withContext

import retrofit2.HttpException

/**
 * One shared instance is provided by injection; since it holds no mutable state, concurrent
 * callers only share the api and dispatcher references.
 */
@Singleton
class LeaguesRepositoryImpl @Inject constructor(
    private val api: LeaguesApi,
    private val dispatchers: DispatcherProvider,
) : LeaguesRepository {

    override suspend fun available(): Result<List<LeagueCard>> = withContext(dispatchers.io) {
        // Any failure from the request or from mapping becomes Result.Error through toAppError; an
        // empty leagues list yields Success with an empty list.
        runCatching { api.available().leagues.map { it.toDomain() } }
            .fold({ Result.Success(it) }, { Result.Error(it.toAppError()) })
    }

    override suspend fun mine(): Result<List<MyLeague>> = withContext(dispatchers.io) {
        // apiCall already yields a Result, so only the Success payload is mapped to domain models
        // and an Error is returned unchanged.
        val r = apiCall { api.mine() }
        when (r) {
            is Result.Success -> Result.Success(r.data.leagues.map { it.toDomain() })
            is Result.Error -> r
            // This branch makes the when exhaustive over Result, which it must be because the when
            // is the block's value.
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun join(leagueId: Int): Result<String> = withContext(dispatchers.io) {
        try {
            val env = api.join(LeagueIdDto(leagueId))
            // The envelope's success flag decides the outcome, not the HTTP status: a 2xx reply
            // with success=false becomes an Api error carrying the server message, or the fallback
            // text when the message is null.
            if (env.success) Result.Success(env.message ?: "Joined league")
            else Result.Error(AppError.Api(env.message ?: "Could not join league"))
        } catch (t: HttpException) {
            // This catch must stay before the general Exception catch; HttpException is an
            // Exception, so reversing them would report every HTTP failure as Network.
            Result.Error(AppError.Api(t.parsedMessage()))
        } catch (t: Exception) {
            // Any other exception, such as an I/O or parsing failure, becomes a Network error and
            // the original cause is not kept.
            Result.Error(AppError.Network())
        }
    }

    override suspend fun leave(leagueId: Int, confirmNoRefund: Boolean): Result<String> =
        withContext(dispatchers.io) {
            try {
                // confirmNoRefund is sent as given; this method does not check it before calling
                // the server.
                val env = api.leave(LeaveLeagueReq(leagueId, confirmNoRefund))
                if (env.success) Result.Success(env.message ?: "Left league")
                else Result.Error(AppError.Api(env.message ?: "Could not leave league"))
            } catch (t: HttpException) {
                Result.Error(AppError.Api(t.parsedMessage()))
            } catch (t: Exception) {
                Result.Error(AppError.Network())
            }
        }

    override suspend fun standings(leagueId: Int): Result<List<LeagueStanding>> =
        withContext(dispatchers.io) {
            runCatching {
                val d = api.progress(leagueId).data
                // Prefer ranking, then leaderboard, then standings
                val list = when {
                    // A missing data block gives Success with an empty list, not an error.
                    d == null -> emptyList()
                    d.ranking.isNotEmpty() -> d.ranking
                    d.leaderboard.isNotEmpty() -> d.leaderboard
                    else -> d.standings
                }
                list.map { it.toDomain() }
            }.fold({ Result.Success(it) }, { Result.Error(it.toAppError()) })
        }

    override suspend fun detail(leagueId: Int): Result<Pair<LeagueDetail, List<LeagueStanding>>> =
        withContext(dispatchers.io) {
            runCatching {
                val r = api.detail(leagueId)
                // A null league throws IllegalStateException inside runCatching, so it is returned
                // as Result.Error through toAppError instead of escaping to the caller.
                val d = r.league?.toDomain() ?: error("League not found")
                d to r.leaderboard.map { it.toStanding() }
            }.fold({ Result.Success(it) }, { Result.Error(it.toAppError()) })
        }

    override suspend fun chat(leagueId: Int, page: Int): Result<List<LeagueMessage>> =
        withContext(dispatchers.io) {
            // page is passed straight to the api with no range check.
            val r = apiCall { api.chat(leagueId = leagueId, page = page) }
            when (r) {
                is Result.Success -> Result.Success(r.data.messages.map { it.toDomain() })
                is Result.Error -> r
                Result.Loading -> Result.Loading
            }
        }

    override suspend fun sendChat(leagueId: Int, content: String): Result<Unit> =
        withContext(dispatchers.io) {
            try {
                val env = api.sendChat(LeagueChatSendReq(leagueId = leagueId, content = content))
                // On success the server message is dropped and only Unit is returned.
                if (env.success) Result.Success(Unit)
                else Result.Error(AppError.Api(env.message ?: "Could not send"))
            } catch (t: HttpException) {
                Result.Error(AppError.Api(t.parsedMessage()))
            } catch (t: Exception) {
                Result.Error(AppError.Network())
            }
        }

    override suspend fun members(leagueId: Int): Result<List<LeagueMember>> =
        withContext(dispatchers.io) {
            val r = apiCall { api.members(leagueId = leagueId) }
            when (r) {
                is Result.Success -> Result.Success(r.data.members.map { it.toDomain() })
                is Result.Error -> r
                Result.Loading -> Result.Loading
            }
        }

    override suspend fun shareableChallenges(leagueId: Int): Result<List<ShareChallenge>> =
        withContext(dispatchers.io) {
            val r = apiCall { api.shareableChallenges(leagueId = leagueId) }
            when (r) {
                is Result.Success -> Result.Success(r.data.challenges.map { it.toDomain() })
                is Result.Error -> r
                Result.Loading -> Result.Loading
            }
        }

    override suspend fun challengeMember(
        leagueId: Int, receiverId: Int, challengeId: Int, message: String,
    ): Result<Unit> = withContext(dispatchers.io) {
        try {
            val env = api.challengeMember(ChallengeMemberReq(leagueId = leagueId, receiverId = receiverId, challengeId = challengeId, message = message))
            if (env.success) Result.Success(Unit)
            else Result.Error(AppError.Api(env.message ?: "Could not send challenge"))
        } catch (t: HttpException) {
            Result.Error(AppError.Api(t.parsedMessage()))
        } catch (t: Exception) {
            Result.Error(AppError.Network())
        }
    }

    override suspend fun challengeMemberBet(
        leagueId: Int, receiverId: Int, challengeId: Int, side: String, amount: Double,
    ): Result<Unit> = withContext(dispatchers.io) {
        try {
            // side and amount are forwarded unchecked; any rejection comes back through the
            // envelope or an HttpException.
            val env = api.challengeMemberBet(ChallengeBetReq(leagueId = leagueId, receiverId = receiverId, challengeId = challengeId, side = side, amount = amount))
            if (env.success) Result.Success(Unit)
            else Result.Error(AppError.Api(env.message ?: "Could not send challenge bet"))
        } catch (t: HttpException) {
            Result.Error(AppError.Api(t.parsedMessage()))
        } catch (t: Exception) {
            Result.Error(AppError.Network())
        }
    }
}
