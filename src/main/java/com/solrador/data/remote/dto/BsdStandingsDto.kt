/*
 * Models a standings response decoded with kotlinx.serialization; every property has a default, so
 * a missing JSON key gives false, 0, null or an empty table.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BsdStandingsDto(
    val success: Boolean = false,
    val enabled: Boolean = false,
    @SerialName("league_id") val leagueId: Int = 0,
    val note: String? = null,
    val message: String? = null,
    val season: BsdSeasonDto? = null,
    val grouped: Boolean = false,
    val table: List<BsdStandingRowDto> = emptyList(),
)
