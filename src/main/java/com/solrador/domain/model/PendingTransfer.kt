/*
 * Immutable data record of a transfer to a username, carrying its amount, note, status and
 * optional admin review fields.
 */
package com.solrador.domain.model

data class PendingTransfer(
    val transferId: String, val toUsername: String, val amount: Double, val note: String,
    val status: String, val requiresAdminReview: Boolean,
    val reviewedByAdminId: Int?, val reviewedAt: String?, val createdAt: String
)
