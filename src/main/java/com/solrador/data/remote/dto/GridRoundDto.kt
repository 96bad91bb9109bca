/*
 * Holds one grid round decoded from JSON by kotlinx.serialization, mapping snake_case keys onto
 * Kotlin properties.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every property has a default, so absent keys decode as zero, null or empty lists; prize_pot
 * stays a raw JsonElement, so any JSON shape decodes.
 */
@Serializable
data class GridRoundDto(
    @SerialName("round_id") val roundId: Int = 0,
    val secs: Int = 0,
    @SerialName("prize_pot") val prizePot: JsonElement? = null,
    val entrants: Int = 0,
    @SerialName("my_entry") val myEntry: MyEntryDto? = null,
    @SerialName("row_teams") val rowTeams: List<GridTeamDto> = emptyList(),
    @SerialName("col_countries") val colCountries: List<String> = emptyList(),
    val cells: List<GridCellDto> = emptyList()
)
