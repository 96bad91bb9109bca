/*
 * Checks the checks TransferViewModel makes before it shows the transfer confirmation. They cover
 * a blank recipient, a zero amount, sending to yourself, and the amount from which a transfer is
 * flagged to be held for review. The fakes give a current user "alice", no friends and a 500.0
 * balance. The transfer repository is a proxy that throws on any call, so these tests pass only if
 * no transfer request is made. Main is an unconfined test dispatcher, so the loads started in the
 * constructor finish before setUp returns.
 */
package com.solrador.feature.wallet

import com.solrador.core.common.Result
import com.solrador.domain.model.FriendEntry
import com.solrador.domain.model.User
import com.solrador.domain.model.WalletSummary
import com.solrador.domain.repository.AuthRepository
import com.solrador.domain.repository.FriendsRepository
import com.solrador.domain.repository.TransferRepository
import com.solrador.domain.repository.WalletRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Any call a test does not expect fails it. */
private inline fun <reified T> unused(): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
        throw AssertionError("unexpected call ${m.name}")
    } as T

/**
 * The user name "alice" is what the self-transfer test checks against.
 */
private class FakeAuth : AuthRepository by unused() {
    override suspend fun getCurrentUser(): Result<User> = Result.Success(
        User(1, "alice", "a@x.io", null, 0.0, points = 0, favoriteTeam = null, teamId = null, teamLogo = null,
            emailVerified = true, kycStatus = "approved"),
    )
}

private class FakeFriends : FriendsRepository by unused() {
    override suspend fun friends(): Result<List<FriendEntry>> = Result.Success(emptyList())
}

private class FakeWallet : WalletRepository by unused() {
    override suspend fun wallet(): Result<WalletSummary> = Result.Success(WalletSummary(500.0, 500.0, transactions = emptyList()))
}

@OptIn(ExperimentalCoroutinesApi::class)
class TransferViewModelTest {
    private lateinit var vm: TransferViewModel

    @Before fun setUp() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        vm = TransferViewModel(unused<TransferRepository>(), FakeFriends(), FakeAuth(), FakeWallet())
    }

    @After fun tearDown() = Dispatchers.resetMain()

    /**
     * Sets the recipient and the amount, then asks for the confirmation, as the form would; each
     * test reads error and showConfirm afterwards.
     */
    private fun confirm(recipient: String, amount: String) {
        vm.onRecipient(recipient)
        vm.onAmount(amount)
        vm.requestConfirm()
    }

    @Test fun blankRecipientIsRefused() {
        confirm("  ", "50")
        assertEquals("Choose a recipient", vm.state.value.error)
        assertFalse(vm.state.value.showConfirm)
    }

    @Test fun zeroAmountIsRefused() {
        confirm("bob", "0")
        assertEquals("Enter an amount", vm.state.value.error)
        assertFalse(vm.state.value.showConfirm)
    }

    @Test fun sendingToYourselfIsRefused() {
        // The leading space and the capital letter still match "alice", so the name is trimmed and
        // compared without regard to case.
        confirm(" Alice", "50")
        assertEquals("You can't send to yourself", vm.state.value.error)
        assertFalse(vm.state.value.showConfirm)
    }

    /**
     * The amount limit is inclusive: 9999.99 is confirmed without a hold, while 10000 is confirmed
     * and flagged for review.
     */
    @Test fun amountsFromTheReviewThresholdAreHeldForReview() {
        confirm("bob", "9999.99")
        assertTrue(vm.state.value.showConfirm)
        assertFalse(vm.state.value.willHoldForReview)
        // Closes the first dialog so the second request starts from a closed dialog.
        vm.dismissConfirm()
        confirm("bob", "10000")
        assertTrue(vm.state.value.showConfirm)
        assertTrue(vm.state.value.willHoldForReview)
    }
}
