/*
 * Request body carrying league, receiver and challenge ids, a side and an amount under snake_case
 * JSON keys.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The default action value is left out of the JSON unless the Json instance encodes defaults.
 */
@Serializable
data class ChallengeBetReq(
    val action: String = "challenge_bet",
    @SerialName("league_id") val leagueId: Int,
    @SerialName("receiver_id") val receiverId: Int,
    @SerialName("challenge_id") val challengeId: Int,
    val side: String,
    val amount: Double
)
