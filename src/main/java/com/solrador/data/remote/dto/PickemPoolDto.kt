/*
 * Holds one decoded pick'em pool: metadata, fixtures, entrant count and the raw my_entry JSON.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Defaults let keys missing from the payload still decode.
 */
@Serializable
data class PickemPoolDto(
    val pool: PoolMetaDto = PoolMetaDto(),
    val fixtures: List<PickemFixtureDto> = emptyList(),
    @SerialName("my_entry") val myEntry: JsonElement? = null,
    val entrants: Int = 0,
)
