package com.solrador.domain.model

/**
 * Odds default to 0.0 when not supplied, so check for zero before dividing. A settled result
 * always beats a live one, and isDone can be true while currentResult is null.
 */
data class PickemFixture(
    val fixtureId: Int,
    val home: String,
    val away: String,
    val homeLogo: String?,
    val awayLogo: String?,
    val league: String,
    val kickoff: String,
    val result: String?,

    val homeOdds: Double = 0.0,
    val drawOdds: Double = 0.0,
    val awayOdds: Double = 0.0,

    // Live score data; null or false until set.
    val liveGh: Int? = null,
    val liveGa: Int? = null,
    val liveResult: String? = null,
    val liveFinished: Boolean = false,
    val liveInplay: Boolean = false,
    val liveStatus: String? = null,
) {
    /** The result to act on: the settled result if known, else the live result, else null. */
    val currentResult: String?
        get() = result ?: liveResult

    /** True once the game is over (settled OR live-finished). */
    val isDone: Boolean
        get() = result != null || liveFinished
}
