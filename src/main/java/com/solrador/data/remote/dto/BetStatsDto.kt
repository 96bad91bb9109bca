/*
 * Carries bet statistics decoded from JSON; the defaults let absent keys decode as zero, 0.0 or
 * null.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * winRate goes through LenientDoubleSerializer, while netProfit and totalWagered stay as nullable
 * strings.
 */
@Serializable
data class BetStatsDto(
    val totalBets: Int = 0,
    @SerialName("wonBets")
    val wonBets: Int = 0,
    @SerialName("lostBets")
    val lostBets: Int = 0,
    @SerialName("pendingBets")
    val pendingBets: Int = 0,
    @SerialName("drawBets")
    val drawBets: Int = 0,
    @Serializable(with = LenientDoubleSerializer::class)
    val winRate: Double = 0.0,
    val netProfit: String? = null,
    val totalWagered: String? = null
)
