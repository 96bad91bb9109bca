package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

/** ticket is null when the server found none. */
@Serializable
data class TicketDetailDataDto(
    val ticket: TicketDetailDto? = null,
)
