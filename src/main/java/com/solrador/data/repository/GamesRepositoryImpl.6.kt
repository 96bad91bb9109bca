package com.solrador.data.repository

import com.solrador.core.common.AppError
import com.solrador.core.common.DispatcherProvider
import com.solrador.core.common.Result
import com.solrador.data.mapper.toDomain
import com.solrador.data.remote.api.GamesApi
import com.solrador.data.remote.dto.GridSubmitDto
import com.solrador.data.remote.toAppError
import com.solrador.domain.model.GridRound
import com.solrador.domain.model.Prediction
import com.solrador.domain.model.QuizResult
import com.solrador.domain.model.QuizRoundScore
import com.solrador.domain.repository.GamesRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext

// API-backed suspend calls: each one runs on the IO dispatcher, maps the remote response
// to a domain type, and turns a failed request into an error result.
@Singleton
class GamesRepositoryImpl @Inject constructor(
    private val api: GamesApi,
    private val dispatchers: DispatcherProvider,
) : GamesRepository {

    override suspend fun swipeRoundScores(): Result<List<QuizRoundScore>> =
        withContext(dispatchers.io) {
            try { Result.Success(api.swipeRoundLeaderboard().leaders.map { it.toDomain() }) }
            catch (e: Throwable) { Result.Error(e.toAppError()) }
        }

    // Grid
    override suspend fun gridRound(): Result<GridRound> = withContext(dispatchers.io) {
        // Only the request is inside the try. A failure returns from the withContext block early,
        // so the round check below never sees a failed call.
        val r = try { api.gridRound() } catch (e: Throwable) { return@withContext Result.Error(e.toAppError()) }
        // A reply without a round is an API error carrying the server's message, or a default text
        // when there is none.
        if (r.round != null) Result.Success(r.round.toDomain())
        else Result.Error(AppError.Api(r.message ?: "No grid available today"))
    }

    override suspend fun gridCheck(cellIndex: Int, pick: Int): Result<List<Int>> =
        withContext(dispatchers.io) {
            try {
                val r = api.gridCheck(cellIndex, pick)
                // When success is false the indices are dropped and the error carries fixed text.
                if (r.success) Result.Success(r.correctIndices) else Result.Error(AppError.Api("check failed"))
            } catch (e: Throwable) { Result.Error(e.toAppError()) }
        }

    override suspend fun gridSubmit(picks: List<Int>, timeMs: Long): Result<QuizResult> =
        withContext(dispatchers.io) {
            val r = try {
                api.gridSubmit(GridSubmitDto(picks, timeMs))
            } catch (e: Throwable) { return@withContext Result.Error(e.toAppError()) }
            // A successful submit always yields a result: a missing score or total becomes 0 and a
            // missing message becomes an empty string.
            if (r.success) Result.Success(QuizResult(r.score ?: 0, r.total ?: 0, r.message ?: ""))
            else Result.Error(AppError.Api(r.message ?: "Submit failed"))
        }

    override suspend fun gridRoundScores(): Result<List<QuizRoundScore>> =
        withContext(dispatchers.io) {
            try { Result.Success(api.gridRoundLeaderboard().leaders.map { it.toDomain() }) }
            catch (e: Throwable) { Result.Error(e.toAppError()) }
        }

    // Predictions
    override suspend fun predictions(): Result<List<Prediction>> =
        withContext(dispatchers.io) {
            try { Result.Success(api.predictions().predictions.map { it.toDomain() }) }
            catch (e: Throwable) { Result.Error(e.toAppError()) }
        }
}
