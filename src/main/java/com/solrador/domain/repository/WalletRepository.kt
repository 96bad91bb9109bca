/*
 * Declares the wallet calls. They cover the balance summary, payment methods and currencies, and
 * credit purchases with an optional file. They also cover PIN setup and two-step PIN recovery,
 * saved withdrawal accounts, withdrawals, and deposit and withdrawal history. Each call suspends
 * and returns the shared Result type, so callers check for failure before reading any data.
 */
package com.solrador.domain.repository

import com.solrador.core.common.Result
import com.solrador.domain.model.CreditResult
import com.solrador.domain.model.Currency
import com.solrador.domain.model.DepositHistoryItem
import com.solrador.domain.model.PaymentMethod
import com.solrador.domain.model.PinRecoveryChallenge
import com.solrador.domain.model.PinRecoveryResult
import com.solrador.domain.model.PinStatus
import com.solrador.domain.model.SavedWithdrawalAccount
import com.solrador.domain.model.WalletSummary
import com.solrador.domain.model.WithdrawResult
import com.solrador.domain.model.WithdrawalHistoryItem
import com.solrador.domain.model.WithdrawalMethod

/** Wallet, deposit, withdrawal and PIN contract. */
interface WalletRepository {
    suspend fun wallet(): Result<WalletSummary>

    suspend fun paymentMethods(): Result<List<PaymentMethod>>

    suspend fun currencies(): Result<List<Currency>>

    /**
     * bytes is nullable, so a purchase can be sent without file content. fileName and mime are
     * still required strings.
     */
    suspend fun submitCreditPurchase(
        amount: Double,
        currency: String,
        methodId: Int,
        fileName: String,
        bytes: ByteArray?,
        mime: String,
    ): Result<CreditResult>

    suspend fun pinStatus(): Result<PinStatus>
    /**
     * currentPin defaults to null, so callers may pass only the new pin.
     */
    suspend fun setPin(pin: String, currentPin: String? = null): Result<Unit>

    // ---------- Withdrawals ----------

    suspend fun banks(): Result<List<String>>
    suspend fun withdrawalMethods(): Result<List<WithdrawalMethod>>
    suspend fun savedAccounts(): Result<List<SavedWithdrawalAccount>>

    /** Returns the saved account id. */
    suspend fun saveAccount(
        methodId: Int,
        label: String,
        details: Map<String, String>,
        isDefault: Boolean,
        accountId: Int? = 0,
    ): Result<Int>

    suspend fun withdrawalHistory(): Result<List<WithdrawalHistoryItem>>

    /**
     * setDefaultAccount and deleteAccount return a Boolean inside Result, so a success can still
     * carry false.
     */
    suspend fun setDefaultAccount(id: Int): Result<Boolean>
    suspend fun deleteAccount(id: Int): Result<Boolean>

    /**
     * transferPin defaults to null, the same default as setPin's currentPin and the transfer send
     * call.
     */
    suspend fun submitWithdrawal(
        methodId: Int,
        amountFc: Double,
        details: Map<String, String>,
        transferPin: String? = null,
    ): Result<WithdrawResult>

    // ---------- Deposit history ----------

    suspend fun depositHistory(): Result<List<DepositHistoryItem>>

    // ---------- PIN recovery ----------

    suspend fun startPinRecovery(password: String): Result<PinRecoveryChallenge>

    /**
     * This call takes the challengeToken and code as strings, plus the new pin and its
     * confirmation. startPinRecovery, which takes a password, returns the PinRecoveryChallenge.
     */
    suspend fun completePinRecovery(
        challengeToken: String,
        code: String,
        pin: String,
        confirmPin: String,
    ): Result<PinRecoveryResult>
}
