/*
 * Holds the KYC status data decoded with kotlinx.serialization, mapping snake_case JSON keys to
 * camelCase properties, with a default for every field so that an absent key does not fail
 * decoding.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults describe a user with no submission: hasSubmitted false, status "not_submitted", no
 * documents and zero resubmissions; status has no SerialName, so its JSON key is "status".
 */
@Serializable
data class KycStatusDataDto(
    @SerialName("has_submitted")    val hasSubmitted: Boolean = false,
    @SerialName("kyc_id")           val kycId: Int? = null,
    val status: String = "not_submitted",
    @SerialName("verification_level") val verificationLevel: String? = null,
    @SerialName("daily_limit")      val dailyLimit: Double? = null,
    @SerialName("submitted_at")     val submittedAt: String? = null,
    @SerialName("reviewed_at")      val reviewedAt: String? = null,
    @SerialName("rejection_reason") val rejectionReason: String? = null,
    @SerialName("rejection_category") val rejectionCategory: String? = null,
    @SerialName("can_resubmit")     val canResubmit: Boolean = false,
    @SerialName("estimated_completion") val estimatedCompletion: String? = null,
    @SerialName("uploaded_documents") val uploadedDocuments: List<String> = emptyList(),
    @SerialName("resubmission_count") val resubmissionCount: Int = 0
)
