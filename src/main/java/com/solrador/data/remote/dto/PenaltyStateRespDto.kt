package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Response shape for the Penalty Shootout actions.
 *
 * Carries `{success, message, state}` where `state` is the updated
 * [PenaltyGameStateDto].
 */
@Serializable
data class PenaltyStateRespDto(
    val success: Boolean = false,
    val message: String? = null,
    val state: PenaltyGameStateDto? = null
)
