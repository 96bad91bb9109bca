package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Result of the cancel_bet action. `refunded` and `new_balance` are kept as raw
 * JSON elements since their type is not fixed.
 */
@Serializable
data class CancelBetResultDto(
    @SerialName("bet_id") val betId: Int = 0,
    val refunded: JsonElement? = null,
    @SerialName("new_balance") val newBalance: JsonElement? = null,
)
