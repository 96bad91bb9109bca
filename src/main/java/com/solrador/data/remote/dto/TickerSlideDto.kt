/*
 * One ticker slide's fields, all nullable strings defaulting to null, so any absent key decodes
 * without error.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class TickerSlideDto(
    val type:    String? = null,
    val icon:    String? = null,
    val eyebrow: String? = null,
    val main:    String? = null,
    val sub:     String? = null,
    val tone:    String? = null,
    val href:    String? = null,
    val logo:    String? = null,
)
