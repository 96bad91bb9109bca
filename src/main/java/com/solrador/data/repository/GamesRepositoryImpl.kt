package com.solrador.data.repository

import com.solrador.core.common.AppError
import com.solrador.core.common.DispatcherProvider
import com.solrador.core.common.Result
import com.solrador.data.mapper.toDomain
import com.solrador.data.remote.api.GamesApi
import com.solrador.data.remote.dto.GameActionDto
import com.solrador.data.remote.dto.QuizSubmitDto
import com.solrador.data.remote.toAppError
import com.solrador.domain.model.QuizGame
import com.solrador.domain.model.QuizLeader
import com.solrador.domain.model.QuizResult
import com.solrador.domain.model.QuizRound
import com.solrador.domain.model.QuizRoundScore
import com.solrador.domain.repository.BetsRepository
import com.solrador.domain.repository.GamesRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext

// Quiz game repository; every call runs on the IO dispatcher and maps failures to app errors.
@Singleton
class GamesRepositoryImpl @Inject constructor(
    private val api: GamesApi,
    private val betsRepository: BetsRepository,
    private val dispatchers: DispatcherProvider,
) : GamesRepository {

    /**
     * A success with a null or blank message reads "Done". A failure keeps any non-null message,
     * even a blank one, and only a null falls back to "Action failed".
     */
    private fun act(a: GameActionDto): Result<String> =
        if (a.success) Result.Success(a.message?.takeIf { it.isNotBlank() } ?: "Done")
        else Result.Error(AppError.Api(a.message ?: "Action failed"))

    override suspend fun quizGames(): Result<List<QuizGame>> = withContext(dispatchers.io) {
        try { Result.Success(api.quizGames().games.map { it.toDomain() }) }
        catch (t: Throwable) { Result.Error(t.toAppError()) }
    }

    override suspend fun quizLeaderboard(): Result<List<QuizLeader>> = withContext(dispatchers.io) {
        try {
            // Rank is the 1-based position in the order the server returns, so the third entry
            // gets rank 3; a null username becomes an empty string.
            Result.Success(api.quizLeaderboard().leaders.mapIndexed { i, l ->
                QuizLeader(i + 1, l.username.orEmpty(), l.totalCorrect, l.gamesPlayed, l.favLogo)
            })
        } catch (t: Throwable) { Result.Error(t.toAppError()) }
    }

    override suspend fun quizRoundScores(game: String): Result<List<QuizRoundScore>> = withContext(dispatchers.io) {
        try { Result.Success(api.quizRoundLeaderboard(game).leaders.map { it.toDomain() }) }
        catch (t: Throwable) { Result.Error(t.toAppError()) }
    }

    override suspend fun quizRound(gameKey: String): Result<QuizRound> = withContext(dispatchers.io) {
        try {
            val r = api.quizRound(gameKey)
            val round = r.round
            // A response without a round is an error even though the call itself succeeded, using
            // the server message when there is one.
            if (round == null) Result.Error(AppError.Api(r.message ?: "No round available today"))
            else Result.Success(round.toDomain())
        } catch (t: Throwable) { Result.Error(t.toAppError()) }
    }

    override suspend fun quizSubmit(gameKey: String, answers: List<Int>, timeMs: Long): Result<QuizResult> =
        withContext(dispatchers.io) {
            try {
                val r = api.quizSubmit(QuizSubmitDto(gameKey, answers, timeMs))
                // A missing score or total becomes 0, so a success without numbers reads as 0 of
                // 0.
                if (r.success) Result.Success(QuizResult(r.score ?: 0, r.total ?: 0, r.message.orEmpty()))
                else Result.Error(AppError.Api(r.message ?: "Submit failed"))
            } catch (t: Throwable) { Result.Error(t.toAppError()) }
        }

}
