/*
 * Holds slider content decoded by kotlinx.serialization; a key missing from the input takes its
 * property's default.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The input key header_logo fills headerLogo, and overlay falls back to 0.5.
 */
@Serializable
data class SliderDataDto(
    val backgrounds: List<String> = emptyList(),
    @SerialName("header_logo") val headerLogo: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val overlay: Double = 0.5
)
