package com.solrador.data.repository

import com.solrador.core.common.DispatcherProvider
import com.solrador.core.common.Result
import com.solrador.data.mapper.toDomain
import com.solrador.data.mapper.toLobby
import com.solrador.data.remote.toAppError
import com.solrador.data.remote.api.GamesApi
import com.solrador.data.remote.dto.DuelAcceptDto
import com.solrador.data.remote.dto.DuelCreateDto
import com.solrador.data.remote.dto.NgCreateDto
import com.solrador.domain.model.GameFixture
import com.solrador.domain.model.GameLobby
import com.solrador.domain.repository.GamesRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext

@Singleton
class GamesRepositoryImpl @Inject constructor(
    private val api: GamesApi,
    private val dispatchers: DispatcherProvider,
) : GamesRepository {

    /**
     * Network call and mapping run on the io dispatcher; any exception from either comes back as
     * Result.Error instead of being thrown to the caller.
     */
    override suspend fun duelFixtures(): Result<List<GameFixture>> = withContext(dispatchers.io) {
        // Fixtures from this list are marked not live; only ngLiveMatches sets isLive to true.
        runCatching { api.duelFixtures().fixtures.map { it.toDomain(isLive = false) } }
            .fold({ Result.Success(it) }, { Result.Error(it.toAppError()) })
    }

    override suspend fun duelCreate(
        fixtureId: Int, pick: String, stake: Double, label: String, league: String,
        home: String, away: String, kickoff: String, homeLogo: String, awayLogo: String,
    ): Result<String> = withContext(dispatchers.io) {
        runCatching {
            // Arguments follow the DTO constructor order, with kickoff after both logos, not this
            // method's parameter order. All are Strings, so a swap still compiles.
            api.duelCreate(DuelCreateDto(fixtureId, pick, stake, label, league, home, away, homeLogo, awayLogo, kickoff))
        }.fold({ act(it) }, { Result.Error(it.toAppError()) })
    }

    override suspend fun duelAccept(duelId: Int): Result<String> = withContext(dispatchers.io) {
        runCatching { api.duelAccept(DuelAcceptDto(duelId)) }.fold({ act(it) }, { Result.Error(it.toAppError()) })
    }

    override suspend fun ngLobby(): Result<GameLobby> = withContext(dispatchers.io) {
        // The whole list response is mapped into one lobby.
        runCatching { api.ngList().toLobby() }.fold({ Result.Success(it) }, { Result.Error(it.toAppError()) })
    }

    override suspend fun ngLiveMatches(): Result<List<GameFixture>> = withContext(dispatchers.io) {
        runCatching { api.ngLive().matches.map { it.toDomain(isLive = true) } }
            .fold({ Result.Success(it) }, { Result.Error(it.toAppError()) })
    }

    override suspend fun ngCreate(eventId: Int, pick: String, stake: Double): Result<String> =
        withContext(dispatchers.io) {
            runCatching { api.ngCreate(NgCreateDto(eventId, pick, stake)) }
                .fold({ act(it) }, { Result.Error(it.toAppError()) })
        }
}
