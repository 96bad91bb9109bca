package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ---------- Request payloads ----------

@Serializable
data class CloseTicketReq(
    @SerialName("ticket_id") val ticketId: Int,
)
