/*
 * Serializable body with a required refresh string and an optional device, null by default.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class RefreshRequestDto(
    val refresh: String,
    val device: String? = null,
)
