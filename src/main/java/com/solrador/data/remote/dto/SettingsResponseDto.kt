/*
 * Wraps a settings reply; absent keys decode as ok false and settings null.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class SettingsResponseDto(
    val ok:       Boolean           = false,
    val settings: SettingsDto?      = null,
)
