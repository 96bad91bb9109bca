/*
 * Declares suspending calls to send money to a recipient, list pending transfers and cancel one by
 * its String id.
 */
package com.solrador.domain.repository

import com.solrador.core.common.Result
import com.solrador.domain.model.PendingTransfer
import com.solrador.domain.model.TransferResult

interface TransferRepository {
    /**
     * transferPin defaults to null, so callers may leave it out.
     */
    suspend fun send(recipient: String, amount: Double, note: String, transferPin: String? = null): Result<TransferResult>
    suspend fun pendingTransfers(): Result<List<PendingTransfer>>
    suspend fun cancelPending(transferId: String): Result<String>
}
