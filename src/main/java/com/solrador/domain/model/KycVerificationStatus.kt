/*
 * Maps a raw status string onto a fixed set of verification states.
 */
package com.solrador.domain.model

enum class KycVerificationStatus {
    NOT_SUBMITTED,
    PENDING,
    UNDER_REVIEW,
    APPROVED,
    REJECTED,
    REQUIRES_RESUBMISSION;

    companion object {
        fun from(raw: String?): KycVerificationStatus {
            // Matching ignores case and surrounding spaces, so " Approved " gives APPROVED; null
            // or any unrecognised text falls back to NOT_SUBMITTED.
            return when (raw?.trim()?.lowercase()) {
                "not_submitted" -> NOT_SUBMITTED
                "pending" -> PENDING
                "under_review" -> UNDER_REVIEW
                "approved" -> APPROVED
                "rejected" -> REJECTED
                "requires_resubmission" -> REQUIRES_RESUBMISSION
                else -> NOT_SUBMITTED
            }
        }
    }
}
