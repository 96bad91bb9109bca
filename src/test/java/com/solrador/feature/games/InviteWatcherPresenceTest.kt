/*
 * Checks that an open ping-pong room and the invite watcher share state through one
 * PingPongRoomPresence object. FakePingPong returns a success for every call: each game state
 * carries the status given to its constructor, and an invite is always pending. The watcher loads
 * that invite on refresh. Once a room view model is created on the same presence, its status
 * reaches the watcher's roomStatus, and the shownInvite rule then hides the invite without
 * clearing it.
 */
package com.solrador.feature.games

import androidx.lifecycle.SavedStateHandle
import com.solrador.core.common.Result
import com.solrador.domain.model.PingPongCreateOutcome
import com.solrador.domain.model.PingPongGameState
import com.solrador.domain.model.PingPongHistoryItem
import com.solrador.domain.model.PingPongInvite
import com.solrador.domain.model.PingPongLobby
import com.solrador.domain.model.PingPongPending
import com.solrador.domain.model.PingPongRules
import com.solrador.domain.model.PingPongStats
import com.solrador.domain.repository.PingPongRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test

private class FakePingPong(private val status: String) : PingPongRepository {
    /**
     * Only the third argument, the status, comes from the constructor; id 7 and the other values
     * are the same on every call.
     */
    private fun game() = PingPongGameState(7, 10.0, status, true, true, "AB12", 1L, "Rival", null, null, 0, 0)
    override suspend fun lobby(): Result<PingPongLobby> = Result.Success(PingPongLobby(emptyList(), emptyList()))
    override suspend fun pending(): Result<PingPongPending?> = Result.Success(null)
    override suspend fun history(): Result<List<PingPongHistoryItem>> = Result.Success(emptyList())
    override suspend fun stats(): Result<PingPongStats> = Result.Success(PingPongStats(0, 0, 0, 0, 0, 0, 0.0))
    override suspend fun create(stake: Double, quick: Boolean, rules: PingPongRules): Result<PingPongCreateOutcome> =
        Result.Success(PingPongCreateOutcome(false, 7, "AB12", "host"))
    override suspend fun acceptInvite(gameId: Int): Result<Int> = Result.Success(gameId)
    override suspend fun declineInvite(gameId: Int): Result<Unit> = Result.Success(Unit)
    override suspend fun accept(gameId: Int): Result<Int> = Result.Success(gameId)
    override suspend fun cancel(gameId: Int): Result<String> = Result.Success("Cancelled")
    override suspend fun rematch(gameId: Int): Result<Int> = Result.Success(8)
    override suspend fun joinByCode(code: String): Result<Int> = Result.Success(7)
    override suspend fun state(gameId: Int): Result<PingPongGameState> = Result.Success(game())
    override suspend fun report(gameId: Int, hostScore: Int, guestScore: Int): Result<PingPongGameState> = Result.Success(game())
    override suspend fun void_(gameId: Int): Result<PingPongGameState> = Result.Success(game())
    /**
     * An invite is always returned, so the watcher has one to hold after refresh.
     */
    override suspend fun pingpongInvite(): Result<PingPongInvite?> = Result.Success(PingPongInvite(9, 10.0, "Rival", null, 60))
}

@OptIn(ExperimentalCoroutinesApi::class)
class InviteWatcherPresenceTest {
    /**
     * The unconfined Main lets the room's first poll and the watcher's refresh finish before the
     * next line reads state.
     */
    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())

    /**
     * Main is restored after each test so the replacement does not leak into other test classes.
     */
    @After fun tearDown() = Dispatchers.resetMain()

    /** The overlay shows the watcher's invite unless the room's presence says "paired" (FanBetNavHost). */
    private fun shownInvite(w: PingPongInviteWatcherViewModel) = w.invite.value?.takeIf { w.roomStatus.value != "paired" }

    @Test fun aPairedRoomHidesTheInviteOverlay() {
        // One presence instance is passed to both view models and is their only shared object.
        val presence = PingPongRoomPresence()
        val watcher = PingPongInviteWatcherViewModel(FakePingPong("paired"), presence)
        // No room exists yet, so roomStatus is not "paired" and the loaded invite is shown.
        watcher.refresh()
        assertNotNull(shownInvite(watcher))
        // The room's first poll reports its status through the shared presence.
        PingPongRoomViewModel(FakePingPong("paired"), presence, SavedStateHandle(mapOf("gameId" to 7)))
        assertEquals("paired", watcher.roomStatus.value)
        // The watcher still holds the invite; only the display rule in shownInvite hides it.
        assertNotNull(watcher.invite.value)
        assertNull(shownInvite(watcher))
    }
}
