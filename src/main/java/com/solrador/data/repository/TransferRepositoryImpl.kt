/*
 * Implements the transfer repository by calling the transfer API on the IO dispatcher and turning
 * wrapped API results into domain results. Each of the three operations runs its call through
 * apiCall, maps success data to domain values, and passes Error and Loading through unchanged.
 */
package com.solrador.data.repository

import com.solrador.core.common.DispatcherProvider
import com.solrador.core.common.Result
import com.solrador.data.mapper.toDomain
import com.solrador.data.remote.apiCall
import com.solrador.data.remote.api.TransferApi
import com.solrador.data.remote.dto.CancelTransferRequestDto
import com.solrador.data.remote.dto.TransferRequestDto
import com.solrador.domain.model.PendingTransfer
import com.solrador.domain.model.TransferResult
import com.solrador.domain.repository.TransferRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext

@Singleton
class TransferRepositoryImpl @Inject constructor(
    private val api: TransferApi,
    private val dispatchers: DispatcherProvider,
) : TransferRepository {

    /**
     * A null transferPin is placed into the request DTO as it stands.
     */
    override suspend fun send(
        recipient: String,
        amount: Double,
        note: String,
        transferPin: String?,
    ): Result<TransferResult> = withContext(dispatchers.io) {
        when (val r = apiCall { api.send(TransferRequestDto(recipient, amount, note, transferPin)) }) {
            is Result.Success -> {
                val dto = r.data
                // A transfer counts as held if either flag is set. For example, pendingReview
                // false with requiresAdminReview true gives the held message.
                val held = dto.pendingReview ||
                    dto.requiresAdminReview
                val msg = if (held) "Transfer held for admin review" else "Transfer completed"
                Result.Success(dto.toDomain(msg))
            }
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun pendingTransfers(): Result<List<PendingTransfer>> = withContext(dispatchers.io) {
        // Each entry in the response's transfers list becomes a PendingTransfer, and an empty list
        // stays empty.
        when (val r = apiCall { api.pending() }) {
            is Result.Success -> Result.Success(r.data.transfers.map { it.toDomain() })
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun cancelPending(transferId: String): Result<String> = withContext(dispatchers.io) {
        // A success whose status is null is reported as "cancelled".
        when (val r = apiCall { api.cancel(CancelTransferRequestDto(transferId)) }) {
            is Result.Success -> Result.Success(r.data.status ?: "cancelled")
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }
}
