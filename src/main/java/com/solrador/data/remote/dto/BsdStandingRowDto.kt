package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Single row of a BSD standings table.
 */
@Serializable
data class BsdStandingRowDto(
    val pos: Int = 0,
    @SerialName("team_id")
    val teamId: Int = 0,
    val team: String? = null,
    val logo: String? = null,
    val played: Int = 0,
    val w: Int = 0,
    val d: Int = 0,
    val l: Int = 0,
    val gf: Int = 0,
    val ga: Int = 0,
    val gd: Int = 0,
    val pts: Int = 0,
    val xgf: Double? = null,
    val xga: Double? = null,
    val xgd: Double? = null,
    val form: String? = null,
    val live: Boolean = false,
    val group: String? = null
)
