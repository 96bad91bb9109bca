/*
 * Response envelope for a dice game state; absent fields decode as false or null.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class DiceStateRespDto(
    val success: Boolean = false,
    val message: String? = null,
    val state: DiceGameStateDto? = null,
)
