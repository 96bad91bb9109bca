/*
 * Holds one set of 1X2 prices, each nullable.
 */
package com.solrador.domain.model

/** 1X2 odds. */
data class MatchOdds(
    val enabled: Boolean,
    val note: String?,
    val bookmaker: String?,
    val home: Double?,
    val draw: Double?,
    val away: Double?,
) {
    /**
     * Also requires at least one non-null price, so all three null gives false.
     */
    val available: Boolean
        get() = enabled && note == null && (home != null || draw != null || away != null)
}
