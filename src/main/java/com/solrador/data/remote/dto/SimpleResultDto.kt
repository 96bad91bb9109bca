package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Generic success/message response. Success may be reported through either
 * `success` or `ok`, and a text through either `message` or `error`.
 */
@Serializable
data class SimpleResultDto(
    val success: Boolean = false,
    val ok: Boolean = false,
    val message: String? = null,
    val error: String? = null,
) {
    /**
     * Either flag reports success; a body carrying neither flag counts as failure.
     */
    val okay: Boolean get() = success || ok
}
