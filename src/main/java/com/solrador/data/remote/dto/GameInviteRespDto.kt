/*
 * Serializable holder for an ok flag, a sent count and an optional error.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Absent JSON keys fall back to these defaults instead of failing decoding.
 */
@Serializable
data class GameInviteRespDto(
    val ok: Boolean = false,
    val sent: Int = 0,
    val error: String? = null,
)
