/*
 * Holds one shared bet as decoded from JSON; SerialName maps the snake_case keys to camelCase
 * properties, and the last four fields keep their own names.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing challenge_id decodes as 0, and every other absent key decodes as null, so a sparse
 * payload still builds an object.
 */
@Serializable
data class BetShareJson(
    @SerialName("challenge_id") val challengeId: Int = 0,
    @SerialName("bet_id")       val betId: Int? = null,
    @SerialName("team_a")       val teamA: String? = null,
    @SerialName("team_b")       val teamB: String? = null,
    @SerialName("team_a_logo")  val teamALogo: String? = null,
    @SerialName("team_b_logo")  val teamBLogo: String? = null,
    val odds: String? = null,
    val stake: String? = null,
    val status: String? = null,
    val choice: String? = null,
)
