/*
 * Request body carrying a new pin; currentPin, keyed current_pin, defaults to null.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SetPinReqDto(
    val pin: String,
    @SerialName("current_pin") val currentPin: String? = null
)
