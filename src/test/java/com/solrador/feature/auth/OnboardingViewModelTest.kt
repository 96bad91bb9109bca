/*
 * Steps OnboardingViewModel through its wizard and its submit logic against FakeOnboarding. With
 * an unconfined Main dispatcher each call settles before the next line, so step changes and
 * request counts can be read straight after. completeOnboarding suspends on a CompletableDeferred
 * that no test completes, so a started submit stays in flight. This lets the last test check that
 * a second submit is dropped.
 */
package com.solrador.feature.auth

import com.solrador.core.common.Result
import com.solrador.domain.model.Currency
import com.solrador.domain.model.Team
import com.solrador.domain.model.User
import com.solrador.domain.repository.OnboardingRepository
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test

/** Lists one team and one currency; completing waits on [reply] and counts the requests. */
private class FakeOnboarding : OnboardingRepository {
    var completes = 0
    val reply = CompletableDeferred<Result<User>>()
    override suspend fun teams(): Result<List<Team>> = Result.Success(listOf(Team(7, "Lions", null)))
    override suspend fun currencies(): Result<List<Currency>> = Result.Success(listOf(Currency("EUR", "Euro", "€", 1.0)))
    override suspend fun completeOnboarding(teamId: Int, currencyCode: String, country: String?): Result<User> {
        // The request is counted before the wait, so it shows up even while it is still suspended.
        completes++
        return reply.await()
    }
}

@OptIn(ExperimentalCoroutinesApi::class)
class OnboardingViewModelTest {
    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun tearDown() = Dispatchers.resetMain()

    @Test fun nextWalksWelcomeTeamCurrencyCountryAndStaysOnCountry() {
        val vm = OnboardingViewModel(FakeOnboarding())
        val seen = mutableListOf(vm.state.value.step)
        // Starting from WELCOME, four calls pass through TEAM, CURRENCY and COUNTRY. The fourth
        // call leaves the step on COUNTRY.
        repeat(4) { vm.next(); seen += vm.state.value.step }
        assertEquals(
            listOf(OnboardingStep.WELCOME, OnboardingStep.TEAM, OnboardingStep.CURRENCY, OnboardingStep.COUNTRY, OnboardingStep.COUNTRY),
            seen,
        )
    }

    @Test fun backWalksToWelcomeAndThenRefuses() {
        val vm = OnboardingViewModel(FakeOnboarding())
        // Three steps forward reach COUNTRY, so the walk back can be traced all the way to the
        // start.
        repeat(3) { vm.next() }
        val seen = mutableListOf<OnboardingStep>()
        repeat(3) { vm.back(); seen += vm.state.value.step }
        assertEquals(listOf(OnboardingStep.CURRENCY, OnboardingStep.TEAM, OnboardingStep.WELCOME), seen)
        // At WELCOME, back reports false instead of moving.
        assertFalse(vm.back())
    }

    @Test fun submitWithoutTeamAndCurrencySendsNothing() {
        val repo = FakeOnboarding()
        val vm = OnboardingViewModel(repo)
        // Only the team is chosen; the missing currency is enough to block the request and set an
        // error.
        vm.selectTeam(7)
        vm.submit()
        assertEquals(0, repo.completes)
        assertNotNull(vm.state.value.error)
    }

    @Test fun submitIsIgnoredWhileOneIsInFlight() {
        val repo = FakeOnboarding()
        val vm = OnboardingViewModel(repo)
        vm.selectTeam(7)
        vm.selectCurrency("EUR")
        vm.submit()
        // The second submit arrives while the first is still suspended on reply, and the count of
        // 1 shows it sent nothing.
        vm.submit()
        assertEquals(1, repo.completes)
    }
}
