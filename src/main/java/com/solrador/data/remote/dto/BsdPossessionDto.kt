package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

/** Ball possession in percent; null when not reported. */
@Serializable
data class BsdPossessionDto(
    val home: Double? = null,
    val away: Double? = null,
)
