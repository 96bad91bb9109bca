/*
 * Request body serialized as ticket_id and message; neither field has a default.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReplyTicketReq(
    @SerialName("ticket_id") val ticketId: Int,
    val message: String
)
