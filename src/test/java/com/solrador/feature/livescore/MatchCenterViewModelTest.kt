/*
 * Checks that the match centre stops fetching incidents once a match reads as finished. The view
 * model gets event id 42 through a SavedStateHandle and reads from a repository whose incidents
 * call always reports a finished match, 2 to 1, and counts its own calls. The test then moves two
 * minutes of virtual time forward on the unconfined Main dispatcher, so any refresh scheduled
 * within that span would run and raise the count.
 */
package com.solrador.feature.livescore

import androidx.lifecycle.SavedStateHandle
import com.solrador.core.common.Result
import com.solrador.domain.model.MatchIncidents
import com.solrador.domain.model.MatchOdds
import com.solrador.domain.model.MatchRich
import com.solrador.domain.model.Standings
import com.solrador.domain.repository.MatchCenterRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Counts incident fetches; the match reads as finished from the first one. */
private class FinishedMatch : MatchCenterRepository {
    /**
     * Raised on every incidents call; it is the test's only way to see whether a refresh ran.
     */
    var incidentCalls = 0
    override suspend fun incidents(eventId: Int): Result<MatchIncidents> {
        incidentCalls++
        return Result.Success(MatchIncidents(true, null, finished = true, scoreHome = 2, scoreAway = 1, incidents = emptyList()))
    }
    override suspend fun rich(eventId: Int): Result<MatchRich> =
        Result.Success(MatchRich(true, null, 50.0, 50.0, emptyList(), emptyList(), emptyList()))
    override suspend fun odds(eventId: Int): Result<MatchOdds> = Result.Success(MatchOdds(true, null, null, 2.0, 3.0, 4.0))
    override suspend fun standings(leagueId: Int): Result<Standings?> = Result.Success(null)
}

@OptIn(ExperimentalCoroutinesApi::class)
class MatchCenterViewModelTest {
    private val dispatcher = UnconfinedTestDispatcher()

    @Before fun setUp() = Dispatchers.setMain(dispatcher)

    @After fun tearDown() = Dispatchers.resetMain()

    @Test fun refreshingStopsOnceTheMatchIsFinished() {
        val repo = FinishedMatch()
        // The key "eventId" is how the view model receives the match id.
        val vm = MatchCenterViewModel(repo, SavedStateHandle(mapOf("eventId" to 42)))
        // Two minutes of virtual time, so any timer the model sets within that span fires during
        // this call.
        dispatcher.scheduler.advanceTimeBy(120_000)
        assertTrue(vm.state.value.finished)
        // A count of one means only the first load ran; no refresh followed once finished was
        // seen.
        assertEquals(1, repo.incidentCalls)
    }
}
