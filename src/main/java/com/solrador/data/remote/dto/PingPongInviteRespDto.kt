/*
 * Decoded game invite response: snake_case JSON keys map through SerialName, and absent fields
 * take defaults, so a missing name reads "Player".
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PingPongInviteRespDto(
    val success: Boolean = false,
    val invite: Boolean = false,
    @SerialName("game_id") val gameId: Int = 0,
    val stake: Double = 0.0,
    @SerialName("from_name") val fromName: String = "Player",
    @SerialName("from_logo") val fromLogo: String? = null,
    @SerialName("seconds_left") val secondsLeft: Int = 0
)
