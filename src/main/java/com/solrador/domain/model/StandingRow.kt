/*
 * Holds one standings table line: position, team id, name and optional logo, integer tallies,
 * points, nullable xgf, xga and xgd, form text, a live flag and an optional group.
 */
package com.solrador.domain.model

data class StandingRow(
    val pos: Int,
    val teamId: Int,
    val team: String,
    val logo: String?,
    val played: Int,
    val w: Int,
    val d: Int,
    val l: Int,
    val gf: Int,
    val ga: Int,
    val gd: Int,
    val pts: Int,
    /** Expected goals; null when not available. */
    val xgf: Double?,
    val xga: Double?,
    val xgd: Double?,
    val form: String,
    val live: Boolean,
    val group: String?,
)
