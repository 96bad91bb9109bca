package com.solrador.feature.account

import android.graphics.BitmapFactory
import com.solrador.domain.model.KycDocument
import com.solrador.domain.model.KycRequirements

/**
 * Stateless file-validation rules for KYC documents.
 */
object KycFileRules {
    val DEFAULT_ACCEPTED_MIME = listOf(
        "image/jpeg", "image/jpg", "image/png", "image/webp", "image/heic", "image/heif",
        "application/pdf",
    )
    const val DEFAULT_MAX_BYTES = 10L * 1024 * 1024  // 10 MB
    const val DEFAULT_MIN_BYTES = 10L * 1024          // 10 KB
    const val DEFAULT_MIN_PX = 300
    const val DEFAULT_MAX_PX = 4096
    const val DEFAULT_SELFIE_ASPECT_MIN = 0.5
    const val DEFAULT_SELFIE_ASPECT_MAX = 2.0
    const val SELFIE_FIELD = "selfie_with_document"

    /**
     * Validates [doc] and returns null when acceptable, or a human-readable error string.
     *
     * Uses [requirements] when non-null; otherwise falls back to the defaults above.
     * An empty accepted-MIME list also falls back to [DEFAULT_ACCEPTED_MIME].
     *
     * Checks:
     *  1. Non-empty
     *  2. Size >= minimum
     *  3. Size <= maximum
     *  4. MIME in accepted list (PDF rejected for selfie_with_document)
     *  5. Image: min/max pixel dimensions
     *  6. Image: aspect ratio guard for selfie
     */
    fun validate(field: String, doc: KycDocument, requirements: KycRequirements? = null): String? {
        val minBytes    = requirements?.minBytes        ?: DEFAULT_MIN_BYTES
        val maxBytes    = requirements?.maxBytes        ?: DEFAULT_MAX_BYTES
        val minPx       = requirements?.minImagePx      ?: DEFAULT_MIN_PX
        val maxPx       = requirements?.maxImagePx      ?: DEFAULT_MAX_PX
        val aspectMin   = requirements?.selfieAspectMin ?: DEFAULT_SELFIE_ASPECT_MIN
        val aspectMax   = requirements?.selfieAspectMax ?: DEFAULT_SELFIE_ASPECT_MAX
        val acceptedMime: List<String> = requirements?.acceptedMimeTypes
            ?.takeIf { it.isNotEmpty() } ?: DEFAULT_ACCEPTED_MIME

        val size = doc.bytes.size.toLong()

        // Checked before the minimum so an empty file gets its own message even when minBytes is
        // zero.
        if (size <= 0L) return "File is empty"
        if (size < minBytes) return "File is too small (min ${humanSize(minBytes)})"
        if (size > maxBytes) return "File exceeds ${humanSize(maxBytes)}"

        // Lower-cased so a value like "IMAGE/PNG" still matches the lower-case default entries.
        val mime = doc.mime.lowercase()
        val isPdf = mime == "application/pdf"
        val isImage = mime.startsWith("image/")

        // PDF is not allowed as a selfie_with_document
        val effectiveAccepted = if (field == SELFIE_FIELD)
            acceptedMime.filterNot { it == "application/pdf" }
        else
            acceptedMime

        if (mime !in effectiveAccepted) {
            return "Unsupported file type. Use JPEG, PNG, WebP, HEIC${if (field == SELFIE_FIELD) "." else " or PDF."}"
        }

        if (isImage) {
            // inJustDecodeBounds reads only the header size without allocating pixels; on
            // undecodable bytes outWidth and outHeight stay non-positive, caught below.
            val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeByteArray(doc.bytes, 0, doc.bytes.size, opts)
            val w = opts.outWidth
            val h = opts.outHeight

            if (w <= 0 || h <= 0) return "Image is corrupted or unreadable"
            if (w < minPx || h < minPx) return "Image too small (min ${minPx}px per side)"
            if (w > maxPx || h > maxPx) return "Image too large (max ${maxPx}px per side)"

            // Selfie gets an extra aspect-ratio guard
            if (field == SELFIE_FIELD) {
                // Width over height: a 1080x1920 portrait gives 0.5625, inside the default 0.5 to
                // 2.0 range.
                val aspect = w.toDouble() / h.toDouble()
                if (aspect < aspectMin || aspect > aspectMax) {
                    return "Selfie aspect ratio must be between $aspectMin and $aspectMax"
                }
            }
        } else if (!isPdf) {
            // Anything that is neither an image nor a PDF is rejected
            return "Unsupported file type"
        }

        return null
    }

    private fun humanSize(bytes: Long): String = when {
        // Integer division truncates: 10,485,760 bytes shows "10MB", while 1.5 MB would show
        // "1MB".
        bytes >= 1024 * 1024 -> "${bytes / (1024 * 1024)}MB"
        bytes >= 1024        -> "${bytes / 1024}KB"
        else                 -> "${bytes}B"
    }
}
