/*
 * Immutable value pairing a matched flag with a nullable game id, join code and role.
 */
package com.solrador.domain.model

data class PenaltyCreateOutcome(
    val matched: Boolean, val gameId: Int?, val joinCode: String?, val role: String?,
)
