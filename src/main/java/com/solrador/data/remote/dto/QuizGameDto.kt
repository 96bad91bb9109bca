package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * One quiz game entry.
 *
 * [prizePot] is typed nullable [JsonElement], so any JSON value, or no value, is accepted for it.
 */
@Serializable
data class QuizGameDto(
    val key: String = "",
    val title: String = "",
    val tip: String = "",
    val icon: String = "",
    val timed: Boolean = false,
    val entrants: Int = 0,
    // Raw JSON; the serialized name is "prize_pot".
    @SerialName("prize_pot")
    val prizePot: JsonElement? = null,
    val played: Boolean = false,
)
