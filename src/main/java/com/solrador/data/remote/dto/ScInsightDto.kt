package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** The insight is kept as a raw JSON element. */
@Serializable
data class ScInsightDto(
    val success: Boolean = false,
    val insight: JsonElement? = null
)
