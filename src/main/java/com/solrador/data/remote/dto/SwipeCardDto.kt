/*
 * Decodes one swipe card with kotlinx.serialization.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent text fields decode as empty strings, while absent portrait and team_logo decode as null.
 */
@Serializable
data class SwipeCardDto(
    val player: String = "",
    val portrait: String? = null,
    val team: String = "",
    @SerialName("team_logo") val teamLogo: String? = null,
    val statement: String = ""
)
