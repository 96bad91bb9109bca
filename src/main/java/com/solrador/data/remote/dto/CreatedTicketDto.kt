/*
 * Maps the JSON field ticket_id onto ticketId, decoding to 0 when absent.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreatedTicketDto(@SerialName("ticket_id") val ticketId: Int = 0)
