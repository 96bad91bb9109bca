/*
 * Snapshot of a verification record, where kycId, reviewedAt, rejectionReason and other nullable
 * fields may be absent, while uploadedDocuments and resubmissionCount are non-null.
 */
package com.solrador.domain.model

data class KycStatus(
    val hasSubmitted: Boolean,
    val kycId: Int?,
    val status: KycVerificationStatus,
    val verificationLevel: String?,
    val dailyLimit: Double?,
    val submittedAt: String?,
    val reviewedAt: String?,
    val rejectionReason: String?,
    val rejectionCategory: String?,
    val canResubmit: Boolean,
    val estimatedCompletion: String?,
    val uploadedDocuments: List<String>,
    val resubmissionCount: Int
)
