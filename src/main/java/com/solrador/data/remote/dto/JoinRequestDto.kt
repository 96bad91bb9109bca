package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Join request body.
 *
 * All fields except [action] and [prediction] are optional.
 */
@Serializable
data class JoinRequestDto(
    val action: String,
    @SerialName("challenge_id") val challengeId: Int? = null,
    val prediction: String,
    @SerialName("bet_amount") val betAmount: Double? = null,
    val visibility: String? = null,
    @SerialName("max_joins") val maxJoins: Int? = null,
    @SerialName("bet_id") val betId: Int? = null,
    val code: String? = null,
)
