/*
 * Maps transfer payloads to domain models, passing amounts and balances through asDouble.
 */
package com.solrador.data.mapper

import com.solrador.data.remote.dto.PendingTransferDto
import com.solrador.data.remote.dto.TransferResultDto
import com.solrador.domain.model.PendingTransfer
import com.solrador.domain.model.TransferResult

/**
 * The message comes from the caller; pendingReview is true if either review flag is set, and
 * receiverNewBalance stays null when absent.
 */
fun TransferResultDto.toDomain(message: String): TransferResult = TransferResult(
    transferId = transferId.orEmpty(),
    pendingReview = pendingReview || requiresAdminReview,
    senderNewBalance = asDouble(senderNewBalance),
    receiverNewBalance = receiverNewBalance?.let { asDouble(it) },
    message = message,
)

/**
 * requiresAdminReview is true only when the raw value equals 1; a null status becomes "pending".
 */
fun PendingTransferDto.toDomain(): PendingTransfer = PendingTransfer(
    transferId = transferId.orEmpty(),
    toUsername = toUsername.orEmpty(),
    amount = asDouble(amount),
    note = note.orEmpty(),
    status = status ?: "pending",
    requiresAdminReview = requiresAdminReview == 1,
    reviewedByAdminId = reviewedByAdminId,
    reviewedAt = reviewedAt,
    createdAt = createdAt.orEmpty(),
)
