/*
 * Declares the wallet calls in groups for deposits, withdrawals, credit history and the transfer
 * PIN, each reply wrapped in ApiEnvelope. The credit purchase is the only multipart call: its
 * three text fields travel as named RequestBody parts, while the proof goes as a
 * MultipartBody.Part that must carry its own form name. Every other POST sends a DTO serialized by
 * the configured converter.
 */
package com.solrador.data.remote.api

import com.solrador.data.remote.dto.AccountIdReqDto
import com.solrador.data.remote.dto.ApiEnvelope
import com.solrador.data.remote.dto.BanksDataDto
import com.solrador.data.remote.dto.CompletePinRecoveryReqDto
import com.solrador.data.remote.dto.CreditHistoryDataDto
import com.solrador.data.remote.dto.CreditResultDto
import com.solrador.data.remote.dto.CurrenciesDataDto
import com.solrador.data.remote.dto.OkResultDto
import com.solrador.data.remote.dto.PaymentMethodsDataDto
import com.solrador.data.remote.dto.PinRecoveryChallengeDto
import com.solrador.data.remote.dto.PinRecoveryResultDto
import com.solrador.data.remote.dto.PinStatusDto
import com.solrador.data.remote.dto.SaveAccountReqDto
import com.solrador.data.remote.dto.SaveAccountResultDto
import com.solrador.data.remote.dto.SetPinReqDto
import com.solrador.data.remote.dto.StartPinRecoveryReqDto
import com.solrador.data.remote.dto.WalletDataDto
import com.solrador.data.remote.dto.WithdrawRequestDto
import com.solrador.data.remote.dto.WithdrawResultDto
import com.solrador.data.remote.dto.WithdrawalAccountsDataDto
import com.solrador.data.remote.dto.WithdrawalHistoryDataDto
import com.solrador.data.remote.dto.WithdrawalMethodsDataDto

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/** Wallet: deposit (credit purchase), withdrawal, credit history and
 *  transfer PIN, all through the native endpoints. */
interface WalletApi {

    // ── Deposits ──────────────────────────────────────────────────────────
    @GET("native/get-currencies.php")
    suspend fun currencies(): ApiEnvelope<CurrenciesDataDto>

    /**
     * Payment methods and currencies are fetched separately; the credit purchase later sends the
     * chosen values as separate text parts.
     */
    @GET("native/get-payment-methods.php")
    suspend fun paymentMethods(): ApiEnvelope<PaymentMethodsDataDto>

    /** Multipart credit purchase with the payment proof image. */
    @Multipart
    @POST("native/submit-credit-purchase.php")
    suspend fun submitCredit(
        @Part("amount_currency") amount: RequestBody,
        @Part("currency") currency: RequestBody,
        @Part("payment_method") method: RequestBody,
        @Part proof: MultipartBody.Part,
    ): ApiEnvelope<CreditResultDto>

    // ── Withdrawals ───────────────────────────────────────────────────────
    @GET("native/get-wallet.php")
    suspend fun wallet(): ApiEnvelope<WalletDataDto>

    /**
     * Withdrawal methods and saved withdrawal accounts come from separate scripts and separate
     * envelope types.
     */
    @GET("native/get-withdrawal-methods.php")
    suspend fun withdrawalMethods(): ApiEnvelope<WithdrawalMethodsDataDto>

    @GET("native/list-withdrawal-accounts.php")
    suspend fun listWithdrawalAccounts(): ApiEnvelope<WithdrawalAccountsDataDto>

    /** Bank catalog. */
    @GET("native/get-banks.php")
    suspend fun banks(): ApiEnvelope<BanksDataDto>

    /**
     * Saving an account returns its own result type, while delete and set-default below take the
     * same AccountIdReqDto body and both answer with OkResultDto.
     */
    @POST("native/save-withdrawal-account.php")
    suspend fun saveWithdrawalAccount(@Body req: SaveAccountReqDto): ApiEnvelope<SaveAccountResultDto>

    @POST("native/delete-withdrawal-account.php")
    suspend fun deleteWithdrawalAccount(@Body req: AccountIdReqDto): ApiEnvelope<OkResultDto>

    @POST("native/set-default-withdrawal-account.php")
    suspend fun setDefaultWithdrawalAccount(@Body req: AccountIdReqDto): ApiEnvelope<OkResultDto>

    /**
     * The withdrawal request is a plain JSON body, unlike the multipart credit purchase.
     */
    @POST("native/submit-withdrawal-request.php")
    suspend fun submitWithdrawal(@Body req: WithdrawRequestDto): ApiEnvelope<WithdrawResultDto>

    /**
     * Withdrawal history and credit history are separate GETs with separate data types.
     */
    @GET("native/get-withdrawal-history.php")
    suspend fun withdrawalHistory(): ApiEnvelope<WithdrawalHistoryDataDto>

    // ── Credit history ────────────────────────────────────────────────────
    @GET("native/get-credit-history.php")
    suspend fun creditHistory(): ApiEnvelope<CreditHistoryDataDto>

    // ── Transfer PIN ──────────────────────────────────────────────────────
    @GET("native/set-transfer-pin.php")
    suspend fun pinStatus(@Query("action") action: String = "status"): ApiEnvelope<PinStatusDto>

    /**
     * setPin posts to the same script that pinStatus reads with GET and action=status; the HTTP
     * method and body tell the two apart, and both decode PinStatusDto.
     */
    @POST("native/set-transfer-pin.php")
    suspend fun setPin(@Body req: SetPinReqDto): ApiEnvelope<PinStatusDto>

    // ── Transfer PIN recovery ─────────────────────────────────────────────
    @POST("native/recover-transfer-pin.php")
    suspend fun startPinRecovery(
        @Body req: StartPinRecoveryReqDto,
    ): ApiEnvelope<PinRecoveryChallengeDto>

    /**
     * Both recovery steps POST to the same script, so only the body type, start or complete, marks
     * the step; start returns a challenge DTO and complete a result DTO.
     */
    @POST("native/recover-transfer-pin.php")
    suspend fun completePinRecovery(
        @Body req: CompletePinRecoveryReqDto,
    ): ApiEnvelope<PinRecoveryResultDto>
}
