/*
 * Immutable match prediction holding league, kickoff, both teams with optional logos,
 * home/draw/away integer percentages and predicted side.
 */
package com.solrador.domain.model

data class Prediction(
    val league: String,
    val kickoff: String,
    val home: String,
    val away: String,
    val homeLogo: String?,
    val awayLogo: String?,
    val homePct: Int,
    val drawPct: Int,
    val awayPct: Int,
    val predictedSide: String,
)
