package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Request body for sending a message to a league chat
@Serializable
data class LeagueChatSendReq(
    val action: String = "send_message",
    @SerialName("league_id") val leagueId: Int,
    val content: String
)
