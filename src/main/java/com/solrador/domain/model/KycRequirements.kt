/*
 * Groups upload constraints: accepted document and MIME types, plus byte-size, image-pixel and
 * selfie aspect-ratio ranges as min/max pairs.
 */
package com.solrador.domain.model

data class KycRequirements(
    val requiredDocuments: List<String>,
    val identityDocumentTypes: List<String>,
    val acceptedMimeTypes: List<String>,
    val minBytes: Long,
    val maxBytes: Long,
    val minImagePx: Int,
    val maxImagePx: Int,
    val selfieAspectMin: Double,
    val selfieAspectMax: Double
)
