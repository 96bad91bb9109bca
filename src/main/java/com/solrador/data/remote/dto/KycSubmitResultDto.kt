/*
 * Decoded result of a KYC submission; absent JSON keys fall back to defaults, so kycId becomes 0
 * and status "pending".
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class KycSubmitResultDto(
    @SerialName("kyc_id") val kycId: Int = 0,
    val status: String = "pending",
    @SerialName("submission_type") val submissionType: String? = null,
    @SerialName("uploaded_files") val uploadedFiles: List<String> = emptyList(),
    @SerialName("processing_time") val processingTime: String? = null
)
