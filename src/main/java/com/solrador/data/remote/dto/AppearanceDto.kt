package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Decoded bare (no envelope); a missing primary_color gives an empty string. */
@Serializable
data class AppearanceDto(
    @SerialName("primary_color") val primaryColor: String = "",
)
