package com.solrador.domain.model

/** Standings table. */
data class Standings(
    val enabled: Boolean,
    val note: String?,
    val seasonName: String?,
    val grouped: Boolean,
    val table: List<StandingRow>,
) {
    /** A table is available only when enabled and no note is set. */
    val available: Boolean get() = enabled && note == null
}
