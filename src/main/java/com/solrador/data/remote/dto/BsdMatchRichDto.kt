/*
 * Describes a serializable rich match payload carrying possession, momentum, expected-goals
 * timeline and shot map data.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so input missing any key still decodes; xgTimeline alone is read
 * from the key "xg_timeline".
 */
@Serializable
data class BsdMatchRichDto(
    val success: Boolean = false,
    val enabled: Boolean = false,
    val note: String? = null,
    val message: String? = null,
    val possession: BsdPossessionDto? = null,
    val momentum: List<BsdMomentumDto> = emptyList(),
    @SerialName("xg_timeline") val xgTimeline: List<BsdXgDto> = emptyList(),
    val shotmap: List<BsdShotDto> = emptyList()
)
