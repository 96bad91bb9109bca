package com.solrador.data.repository

import com.solrador.core.common.AppError
import com.solrador.core.common.DispatcherProvider
import com.solrador.core.common.Result as AppResult
import com.solrador.data.mapper.toDomain
import com.solrador.data.remote.toAppError
import com.solrador.data.remote.api.GamesApi
import com.solrador.data.remote.dto.NgAcceptDto
import com.solrador.data.remote.dto.ScAcceptDto
import com.solrador.data.remote.dto.ScActionDto
import com.solrador.data.remote.dto.ScCancelDto
import com.solrador.data.remote.dto.ScCreateDto
import com.solrador.domain.model.SmartChallengeFixture
import com.solrador.domain.model.SmartChallengeList
import com.solrador.domain.repository.GamesRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext

/**
 * Every call runs on dispatchers.io, and anything thrown inside runCatching becomes
 * AppResult.Error through toAppError.
 */
@Singleton
class GamesRepositoryImpl @Inject constructor(
    private val api: GamesApi,
    private val dispatchers: DispatcherProvider,
) : GamesRepository {

    override suspend fun ngAccept(gameId: Int): AppResult<String> = withContext(dispatchers.io) {
        runCatching { api.ngAccept(NgAcceptDto(gameId)) }
            .fold({ act(it) }, { AppResult.Error(it.toAppError()) })
    }

    // Falls back to "Done" when the server sends no message or a blank one.
    private fun scAct(a: ScActionDto): AppResult<String> =
        if (a.success) AppResult.Success(a.message?.takeIf { it.isNotBlank() } ?: "Done")
        else AppResult.Error(AppError.Api(a.message ?: "Action failed"))

    override suspend fun smartFixtures(): AppResult<List<SmartChallengeFixture>> = withContext(dispatchers.io) {
        // Mapping to domain runs inside runCatching, so a bad fixture fails the whole list the
        // same way a network error does.
        runCatching { api.scFixtures().fixtures.map { it.toDomain() } }
            .fold({ AppResult.Success(it) }, { AppResult.Error(it.toAppError()) })
    }

    override suspend fun smartList(): AppResult<SmartChallengeList> = withContext(dispatchers.io) {
        runCatching { api.scList().toDomain() }
            .fold({ AppResult.Success(it) }, { AppResult.Error(it.toAppError()) })
    }

    /**
     * A reply with success false becomes AppError.Api carrying the server's message, or "Action
     * failed" when none is sent; unlike the success path, a blank failure message is passed
     * through unchanged.
     */
    override suspend fun smartCreate(eventId: Int, pick: String, stake: Double, maxSeats: Int): AppResult<String> =
        withContext(dispatchers.io) {
            runCatching { api.scCreate(ScCreateDto(eventId, pick, stake, maxSeats)) }
                .fold({ scAct(it) }, { AppResult.Error(it.toAppError()) })
        }

    override suspend fun smartAccept(id: Int, pick: String): AppResult<String> =
        withContext(dispatchers.io) {
            runCatching { api.scAccept(ScAcceptDto(id, pick)) }
                .fold({ scAct(it) }, { AppResult.Error(it.toAppError()) })
        }

    /**
     * Cancel shares scAct, so a refused cancel returns Error, not Success.
     */
    override suspend fun smartCancel(id: Int): AppResult<String> =
        withContext(dispatchers.io) {
            runCatching { api.scCancel(ScCancelDto(id)) }
                .fold({ scAct(it) }, { AppResult.Error(it.toAppError()) })
        }
}
