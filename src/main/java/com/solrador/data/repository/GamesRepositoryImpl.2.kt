package com.solrador.data.repository

import com.solrador.core.common.AppError
import com.solrador.core.common.DispatcherProvider
import com.solrador.core.common.Result
import com.solrador.data.mapper.toDomain
import com.solrador.data.mapper.toLobby
import com.solrador.data.remote.api.GamesApi
import com.solrador.data.remote.dto.GameActionDto
import com.solrador.data.remote.dto.PickemEnterDto
import com.solrador.data.remote.toAppError
import com.solrador.domain.model.GameLobby
import com.solrador.domain.model.LobbyHistoryItem
import com.solrador.domain.model.PickemPool
import com.solrador.domain.repository.GamesRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext

/**
 * Games repository: quiz check, pick'em and duel lobby calls. Each call runs on
 * the IO dispatcher, maps the API response into domain types and wraps the
 * outcome in a Result.
 */
@Singleton
class GamesRepositoryImpl @Inject constructor(
    private val api: GamesApi,
    private val dispatchers: DispatcherProvider,
) : GamesRepository {

    override suspend fun quizCheck(
        gameKey: String,
        qIndex: Int,
        answer: Int
    ): Result<Int> = withContext(dispatchers.io) {
        try {
            val response = api.quizCheck(gameKey, qIndex, answer)
            if (response.success) {
                // The result carries the server's correct option index, not whether the given
                // answer matched it, so callers must compare it themselves.
                Result.Success(response.correctIndex)
            } else {
                // Any unsuccessful response becomes the same generic error, whatever the server
                // sent with it.
                Result.Error(AppError.Api("check failed"))
            }
        } catch (e: Throwable) {
            Result.Error(e.toAppError())
        }
    }

    override suspend fun pickemPools(): Result<List<PickemPool>> = withContext(dispatchers.io) {
        try {
            // Mapping runs inside the try, so one pool that fails to map fails the whole list.
            val pools = api.pickemPools().pools.map { it.toDomain() }
            Result.Success(pools)
        } catch (e: Throwable) {
            Result.Error(e.toAppError())
        }
    }

    override suspend fun pickemEnter(
        poolId: Int,
        picks: Map<Int, String>
    ): Result<String> = withContext(dispatchers.io) {
        // Only the API call is guarded; errors raised by act() propagate.
        runCatching {
            // Pool picks are keyed by Int but sent with String keys, since JSON object keys are
            // strings. Distinct Ints give distinct strings, so no pick is lost.
            api.pickemEnter(
                PickemEnterDto(
                    poolId = poolId,
                    picks = picks.mapKeys { it.key.toString() },
                ),
            )
        }.fold(
            onSuccess = { action: GameActionDto -> act(action) },
            onFailure = { Result.Error(it.toAppError()) },
        )
    }

    override suspend fun pickemHistory(): Result<List<LobbyHistoryItem>> = withContext(dispatchers.io) {
        try {
            // A single history entry that fails to convert turns the whole call into an error.
            val items = api.pickemHistory().history.map { it.toHistoryItem() }
            Result.Success(items)
        } catch (e: Throwable) {
            Result.Error(e.toAppError())
        }
    }

    override suspend fun duelLobby(): Result<GameLobby> = withContext(dispatchers.io) {
        try {
            Result.Success(api.duelList().toLobby())
        } catch (e: Throwable) {
            Result.Error(e.toAppError())
        }
    }

}
