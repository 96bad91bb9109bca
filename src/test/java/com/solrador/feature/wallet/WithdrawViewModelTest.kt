/*
 * Checks the order of the checks WithdrawViewModel runs before it will submit a withdrawal.
 * Identity verification comes first, then a hold after a PIN reset, then the amount against zero
 * and the balance, and last the PIN status when no PIN was typed. The wallet fake takes its KYC
 * status, balance and PIN status from each test and fails on submitWithdrawal, so every test also
 * shows that a check stopped the request. Settings always fail to load, so all of this holds
 * without them. Main is an unconfined test dispatcher, so state can be read right after each call.
 */
package com.solrador.feature.wallet

import com.solrador.core.common.AppError
import com.solrador.core.common.Result
import com.solrador.domain.model.AppSettings
import com.solrador.domain.model.Currency
import com.solrador.domain.model.PinStatus
import com.solrador.domain.model.SavedWithdrawalAccount
import com.solrador.domain.model.WalletSummary
import com.solrador.domain.model.WithdrawResult
import com.solrador.domain.model.WithdrawalHistoryItem
import com.solrador.domain.model.WithdrawalMethod
import com.solrador.domain.model.WithdrawalSecurityHold
import com.solrador.domain.repository.SettingsRepository
import com.solrador.domain.repository.WalletRepository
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
 * Any repository member not overridden below throws, failing the test.
 */
private inline fun <reified T> unused(): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
        throw AssertionError("unexpected call ${m.name}")
    } as T

/** A wallet whose KYC, balance and PIN status each test sets; a withdrawal request fails the test. */
private class GateWallet(
    val kyc: String,
    val balance: Double,
    val pin: PinStatus,
) : WalletRepository by unused() {
    override suspend fun withdrawalMethods(): Result<List<WithdrawalMethod>> = Result.Success(emptyList())
    override suspend fun withdrawalHistory(): Result<List<WithdrawalHistoryItem>> = Result.Success(emptyList())
    override suspend fun wallet(): Result<WalletSummary> =
        Result.Success(WalletSummary(balance, balance, kycStatus = kyc, transactions = emptyList()))
    override suspend fun savedAccounts(): Result<List<SavedWithdrawalAccount>> = Result.Success(emptyList())
    override suspend fun currencies(): Result<List<Currency>> = Result.Success(emptyList())
    override suspend fun banks(): Result<List<String>> = Result.Success(emptyList())
    override suspend fun pinStatus(): Result<PinStatus> = Result.Success(pin)
    /**
     * Reaching this means every check passed, which none of these tests expect.
     */
    override suspend fun submitWithdrawal(
        methodId: Int, amountFc: Double, details: Map<String, String>, transferPin: String?,
    ): Result<WithdrawResult> = throw AssertionError("a gate let the withdrawal through")
}

/**
 * Loading settings always fails with a network error.
 */
private class NoSettings : SettingsRepository by unused() {
    override suspend fun load(): Result<AppSettings> = Result.Error(AppError.Network())
}

/**
 * A hold that is active, with the end time that the hold message quotes.
 */
private val HOLD = WithdrawalSecurityHold(true, "2030-01-01 10:00", 60)

@OptIn(ExperimentalCoroutinesApi::class)
class WithdrawViewModelTest {
    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun tearDown() = Dispatchers.resetMain()

    // By default KYC is approved, the balance is 100.0 and a PIN is set but not locked, so each
    // test changes only what it needs.
    private fun vm(kyc: String = "approved", balance: Double = 100.0, pin: PinStatus = PinStatus(true, false)) =
        WithdrawViewModel(GateWallet(kyc, balance, pin), NoSettings())

    // Every later check would also fail here, as the balance and amount are zero and a hold is
    // set, yet the KYC message is the one shown.
    @Test fun kycComesFirst() {
        val vm = vm(kyc = "pending", balance = 0.0, pin = PinStatus(true, false, HOLD))
        vm.submitWithdraw(1, 0.0, emptyMap(), "")
        assertEquals("Identity verification required to withdraw.", vm.state.value.error)
    }

    // The amount is zero too, but the hold message wins, so the hold is checked first.
    @Test fun pinResetHoldComesBeforeTheAmount() {
        val vm = vm(balance = 0.0, pin = PinStatus(true, false, HOLD))
        vm.submitWithdraw(1, 0.0, emptyMap(), "")
        assertEquals("Withdrawals are protected after your PIN reset until 2030-01-01 10:00.", vm.state.value.error)
    }

    // The PIN is locked, yet the amount message is shown, so the amount is checked before the PIN
    // status.
    @Test fun amountMustBePositive() {
        val vm = vm(pin = PinStatus(true, true))
        vm.submitWithdraw(1, 0.0, emptyMap(), "")
        assertEquals("Enter an amount", vm.state.value.error)
    }

    @Test fun amountMayNotExceedTheBalance() {
        val vm = vm(balance = 100.0, pin = PinStatus(true, true))
        vm.submitWithdraw(1, 100.5, emptyMap(), "")
        // 100.5 is over the balance of 100.0, and the message shows the balance as "100".
        assertEquals("Amount exceeds your balance — you have 100 FC available.", vm.state.value.error)
    }

    // The same blank PIN gets a different answer in each case: a locked PIN gives an error, no PIN
    // opens the prompt to set one, and an existing PIN leaves error empty and asks for it through
    // pinError.
    @Test fun blankPinFollowsThePinStatus() {
        val locked = vm(pin = PinStatus(true, true))
        locked.submitWithdraw(1, 50.0, emptyMap(), "")
        assertEquals("PIN locked from too many tries. Try again later.", locked.state.value.error)

        val noPin = vm(pin = PinStatus(false, false))
        noPin.submitWithdraw(1, 50.0, emptyMap(), "")
        assertEquals(PinPromptKind.SET, noPin.state.value.pinPrompt)

        val hasPin = vm(pin = PinStatus(true, false))
        hasPin.submitWithdraw(1, 50.0, emptyMap(), "")
        assertNull(hasPin.state.value.error)
        assertEquals("Enter your 4-digit PIN to withdraw.", hasPin.state.value.pinError)
    }
}
