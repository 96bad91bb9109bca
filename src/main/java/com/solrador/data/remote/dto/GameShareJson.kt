package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Shared game link payload. Every field is optional and defaults to null. */
@Serializable
data class GameShareJson(
    val game: String? = null,
    val label: String? = null,
    val code: String? = null,
    val stake: String? = null,
    @SerialName("inviter_name") val inviterName: String? = null,
)
