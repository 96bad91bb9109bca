/*
 * Stat row whose home and away values stay raw JSON of any kind; missing keys become null.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class StatRowDto(
    val label: String? = null,
    val home: JsonElement? = null,
    val away: JsonElement? = null,
)
