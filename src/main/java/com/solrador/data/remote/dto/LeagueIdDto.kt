/*
 * Wraps a lone league_id, which must be present because it has no default.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LeagueIdDto(
    @SerialName("league_id") val leagueId: Int
)
