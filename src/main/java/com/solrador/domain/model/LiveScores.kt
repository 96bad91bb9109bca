/*
 * Live and upcoming matches default to empty lists; updated defaults to null.
 */
package com.solrador.domain.model

data class LiveScores(
    val matches: List<LiveMatch> = emptyList(),
    val upcoming: List<UpcomingMatch> = emptyList(),
    val updated: String? = null
)
