package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

/** Home (h) and away (a) goals; null when unknown. */
@Serializable
data class BsdScoreDto(
    val h: Int? = null,
    val a: Int? = null,
)
