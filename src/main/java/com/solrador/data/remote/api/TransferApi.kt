/*
 * Declares three wallet transfer calls: a GET for pending transfers, a POST that sends a transfer
 * and a POST that cancels a pending one. Each reply comes wrapped in ApiEnvelope, and each POST
 * body is a DTO serialized by the configured converter.
 */
package com.solrador.data.remote.api

import com.solrador.data.remote.dto.ApiEnvelope
import com.solrador.data.remote.dto.CancelTransferRequestDto
import com.solrador.data.remote.dto.CancelTransferResultDto
import com.solrador.data.remote.dto.PendingTransfersDataDto
import com.solrador.data.remote.dto.TransferRequestDto
import com.solrador.data.remote.dto.TransferResultDto

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** Wallet-to-wallet transfers. */
interface TransferApi {

    @GET("native/get-pending-transfers.php")
    suspend fun pending(): ApiEnvelope<PendingTransfersDataDto>

    @POST("native/transfer-money.php")
    suspend fun send(@Body req: TransferRequestDto): ApiEnvelope<TransferResultDto>

    @POST("native/cancel-pending-transfer.php")
    suspend fun cancel(@Body req: CancelTransferRequestDto): ApiEnvelope<CancelTransferResultDto>
}
