/*
 * Checks that JoinChallengeViewModel validates the stake locally before reaching the repository.
 * RecordingBetting keeps every amount passed to joinChallenge and always succeeds. The dashboard
 * repository is a proxy that throws on any call.
 */
package com.solrador.feature.betting

import com.solrador.core.common.Result
import com.solrador.domain.model.JoinResult
import com.solrador.domain.repository.BettingRepository
import com.solrador.domain.repository.DashboardRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test

/**
 * A proxy whose every method throws an AssertionError naming the method. It stands in for
 * dependencies that the code under test is not expected to call.
 */
private inline fun <reified T> unused(): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
        throw AssertionError("unexpected call ${m.name}")
    } as T

/** Records each join it is asked for. */
private class RecordingBetting : BettingRepository by unused() {
    val joins = mutableListOf<Double>()
    override suspend fun joinChallenge(
        challengeId: Int, prediction: String, amount: Double, visibility: String, maxJoins: Int,
    ): Result<JoinResult> {
        joins += amount
        return Result.Success(JoinResult(9, "Bet placed", null, null))
    }
}

@OptIn(ExperimentalCoroutinesApi::class)
class JoinChallengeViewModelTest {
    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun tearDown() = Dispatchers.resetMain()

    @Test fun amountMustBePositiveBeforeAnyRequest() {
        val repo = RecordingBetting()
        val vm = JoinChallengeViewModel(repo, unused<DashboardRepository>())
        // Zero is rejected just like a negative amount, so the amount must be strictly positive.
        vm.join(5, "team_a_win", 0.0, "public")
        assertEquals("Enter a valid amount", vm.state.value.error)
        vm.join(5, "team_a_win", -3.0, "public")
        assertEquals("Enter a valid amount", vm.state.value.error)
        // Neither invalid attempt reached the repository.
        assertEquals(emptyList<Double>(), repo.joins)

        vm.join(5, "team_a_win", 25.0, "private", 2)
        // A valid join clears the error left by the earlier attempts.
        assertNull(vm.state.value.error)
        assertEquals(listOf(25.0), repo.joins)
    }
}
