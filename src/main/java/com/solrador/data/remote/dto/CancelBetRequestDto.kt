package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Request payload for the cancel_bet action. */
@Serializable
data class CancelBetRequestDto(
    val action: String = "cancel_bet",
    @SerialName("bet_id") val betId: Int,
)
