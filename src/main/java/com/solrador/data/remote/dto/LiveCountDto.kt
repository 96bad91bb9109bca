/*
 * Holds a decoded count reply; any absent key falls back to its default, and success defaults to
 * true.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class LiveCountDto(
    val success: Boolean = true,
    val count: Int = 0,
    val updated: String? = null,
    val stale: Boolean = false
)
