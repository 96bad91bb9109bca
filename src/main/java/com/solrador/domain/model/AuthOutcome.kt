/*
 * Sealed result type that is either an authenticated User or a pending challenge, so an exhaustive
 * when must cover both cases.
 */
package com.solrador.domain.model

sealed interface AuthOutcome {
    data class Authenticated(val user: User) : AuthOutcome

    data class ChallengeRequired(
        val challengeId: String,
        val type: ChallengeType,
        val maskedEmail: String?
    ) : AuthOutcome
}
