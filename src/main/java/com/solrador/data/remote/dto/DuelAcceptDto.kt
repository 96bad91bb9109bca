package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Serialized with the key "duel_id". */
@Serializable
data class DuelAcceptDto(
    @SerialName("duel_id") val duelId: Int,
)
