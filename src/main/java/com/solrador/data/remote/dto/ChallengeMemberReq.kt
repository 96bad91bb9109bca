/*
 * Request body sharing a challenge with a member, given league, receiver and challenge ids and a
 * message that defaults to empty.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The default action and empty message are left out of the JSON unless the Json instance encodes
 * defaults.
 */
@Serializable
data class ChallengeMemberReq(
    val action: String = "share_to_member",
    @SerialName("league_id") val leagueId: Int,
    @SerialName("receiver_id") val receiverId: Int,
    @SerialName("challenge_id") val challengeId: Int,
    val message: String = ""
)
