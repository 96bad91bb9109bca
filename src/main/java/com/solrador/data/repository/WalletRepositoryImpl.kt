/*
 * Exposes the wallet's remote operations as domain-level results. Each override switches to the
 * I/O dispatcher and runs one request helper inside apiCall. A successful response is turned into
 * domain models, while errors and the loading state pass through unchanged. Most helpers receive
 * the repository itself, and the two withdrawal listing calls take the api directly. Credit
 * purchase and account saving skip this mapping and return whatever their helpers produce.
 */
package com.solrador.data.repository

import com.solrador.core.common.DispatcherProvider
import com.solrador.core.common.Result
import com.solrador.data.mapper.asDouble
import com.solrador.data.mapper.toDomain
import com.solrador.data.remote.apiCall
import com.solrador.data.remote.api.WalletApi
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
import com.solrador.domain.model.WithdrawalSecurityHold
import com.solrador.domain.repository.WalletRepository

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.withContext


/**
 * Because api is internal rather than private, code in the same module that is handed this
 * instance can use it directly. The class holds only its two injected dependencies.
 */
@Singleton
class WalletRepositoryImpl @Inject constructor(
    internal val api: WalletApi,
    private val dispatchers: DispatcherProvider,
) : WalletRepository {
    override suspend fun wallet(): Result<WalletSummary> = withContext(dispatchers.io) {
        // The helper is built with the repository and invoked in one step inside the apiCall
        // block.
        val r = apiCall { WalletRequest(this@WalletRepositoryImpl)() }
        // Only Success is rebuilt, because its payload type changes from the response to the
        // domain model. Error is returned as the same object, and Loading is re-emitted so the
        // declared result type still lines up.
        when (r) {
            is Result.Success -> Result.Success(r.data.toDomain())
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun currencies(): Result<List<Currency>> = withContext(dispatchers.io) {
        // Each currency in the response list is mapped one by one, so an empty list stays empty.
        val r = apiCall { currenciesRequest(this@WalletRepositoryImpl) }
        when (r) {
            is Result.Success -> Result.Success(r.data.currencies.map { it.toDomain() })
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun banks(): Result<List<String>> = withContext(dispatchers.io) {
        val r = apiCall { banksRequest(this@WalletRepositoryImpl) }
        // The bank names are returned as the response's list of strings, with no per-item
        // conversion.
        when (r) {
            is Result.Success -> Result.Success(r.data.banks)
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun paymentMethods(): Result<List<PaymentMethod>> = withContext(dispatchers.io) {
        val r = apiCall { paymentMethodsRequest(this@WalletRepositoryImpl) }
        when (r) {
            is Result.Success -> Result.Success(r.data.paymentMethods.map { it.toDomain() })
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun withdrawalMethods(): Result<List<WithdrawalMethod>> = withContext(dispatchers.io) {
        // This helper and withdrawalHistoryCall take the api itself instead of the repository.
        val r = apiCall { withdrawalMethodsCall(api) }
        when (r) {
            is Result.Success -> Result.Success(r.data.methods.map { it.toDomain() })
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun withdrawalHistory(): Result<List<WithdrawalHistoryItem>> = withContext(dispatchers.io) {
        val r = apiCall { withdrawalHistoryCall(api) }
        when (r) {
            is Result.Success -> Result.Success(r.data.withdrawals.map { it.toDomain() })
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun depositHistory(): Result<List<DepositHistoryItem>> = withContext(dispatchers.io) {
        val r = apiCall { depositHistoryRequest(this@WalletRepositoryImpl) }
        when (r) {
            is Result.Success -> Result.Success(r.data.deposits.map { it.toDomain() })
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun submitWithdrawal(
        methodId: Int,
        amountFc: Double,
        details: Map<String, String>,
        transferPin: String?,
    ): Result<WithdrawResult> = withContext(dispatchers.io) {
        // All four inputs are forwarded as given, including a null transferPin.
        val r = apiCall { WithdrawalSubmission(this@WalletRepositoryImpl, methodId, amountFc, details, transferPin)() }
        when (r) {
            is Result.Success -> Result.Success(
                WithdrawResult(
                    reference = r.data.reference.orEmpty(),
                    amountCurrency = r.data.amountCurrency.asDouble(),
                    currency = r.data.currency.orEmpty(),
                    message = "Withdrawal request submitted",
                    amountFc = r.data.amountFancoins.asDouble(),
                    status = r.data.status ?: "pending",
                    method = r.data.methodName.orEmpty(),
                    processingTime = r.data.processingTime.orEmpty(),
                ),
            )
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun pinStatus(): Result<PinStatus> = withContext(dispatchers.io) {
        val r = apiCall { pinStatusRequest(this@WalletRepositoryImpl) }
        when (r) {
            is Result.Success -> Result.Success(
                PinStatus(
                    pinSet = r.data.pinSet,
                    locked = r.data.locked,
                    // Only an active hold is reported
                    withdrawalHold = r.data.withdrawalHold?.takeIf { it.active }?.let {
                        // active is true whenever this runs, because of the takeIf above. A hold
                        // with active false and minutesRemaining 5 is reported as null. A missing
                        // expiry becomes an empty string.
                        WithdrawalSecurityHold(
                            active = it.active,
                            expiresAt = it.expiresAt.orEmpty(),
                            minutesRemaining = it.minutesRemaining,
                        )
                    },
                ),
            )
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun setPin(pin: String, currentPin: String?): Result<Unit> = withContext(dispatchers.io) {
        // The request has no confirmation field, so any confirmation check is done by the caller
        // before this point. A null or blank currentPin is sent as absent.
        val r = apiCall { SetPinRequest(this@WalletRepositoryImpl, pin, currentPin)() }
        // The response payload is discarded, so callers only learn success or failure.
        when (r) {
            is Result.Success -> Result.Success(Unit)
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun startPinRecovery(password: String): Result<PinRecoveryChallenge> = withContext(dispatchers.io) {
        val r = apiCall { StartPinRecoveryRequest(this@WalletRepositoryImpl, password)() }
        when (r) {
            is Result.Success -> Result.Success(
                PinRecoveryChallenge(
                    token = r.data.challengeToken,
                    method = r.data.method,
                    destinationHint = r.data.destinationHint,
                    expiresAt = r.data.expiresAt,
                ),
            )
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun completePinRecovery(
        challengeToken: String,
        code: String,
        pin: String,
        confirmPin: String,
    ): Result<PinRecoveryResult> = withContext(dispatchers.io) {
        // Unlike setPin, both the new pin and its confirmation are sent to the helper.
        val r = apiCall { completePinRecoveryRequest(this@WalletRepositoryImpl, challengeToken, code, pin, confirmPin) }
        when (r) {
            is Result.Success -> Result.Success(PinRecoveryResult(withdrawalHoldUntil = r.data.withdrawalHoldUntil))
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    /**
     * The submission's own result is returned directly, with no apiCall wrapper or mapping here.
     * Turning failures into a Result therefore depends on the submission helper. For example, a
     * null bytes argument reaches it as a zero-length array.
     */
    override suspend fun submitCreditPurchase(
        amount: Double,
        currency: String,
        methodId: Int,
        fileName: String,
        bytes: ByteArray?,
        mime: String,
    ): Result<CreditResult> = withContext(dispatchers.io) {
        // A null proof is sent as an empty file part.
        with(CreditPurchaseSubmission(this@WalletRepositoryImpl, amount, currency, methodId, bytes ?: ByteArray(0), fileName, mime)) { invoke() }
    }

    override suspend fun savedAccounts(): Result<List<SavedWithdrawalAccount>> = withContext(dispatchers.io) {
        val r = apiCall { SavedAccountsRequest(this@WalletRepositoryImpl)() }
        when (r) {
            is Result.Success -> Result.Success(r.data.accounts.map { it.toDomain() })
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun saveAccount(
        methodId: Int,
        label: String,
        details: Map<String, String>,
        isDefault: Boolean,
        accountId: Int?,
    ): Result<Int> = withContext(dispatchers.io) {
        // This resolves to a separate six-argument saveAccount, not this override, because the
        // repository and accountId are passed first. Its result is returned as-is.
        saveAccount(this@WalletRepositoryImpl, accountId, methodId, label, details, isDefault)
    }

    override suspend fun deleteAccount(id: Int): Result<Boolean> = withContext(dispatchers.io) {
        val r = apiCall { deleteAccountRequest(this@WalletRepositoryImpl, id) }
        when (r) {
            is Result.Success -> Result.Success(r.data.deleted)
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun setDefaultAccount(id: Int): Result<Boolean> = withContext(dispatchers.io) {
        val r = apiCall { SetDefaultAccountRequest(this@WalletRepositoryImpl, id)() }
        when (r) {
            is Result.Success -> Result.Success(r.data.ok)
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }
}
