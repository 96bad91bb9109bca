/*
 * Wraps the statistics with a success flag; absent keys decode as false and null.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PingPongStatsRespDto(
    val success: Boolean = false,
    val stats: PingPongStatsDto? = null
)
