package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

/** Decoded bare; every field has a default, so a response missing any key still decodes. */
@Serializable
data class BsdOddsDto(
    val success: Boolean = false,
    val enabled: Boolean = false,
    val note: String? = null,
    val message: String? = null,
    val bookmaker: String? = null,
    val markets: BsdMarketsDto? = null,
)
