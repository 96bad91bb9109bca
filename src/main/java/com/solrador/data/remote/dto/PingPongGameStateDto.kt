/*
 * Holds one snapshot of a ping pong match decoded from remote JSON, with snake_case keys mapped
 * through SerialName to Kotlin properties.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a payload that omits keys still decodes: status falls back to
 * "open", winScore to 11, goalWidth to 0.42, and the nullable fields such as result to null.
 */
@Serializable
data class PingPongGameStateDto(
    @SerialName("game_id") val gameId: Int = 0,
    val stake: Double = 0.0,
    val status: String = "open",
    @SerialName("am_i_creator") val amICreator: Boolean = false,
    @SerialName("am_i_host") val amIHost: Boolean = false,
    @SerialName("join_code") val joinCode: String? = null,
    val seed: Long = 0,
    @SerialName("opponent_name") val opponentName: String? = null,
    @SerialName("my_logo") val myLogo: String? = null,
    @SerialName("opp_logo") val oppLogo: String? = null,
    @SerialName("my_score") val myScore: Int = 0,
    @SerialName("opp_score") val oppScore: Int = 0,
    @SerialName("win_score") val winScore: Int = 11,
    @SerialName("time_limit_seconds") val timeLimitSeconds: Int = 0,
    @SerialName("goal_width") val goalWidth: Double = 0.42,
    @SerialName("coins_enabled") val coinsEnabled: Boolean = false,
    val result: PingPongResultDto? = null,
)
