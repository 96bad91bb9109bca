/*
 * Checks that the livescore view model sorts what the dashboard repository returns into three
 * lists. Live matches go to matches, finished results to finished and fixtures to upcoming. The
 * fake answers only liveScores and finishedScores, and the proxy fails the test on any other
 * repository call. Main is an unconfined test dispatcher, so the loads started when the model is
 * built have finished by the time state is read on the next line.
 */
package com.solrador.feature.livescore

import com.solrador.core.common.Result
import com.solrador.domain.model.LiveMatch
import com.solrador.domain.model.LiveScores
import com.solrador.domain.model.UpcomingMatch
import com.solrador.domain.repository.DashboardRepository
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

/** Any call a test does not expect fails it. */
private inline fun <reified T> unused(): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
        throw AssertionError("unexpected call ${m.name}")
    } as T

/**
 * A live match shows the minute "45'" and a finished one "FT"; the last argument carries the same
 * flag.
 */
private fun match(home: String, live: Boolean) =
    LiveMatch("1", "bzzoiro", "League", null, home, null, "Away", null, 1, 0, if (live) "45'" else "FT", live)

/**
 * Each list holds one entry with a home team name of its own, so a mix-up between lists shows up
 * as a wrong name.
 */
private class FakeScores : DashboardRepository by unused() {
    override suspend fun liveScores(): Result<LiveScores> = Result.Success(
        LiveScores(matches = listOf(match("Live FC", true)), upcoming = listOf(UpcomingMatch("League", "Next FC", null, "Away", null, "20:00"))),
    )
    override suspend fun finishedScores(): Result<List<LiveMatch>> = Result.Success(listOf(match("Done FC", false)))
}

@OptIn(ExperimentalCoroutinesApi::class)
class LivescoreViewModelTest {
    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After fun tearDown() = Dispatchers.resetMain()

    @Test fun liveFinishedAndUpcomingLandInTheirOwnTabs() {
        // No scheduler is advanced: the unconfined dispatcher has already run the loads started in
        // the constructor.
        val s = LivescoreViewModel(FakeScores()).state.value
        assertEquals(listOf("Live FC"), s.matches.map { it.home })
        assertEquals(listOf("Done FC"), s.finished.map { it.home })
        assertEquals(listOf("Next FC"), s.upcoming.map { it.home })
    }
}
