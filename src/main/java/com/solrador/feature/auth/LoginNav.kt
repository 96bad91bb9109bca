/*
 * Login outcomes: go home, or open a challenge with its ID, type and optional masked email.
 */
package com.solrador.feature.auth

import com.solrador.domain.model.ChallengeType

sealed interface LoginNav {
    data object Home : LoginNav
    data class Challenge(val challengeId: String, val type: ChallengeType, val maskedEmail: String?) : LoginNav
}
