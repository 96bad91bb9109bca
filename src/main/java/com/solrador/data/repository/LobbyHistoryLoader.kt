package com.solrador.data.repository

import com.solrador.core.common.Result
import com.solrador.domain.model.BetCategory
import com.solrador.domain.model.LobbyHistoryItem
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Fetches all four lobby history sources in parallel and returns them combined
 * into one list of [LobbyHistoryItem]s, in source order.
 *
 * Sources:
 *  1. Challenges – accepted or settled bets
 *  2. Duels
 *  3. Next Goal (NG)
 *  4. Pick'em history
 *
 * A source that does not return [Result.Success] contributes an empty list.
 */
internal suspend fun GamesRepositoryImpl.loadLobbyHistory():
    Result.Success<List<LobbyHistoryItem>> = coroutineScope {
    // Inside coroutineScope, an exception thrown by any source cancels the other three and
    // propagates; only non-Success results fall back to an empty list.
    val challengesDeferred = async {
        val res = betsRepository.userBets()
        if (res is Result.Success) {
            res.data
                .filter { it.category == BetCategory.ACCEPTED || it.category == BetCategory.SETTLED }
                .map { it.toChallengeHistoryItem() }
        } else emptyList()
    }
    val duelsDeferred = async {
        val res = duelLobbyMine()
        if (res is Result.Success) res.data.map { it.toHistoryItem("Duel") } else emptyList()
    }
    val ngDeferred = async {
        val res = ngLobbyMine()
        if (res is Result.Success) res.data.map { it.toHistoryItem("Next Goal") } else emptyList()
    }
    val pickemDeferred = async {
        val res = pickemHistory()
        if (res is Result.Success) res.data else emptyList()
    }

    // Await order only fixes list order; all four requests already run concurrently, so the wait
    // is that of the slowest.
    val all = challengesDeferred.await() + duelsDeferred.await() +
              ngDeferred.await() + pickemDeferred.await()
    Result.Success(all)
}
