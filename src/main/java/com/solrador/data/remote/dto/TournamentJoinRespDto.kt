package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

/** Decoded bare; an empty body decodes as unsuccessful with no message. */
@Serializable
data class TournamentJoinRespDto(
    val success: Boolean = false,
    val message: String? = null,
)
