/*
 * Immutable outcome of a balance transfer; the receiver's new balance is nullable, unlike the
 * sender's.
 */
package com.solrador.domain.model

data class TransferResult(
    val transferId: String,
    val pendingReview: Boolean,
    val senderNewBalance: Double,
    val receiverNewBalance: Double?,
    val message: String
)
