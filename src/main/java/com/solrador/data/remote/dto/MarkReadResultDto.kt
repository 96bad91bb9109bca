/*
 * Serializable result with an updated count that decodes as 0 when the field is absent.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class MarkReadResultDto(
    val updated: Int = 0,
)
