/*
 * Decodes one game entry, reading its id and join code from snake_case keys.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Any key absent from the JSON falls back to its default, and joinCode stays null.
 */
@Serializable
data class DiceMyGameDto(
    @SerialName("game_id") val gameId: Int = 0,
    val mode: String = "highest",
    val stake: Double = 0.0,
    val status: String = "open",
    @SerialName("join_code") val joinCode: String? = null
)
