/*
 * Holds one league's details, adding the user's own points and progress percentage; seasonEndsAt
 * may be null.
 */
package com.solrador.domain.model

data class LeagueDetail(
    val id: Int,
    val name: String,
    val iconUrl: String?,
    val status: String,
    val description: String,
    val entryFee: String,
    val targetPoints: Int,
    val members: Int,
    val prizePool: String,
    val myPoints: Int,
    val progressPct: Int,
    val seasonEndsAt: Long? = null,
)
