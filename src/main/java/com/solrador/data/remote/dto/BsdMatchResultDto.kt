package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

/** 1X2 prices; each is null when the bookmaker has none. */
@Serializable
data class BsdMatchResultDto(
    val home: Double? = null,
    val draw: Double? = null,
    val away: Double? = null,
)
