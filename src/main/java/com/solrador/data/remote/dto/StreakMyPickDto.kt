package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

/** A streak pick's side and result; both may be null. */
@Serializable
data class StreakMyPickDto(
    val side: String? = null,
    val result: String? = null,
)
