package com.solrador.domain.model

/**
 * Scores are null when unknown; a null id or provider always makes hasStats false.
 */
data class LiveMatch(
    val id: String?,
    val provider: String?,
    val league: String,
    val leagueLogo: String?,
    val home: String,
    val homeLogo: String?,
    val away: String,
    val awayLogo: String?,
    val scoreHome: Int?,
    val scoreAway: Int?,
    val status: String,
    val live: Boolean
) {
    /** True only for Bzzoiro matches that have a non-blank id. */
    val hasStats: Boolean get() = provider == "bzzoiro" && !id.isNullOrBlank()
}
