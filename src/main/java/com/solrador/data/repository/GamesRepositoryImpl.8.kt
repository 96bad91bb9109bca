package com.solrador.data.repository

import com.solrador.core.common.DispatcherProvider
import com.solrador.core.common.Result
import com.solrador.data.mapper.toDomain
import com.solrador.data.mapper.toLobby
import com.solrador.data.remote.toAppError
import com.solrador.data.remote.api.GamesApi
import com.solrador.domain.model.LobbyHistoryItem
import com.solrador.domain.model.OpenGame
import com.solrador.domain.model.QuizRoundScore
import com.solrador.domain.repository.GamesRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

@Singleton
class GamesRepositoryImpl @Inject constructor(
    private val api: GamesApi,
    private val dispatchers: DispatcherProvider,
) : GamesRepository {

    /**
     * Runs the network call on the IO dispatcher. Any exception is mapped to Result.Error rather
     * than rethrown.
     */
    override suspend fun miniLeaderboard(): Result<List<QuizRoundScore>> = withContext(dispatchers.io) {
        try {
            val dto = api.miniLeaderboard()
            Result.Success(dto.leaders.map { it.toDomain() })
        } catch (t: Throwable) {
            Result.Error(t.toAppError())
        }
    }

    override suspend fun duelHistory(): Result<List<LobbyHistoryItem>> = withContext(dispatchers.io) {
        try {
            val dto = api.duelHistory()
            Result.Success(dto.history.map { it.toDomain() })
        } catch (t: Throwable) {
            Result.Error(t.toAppError())
        }
    }

    override suspend fun ngHistory(): Result<List<LobbyHistoryItem>> = withContext(dispatchers.io) {
        try {
            val dto = api.ngHistory()
            Result.Success(dto.history.map { it.toDomain() })
        } catch (t: Throwable) {
            Result.Error(t.toAppError())
        }
    }

    // Loads both histories in parallel and merges whatever succeeded.
    override suspend fun lobbyHistory(): Result<List<LobbyHistoryItem>> = withContext(dispatchers.io) {
        coroutineScope {
            // Both requests run at once. Each call catches its own errors, so one failing does not
            // cancel the other.
            val duel = async { duelHistory() }
            val ng = async { ngHistory() }
            val d = duel.await()
            val n = ng.await()
            // Always returns Success: a failed side adds nothing, so if both fail the result is an
            // empty list, not an error. Items with no startAt sort as 0, which puts them after any
            // item dated later than 1970.
            val merged = buildList {
                if (d is Result.Success) addAll(d.data)
                if (n is Result.Success) addAll(n.data)
            }.sortedByDescending { it.startAt?.time ?: 0L }
            Result.Success(merged)
        }
    }

    /** The current user's own open duel games, from the lobby list. */
    private suspend fun duelLobbyMine(): Result<List<OpenGame>> = try {
        // Unlike the public methods, this runs on the caller's dispatcher.
        Result.Success(api.duelList().toLobby().mine)
    } catch (t: Throwable) {
        Result.Error(t.toAppError())
    }

    /** The current user's own open NG games, from the lobby list. */
    private suspend fun ngLobbyMine(): Result<List<OpenGame>> = try {
        Result.Success(api.ngList().toLobby().mine)
    } catch (t: Throwable) {
        Result.Error(t.toAppError())
    }

}
