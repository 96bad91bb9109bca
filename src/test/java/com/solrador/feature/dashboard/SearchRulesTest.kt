/*
 * Checks two search rules. matchDestinations picks app pages whose label or keyword contains the
 * typed text. SearchViewModel sends a player search only for terms of at least two characters
 * after trimming. NoLeagues answers available with an empty list and throws on any other leagues
 * call.
 */
package com.solrador.feature.dashboard

import com.solrador.core.common.Result
import com.solrador.domain.model.LeagueCard
import com.solrador.domain.model.PlayerHit
import com.solrador.domain.repository.LeaguesRepository
import com.solrador.domain.repository.SearchRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

private inline fun <reified T> unused(): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
        throw AssertionError("unexpected call ${m.name}")
    } as T

private class NoLeagues : LeaguesRepository by unused() {
    override suspend fun available(): Result<List<LeagueCard>> = Result.Success(emptyList())
}

/** Records each term searched. */
private class RecordingSearch : SearchRepository {
    val terms = mutableListOf<String>()
    override suspend fun searchUsers(q: String): Result<List<PlayerHit>> {
        terms += q
        return Result.Success(emptyList())
    }
}

@OptIn(ExperimentalCoroutinesApi::class)
class SearchRulesTest {
    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun tearDown() = Dispatchers.resetMain()

    @Test fun pagesMatchBySubstringOfLabelOrKeyword() {
        // "obb" is found inside the lobby page. "rol" matches the Dice page although its label
        // does not contain it, so keywords are searched too.
        assertEquals(listOf("lobby"), matchDestinations("obb").map { it.route })
        assertEquals(listOf("Dice"), matchDestinations("rol").map { it.label })
    }

    @Test fun playersAreSearchedOnlyFromTwoCharacters() {
        val search = RecordingSearch()
        val vm = SearchViewModel(NoLeagues(), search)
        // " a " trims to a single character and is dropped, so only "ab" reaches the repository.
        vm.searchPlayers(" a ")
        vm.searchPlayers("ab")
        assertEquals(listOf("ab"), search.terms)
    }
}
