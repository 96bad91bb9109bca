package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Missing keys read as Google sign-in off with an empty client id. */
@Serializable
data class AppConfigDto(
    @SerialName("google_enabled") val googleEnabled: Boolean = false,
    @SerialName("google_client_id") val googleClientId: String = "",
)
