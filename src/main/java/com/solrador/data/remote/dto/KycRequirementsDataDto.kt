/*
 * Holds the KYC requirements as a kotlinx.serialization DTO, mapping snake_case JSON keys onto
 * properties with defaults.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A default applies only when its key is absent, so a response without "max_bytes" yields
 * 10_485_760 (10 × 1024 × 1024), and missing lists decode as empty.
 */
@Serializable
data class KycRequirementsDataDto(
    @SerialName("required_documents") val requiredDocuments: List<String> = emptyList(),
    @SerialName("identity_document_types") val identityDocumentTypes: List<String> = emptyList(),
    @SerialName("accepted_mime_types") val acceptedMimeTypes: List<String> = emptyList(),
    @SerialName("min_bytes") val minBytes: Long = 10_240,
    @SerialName("max_bytes") val maxBytes: Long = 10_485_760,
    @SerialName("min_image_px") val minImagePx: Int = 300,
    @SerialName("max_image_px") val maxImagePx: Int = 4096,
    @SerialName("selfie_aspect_min") val selfieAspectMin: Double = 0.5,
    @SerialName("selfie_aspect_max") val selfieAspectMax: Double = 2.0,
)
