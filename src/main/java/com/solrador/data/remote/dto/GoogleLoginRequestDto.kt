package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Google sign-in request body; the token is sent as `id_token`. */
@Serializable
data class GoogleLoginRequestDto(
    @SerialName("id_token") val idToken: String,
    val device: String? = null,
)
