/*
 * Groups nullable possession with momentum, xg and shot lists.
 */
package com.solrador.domain.model

data class MatchRich(
    val enabled: Boolean,
    val note: String?,
    val possessionHome: Double?,
    val possessionAway: Double?,
    val momentum: List<MomentumPoint>,
    val xgTimeline: List<XgPoint>,
    val shotmap: List<Shot>,
) {
    /**
     * Unlike MatchOdds, empty lists still count as available.
     */
    val available: Boolean get() = enabled && note == null
}
