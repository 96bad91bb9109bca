/*
 * Holds an immutable snapshot of the PIN settings screen state. Its defaults start in loading,
 * with no PIN set, no error and recovery closed.
 */
package com.solrador.feature.wallet

import com.solrador.domain.model.PinRecoveryChallenge

data class PinSettingsUiState(
    val loading: Boolean = true,
    val pinSet: Boolean = false,
    val locked: Boolean = false,
    val busy: Boolean = false,
    val error: String? = null,
    val done: Boolean = false,
    val recoveryOpen: Boolean = false,
    val recoveryChallenge: PinRecoveryChallenge? = null,
    val recoveryHoldUntil: String? = null,
    val withdrawalHoldUntil: String? = null,
)
