/*
 * Serializable logout request with an optional refresh value and an all-devices flag that defaults
 * to false.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LogoutRequestDto(
    val refresh: String? = null,
    @SerialName("all_devices") val allDevices: Boolean = false,
)
