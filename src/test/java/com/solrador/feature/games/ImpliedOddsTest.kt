/*
 * Checks how decimal odds become whole percentages. impliedPred on a PickemFixture gives three
 * shares summing to 100. NextGoalViewModel.loadOdds stores a home/away pair keyed by fixture id.
 * Both take the inverse of each price and normalise by the total, and the Next Goal pair leaves
 * the draw out. The fake repositories answer only the calls these paths make and throw on anything
 * else.
 */
package com.solrador.feature.games

import com.solrador.core.common.Result
import com.solrador.domain.model.GameFixture
import com.solrador.domain.model.GameLobby
import com.solrador.domain.model.GamesMeta
import com.solrador.domain.model.MatchOdds
import com.solrador.domain.model.PickemFixture
import com.solrador.domain.repository.GamesRepository
import com.solrador.domain.repository.MatchCenterRepository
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

@OptIn(ExperimentalCoroutinesApi::class)
class ImpliedOddsTest {

    /**
     * Each method throws an IllegalStateException through error, naming the method called.
     */
    private inline fun <reified T> unused(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
        error("unexpected call ${m.name}")
    } as T

    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun tearDown() = Dispatchers.resetMain()

    private fun fixture(h: Double, d: Double, a: Double) = PickemFixture(
        fixtureId = 1, home = "A", away = "B", homeLogo = null, awayLogo = null, league = "L", kickoff = "",
        result = null, homeOdds = h, drawOdds = d, awayOdds = a,
    )

    @Test fun pickemThreeWayPercentagesSumTo100WithTheRemainderOnTheLargest() {
        // Equal odds of 3.0 give 33.33% each. The rounded 33s sum to 99, and the spare point goes
        // to the first side, home.
        val p = fixture(3.0, 3.0, 3.0).impliedPred()!!
        assertEquals(listOf(34, 33, 33), listOf(p.homePct, p.drawPct, p.awayPct))
        val q = fixture(4.0, 3.0, 3.0).impliedPred()!!
        // The inverses 0.25, 0.333 and 0.333 normalise to 27.3, 36.4 and 36.4, which round to 27,
        // 36 and 36 for a total of 99. The extra point lands on draw, the first of the two
        // largest.
        assertEquals(listOf(27, 37, 36), listOf(q.homePct, q.drawPct, q.awayPct))
    }

    @Test fun nextGoalHomeAwayPercentagesAreInverseOddsNormalised() {
        val games = object : GamesRepository by unused() {
            override suspend fun ngLobby(): Result<GameLobby> = Result.Success(GameLobby(GamesMeta(0.0, 0.0, 0.0), emptyList(), emptyList()))
            override suspend fun ngLiveMatches(): Result<List<GameFixture>> = Result.Success(emptyList())
        }
        val center = object : MatchCenterRepository by unused() {
            // Odds of 2.0 and 4.0 give inverses 0.5 and 0.25. Normalised over their sum of 0.75
            // these are 66.7 and 33.3, which round to 67 and 33. The draw price of 3.0 is not
            // used.
            override suspend fun odds(eventId: Int): Result<MatchOdds> = Result.Success(MatchOdds(enabled = true, note = null, bookmaker = null, home = 2.0, draw = 3.0, away = 4.0))
        }
        val vm = NextGoalViewModel(games, center)
        // Fixture id 7 is the key under which the percentages are stored.
        val f = GameFixture(7, "A v B", "A", "B", "L", null, null, null, null, null, null, true)
        vm.loadOdds(f)
        assertEquals(SidePcts(67, 33), vm.state.value.oddsPct[7])
    }
}
