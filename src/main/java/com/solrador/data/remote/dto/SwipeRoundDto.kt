/*
 * Holds one swipe round decoded from JSON, with snake_case keys mapped by SerialName and defaults
 * of zero, null or empty filling any missing key.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * prizePot stays a raw JsonElement, so its JSON shape is not checked when decoding.
 */
@Serializable
data class SwipeRoundDto(
    @SerialName("round_id") val roundId: Int = 0,
    @SerialName("secs_per_card") val secsPerCard: Int = 0,
    val total: Int = 0,
    @SerialName("prize_pot") val prizePot: JsonElement? = null,
    val entrants: Int = 0,
    @SerialName("my_entry") val myEntry: MyEntryDto? = null,
    val cards: List<SwipeCardDto> = emptyList()
)
