/*
 * Holds one quiz round decoded from JSON, mapping snake_case keys to properties and keeping the
 * prize pot and own entry as raw JSON.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every property has a default, so a missing key decodes to an empty value or null instead of
 * failing.
 */
@Serializable
data class QuizRoundDto(
    @SerialName("game_key") val gameKey: String = "",
    val title: String = "",
    @SerialName("secs_per_q") val secsPerQ: Int = 0,
    val total: Int = 0,
    @SerialName("prize_pot") val prizePot: JsonElement? = null,
    val entrants: Int = 0,
    @SerialName("my_entry") val myEntry: JsonElement? = null,
    val questions: List<QuizQuestionDto> = emptyList(),
)
