package com.solrador.data.repository

import com.solrador.core.common.DispatcherProvider
import com.solrador.core.common.DomainError
import com.solrador.core.common.Result
import com.solrador.data.mapper.asDouble
import com.solrador.data.mapper.toDomain
import com.solrador.data.remote.apiCall
import com.solrador.data.remote.api.WalletApi
import com.solrador.data.remote.dto.PinRecoveryCompleteBody
import com.solrador.data.remote.dto.PinRecoveryStartBody
import com.solrador.data.remote.dto.SaveAccountBody
import com.solrador.data.remote.dto.SetPinBody
import com.solrador.data.remote.dto.WithdrawBody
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

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Every call runs on the io dispatcher and maps only the success payload. Result.Error values pass
 * through unchanged.
 */
@Singleton
class WalletRepositoryImpl @Inject constructor(
    private val api: WalletApi,
    private val dispatchers: DispatcherProvider,
) : WalletRepository {
    override suspend fun wallet(): Result<WalletSummary> = withContext(dispatchers.io) {
        val r = apiCall { api.wallet() }
        when (r) {
            is Result.Success -> Result.Success(r.data.toDomain())
            is Result.Error -> r
            // Loading is forwarded so the when stays exhaustive over Result.
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun currencies(): Result<List<Currency>> = withContext(dispatchers.io) {
        val r = apiCall { api.currencies() }
        when (r) {
            is Result.Success -> Result.Success(r.data.currencies.map { it.toDomain() })
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    /**
     * Bank names are returned exactly as the server lists them, without mapping or sorting.
     */
    override suspend fun banks(): Result<List<String>> = withContext(dispatchers.io) {
        val r = apiCall { api.banks() }
        when (r) {
            is Result.Success -> Result.Success(r.data.banks)
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun paymentMethods(): Result<List<PaymentMethod>> = withContext(dispatchers.io) {
        val r = apiCall { api.paymentMethods() }
        when (r) {
            is Result.Success -> Result.Success(r.data.paymentMethods.map { it.toDomain() })
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun withdrawalMethods(): Result<List<WithdrawalMethod>> = withContext(dispatchers.io) {
        val r = apiCall { api.withdrawalMethods() }
        when (r) {
            is Result.Success -> Result.Success(r.data.methods.map { it.toDomain() })
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun withdrawalHistory(): Result<List<WithdrawalHistoryItem>> = withContext(dispatchers.io) {
        val r = apiCall { api.withdrawalHistory() }
        when (r) {
            is Result.Success -> Result.Success(r.data.withdrawals.map { it.toDomain() })
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun depositHistory(): Result<List<DepositHistoryItem>> = withContext(dispatchers.io) {
        val r = apiCall { api.depositHistory() }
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
        transferPin: String,
    ): Result<WithdrawResult> = withContext(dispatchers.io) {
        val r = apiCall { api.submitWithdrawal(WithdrawBody(methodId, amountFc, details, transferPin)) }
        // Missing strings become empty and a missing status becomes "pending". The message is
        // always this fixed text, not a server message.
        when (r) {
            is Result.Success -> Result.Success(
                WithdrawResult(
                    reference = r.data.reference.orEmpty(),
                    amountCurrency = r.data.amountCurrency.asDouble(),
                    currency = r.data.currency.orEmpty(),
                    message = "Withdrawal request submitted",
                    amountFancoins = r.data.amountFancoins.asDouble(),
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
        val r = apiCall { api.pinStatus() }
        when (r) {
            is Result.Success -> Result.Success(
                PinStatus(
                    hasPin = r.data.pinSet,
                    locked = r.data.locked,
                    // Only an active hold is reported
                    hold = r.data.withdrawalHold?.takeIf { it.active }?.let {
                        // An inactive or absent hold both give a null hold, so callers cannot tell
                        // them apart. A missing expiry becomes an empty string.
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
        // The same pin is sent as both pin and confirmation, so any confirmation check is done by
        // the caller before this point. A null currentPin is passed through as null.
        val r = apiCall { api.setPin(SetPinBody(pin = pin, pinConfirmation = pin, currentPin = currentPin)) }
        when (r) {
            is Result.Success -> Result.Success(Unit)
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    /**
     * The challenge fields are copied as received. The challengeToken must be passed back to
     * completePinRecovery.
     */
    override suspend fun startPinRecovery(password: String): Result<PinRecoveryChallenge> = withContext(dispatchers.io) {
        val r = apiCall { api.startPinRecovery(PinRecoveryStartBody(password = password)) }
        when (r) {
            is Result.Success -> Result.Success(
                PinRecoveryChallenge(
                    challengeToken = r.data.challengeToken,
                    deliveryMethod = r.data.method,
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
        // Unlike setPin, the confirmation here is the caller's value, so a mismatch with pin
        // reaches the server as entered.
        val r = apiCall {
            api.completePinRecovery(
                PinRecoveryCompleteBody(
                    challengeToken = challengeToken,
                    code = code,
                    pin = pin,
                    pinConfirmation = confirmPin,
                ),
            )
        }
        when (r) {
            is Result.Success -> Result.Success(PinRecoveryResult(withdrawalHoldUntil = r.data.withdrawalHoldUntil))
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun submitCreditPurchase(
        amount: Double,
        currency: String,
        methodId: Int,
        fileName: String,
        bytes: ByteArray,
        mime: String,
    ): Result<CreditResult> = withContext(dispatchers.io) {
        // Failures here are mapped locally instead of through apiCall. Only an HTTP 401 becomes
        // Unauthorized. Any other exception becomes a ValidationError carrying the exception
        // message, or "Upload failed" when it has none. That includes other HTTP codes and network
        // errors.
        runCatching {
            // The proof file goes under the form field "payment_proof". If mime cannot be parsed,
            // toMediaTypeOrNull gives null and the part is sent without a content type.
            val proof = MultipartBody.Part.createFormData(
                "payment_proof",
                fileName,
                bytes.toRequestBody(mime.toMediaTypeOrNull()),
            )
            // Each scalar is sent as its own text/plain part. The amount uses Double.toString, so
            // 5000.0 is sent as "5000.0", not "5000".
            api.submitCreditPurchase(
                amount = amount.toString().toRequestBody("text/plain".toMediaTypeOrNull()),
                currency = currency.toRequestBody("text/plain".toMediaTypeOrNull()),
                paymentMethodId = methodId.toString().toRequestBody("text/plain".toMediaTypeOrNull()),
                paymentProof = proof,
            )
        }.fold(
            onSuccess = { r -> Result.Success(CreditResult(r.message ?: "Credit purchase submitted")) },
            onFailure = { e ->
                val derr = if (e is retrofit2.HttpException && e.code() == 401) {
                    DomainError.Unauthorized
                } else {
                    // Field and code are left null, so callers get only the message to show.
                    DomainError.ValidationError(null, null, e.message ?: "Upload failed")
                }
                Result.Error(derr)
            },
        )
    }

    override suspend fun savedAccounts(): Result<List<SavedWithdrawalAccount>> = withContext(dispatchers.io) {
        val r = apiCall { api.savedAccounts() }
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
        // A null accountId is sent as a null id in the body.
        val r = apiCall {
            api.saveAccount(
                SaveAccountBody(
                    id = accountId,
                    methodId = methodId,
                    label = label,
                    accountDetails = details,
                    isDefault = isDefault,
                ),
            )
        }
        // A response without an id yields -1, so callers must treat -1 as "no id returned" rather
        // than a real account.
        when (r) {
            is Result.Success -> Result.Success(r.data.id ?: -1)
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    /**
     * The server's deleted flag is returned as is, so a successful call can still report false.
     */
    override suspend fun deleteAccount(id: Int): Result<Boolean> = withContext(dispatchers.io) {
        val r = apiCall { api.deleteAccount(id) }
        when (r) {
            is Result.Success -> Result.Success(r.data.deleted)
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    /**
     * The server's ok flag is returned as is, so a successful call can still report false.
     */
    override suspend fun setDefaultAccount(id: Int): Result<Boolean> = withContext(dispatchers.io) {
        val r = apiCall { api.setDefaultAccount(id) }
        when (r) {
            is Result.Success -> Result.Success(r.data.ok)
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }
}
