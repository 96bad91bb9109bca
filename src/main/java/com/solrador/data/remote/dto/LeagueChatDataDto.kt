package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

/** A page of league chat messages. */
@Serializable
data class LeagueChatDataDto(
    val messages: List<LeagueChatMessageDto> = emptyList(),
)
