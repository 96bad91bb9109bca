/*
 * Bundles a match's incidents with nullable final scores.
 */
package com.solrador.domain.model

data class MatchIncidents(
    val enabled: Boolean,
    val note: String?,
    val finished: Boolean,
    val scoreHome: Int?,
    val scoreAway: Int?,
    val incidents: List<MatchIncident>,
) {
    /**
     * Any non-null note makes this false, even when enabled is true.
     */
    val available: Boolean get() = enabled && note == null
}
