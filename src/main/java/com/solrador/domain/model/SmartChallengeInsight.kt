package com.solrador.domain.model

/** The prediction insight backing a challenge. */
data class SmartChallengeInsight(
    val predicted: String,
    val confidence: Int,
    val probHome: Int,
    val probDraw: Int,
    val probAway: Int,
    val likelyScore: String,
    val h2hCount: Int,
) {
    /** True when there is a confidence, a likely score or any head-to-head meetings. */
    val hasData: Boolean get() = confidence > 0 || likelyScore.isNotBlank() || h2hCount > 0
}
