package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Request body for leaving a league; confirm_no_refund acknowledges that the entry fee is kept
@Serializable
data class LeaveLeagueReq(
    @SerialName("league_id") val leagueId: Int,
    @SerialName("confirm_no_refund") val confirmNoRefund: Boolean = false,
)
