package com.solrador.data.repository

import com.solrador.core.common.AppError
import com.solrador.core.common.DispatcherProvider
import com.solrador.core.common.Result
import com.solrador.data.mapper.toDomain
import com.solrador.data.remote.api.GamesApi
import com.solrador.data.remote.dto.SwipeSubmitDto
import com.solrador.data.remote.toAppError
import com.solrador.domain.model.LobbyHistoryItem
import com.solrador.domain.model.QuizResult
import com.solrador.domain.model.SmartChallengeInsight
import com.solrador.domain.model.SwipeRound
import com.solrador.domain.repository.GamesRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext

@Singleton
class GamesRepositoryImpl @Inject constructor(
    private val api: GamesApi,
    private val dispatchers: DispatcherProvider,
) : GamesRepository {

    override suspend fun smartInsight(eventId: Int): Result<SmartChallengeInsight> =
        withContext(dispatchers.io) {
            runCatching { api.scInsight(eventId).toDomain() }
                .fold({ Result.Success(it) }, { Result.Error(it.toAppError()) })
        }

    override suspend fun smartHistory(): Result<List<LobbyHistoryItem>> =
        withContext(dispatchers.io) {
            runCatching { api.scHistory().history.map { it.toDomain() } }
                .fold({ Result.Success(it) }, { Result.Error(it.toAppError()) })
        }

    override suspend fun swipeRound(): Result<SwipeRound> =
        withContext(dispatchers.io) {
            // A response without a round is treated as an error even though the call itself
            // succeeded. The server's message is used when present.
            runCatching { api.swipeRound() }
                .fold(
                    onSuccess = { r ->
                        val round = r.round
                        if (round != null) Result.Success(round.toDomain())
                        else Result.Error(AppError.Api(r.message ?: "No round available today"))
                    },
                    onFailure = { Result.Error(it.toAppError()) },
                )
        }

    /**
     * Only the correct flag is returned. A response with success false is an error whatever
     * correct holds.
     */
    override suspend fun swipeCheck(cardIndex: Int, answer: Boolean): Result<Boolean> =
        withContext(dispatchers.io) {
            // The API takes the answer as 1 (true) or 0 (false).
            runCatching { api.swipeCheck(cardIndex, if (answer) 1 else 0) }
                .fold(
                    onSuccess = { r ->
                        if (r.success) Result.Success(r.correct)
                        else Result.Error(AppError.Api("check failed"))
                    },
                    onFailure = { Result.Error(it.toAppError()) },
                )
        }

    override suspend fun swipeSubmit(answers: List<Boolean>, timeMs: Long): Result<QuizResult> =
        withContext(dispatchers.io) {
            // On success, a missing score or total is reported as 0 and a missing message as
            // empty. A response with success false becomes an error carrying the server's message
            // or a default.
            runCatching {
                api.swipeSubmit(SwipeSubmitDto(answers, timeMs))
            }.fold(
                onSuccess = { r ->
                    if (r.success) Result.Success(
                        QuizResult(r.score ?: 0, r.total ?: 0, r.message ?: "")
                    ) else Result.Error(AppError.Api(r.message ?: "Submit failed"))
                },
                onFailure = { Result.Error(it.toAppError()) },
            )
        }
}
