/*
 * Checks the friend search in the friends view model. A query shorter than three characters must
 * not reach the repository, and a query of three or more must be searched and its results shown.
 * The fake records every query it receives and answers with one user named after it, so the test
 * can see both whether a search ran and whether its result reached state. Main is an unconfined
 * test dispatcher whose virtual time the test moves forward.
 */
package com.solrador.feature.social

import com.solrador.core.common.Result
import com.solrador.domain.model.FriendEntry
import com.solrador.domain.model.FriendRequests
import com.solrador.domain.model.SearchedUser
import com.solrador.domain.repository.FriendsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

private class FakeFriends : FriendsRepository {
    /**
     * Every query that reached search, in order; an empty list proves no search ran.
     */
    val searched = mutableListOf<String>()
    override suspend fun friends(): Result<List<FriendEntry>> = Result.Success(emptyList())
    override suspend fun requests(): Result<FriendRequests> = Result.Success(FriendRequests())
    override suspend fun recentPlayers(): Result<List<SearchedUser>> = Result.Success(emptyList())
    override suspend fun search(query: String): Result<List<SearchedUser>> {
        searched += query
        // The username is the query plus "_player", so "abc" gives "abc_player".
        return Result.Success(listOf(SearchedUser(9, "${query}_player", null, "none", null)))
    }
    override suspend fun sendRequest(userId: Int): Result<String> = Result.Success("Sent")
    override suspend fun accept(requestId: Int): Result<String> = Result.Success("Accepted")
    override suspend fun decline(requestId: Int): Result<String> = Result.Success("Declined")
    override suspend fun cancel(requestId: Int): Result<String> = Result.Success("Cancelled")
    override suspend fun remove(userId: Int): Result<String> = Result.Success("Removed")
}

@OptIn(ExperimentalCoroutinesApi::class)
class FriendsViewModelTest {
    private val dispatcher = UnconfinedTestDispatcher()

    @Before fun setUp() = Dispatchers.setMain(dispatcher)

    @After fun tearDown() = Dispatchers.resetMain()

    /**
     * Both queries go through onQuery and then 401 ms of virtual time, so any wait of up to 400 ms
     * before searching has passed.
     */
    @Test fun searchStartsAtThreeCharacters() {
        val repo = FakeFriends()
        val vm = FriendsViewModel(repo)
        vm.onQuery("ab")
        dispatcher.scheduler.advanceTimeBy(401)
        // With two characters nothing is sent, and the results stay empty.
        assertEquals(emptyList<String>(), repo.searched)
        assertEquals(0, vm.state.value.results.size)
        vm.onQuery("abc")
        dispatcher.scheduler.advanceTimeBy(401)
        assertEquals(listOf("abc"), repo.searched)
        assertEquals(listOf("abc_player"), vm.state.value.results.map { it.username })
    }
}
