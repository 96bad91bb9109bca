/*
 * Records a league's points against a target, progress and whether leaving is allowed.
 */
package com.solrador.domain.model

/**
 * Fields after canLeave have defaults, so constructor calls may omit them.
 */
data class MyLeague(
    val id: Int,
    val name: String,
    val iconUrl: String?,
    val currentPoints: Int,
    val targetPoints: Int,
    val progressPct: Int,
    val status: String,
    val entryFeePaid: String,
    val canLeave: Boolean,
    // — optional fields (zeros/null if absent) —
    val members: Int = 0,
    val prizePool: String = "0",
    val seasonEndsAt: Long? = null,
    val seasonStartsAt: Long? = null,
)
