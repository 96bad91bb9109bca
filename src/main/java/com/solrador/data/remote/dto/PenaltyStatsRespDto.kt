/*
 * Wraps penalty stats with a success flag; absent keys decode as false and null.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PenaltyStatsRespDto(val success: Boolean = false, val stats: PenaltyStatsDto? = null)
