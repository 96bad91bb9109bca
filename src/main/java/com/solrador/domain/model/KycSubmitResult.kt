/*
 * Carries the outcome of a submission; submission type and processing time may be absent.
 */
package com.solrador.domain.model

data class KycSubmitResult(
    val kycId: Int,
    val status: String,
    val submissionType: String?,
    val uploadedFiles: List<String>,
    val processingTime: String?
)
