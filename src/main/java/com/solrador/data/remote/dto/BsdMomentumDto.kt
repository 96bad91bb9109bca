package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

/** One momentum sample: minute (m) and value (v). */
@Serializable
data class BsdMomentumDto(
    val m: Int = 0,
    val v: Double = 0.0,
)
