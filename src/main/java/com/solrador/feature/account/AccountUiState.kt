/*
 * Immutable snapshot of the account screen, covering profile loading and the separate
 * password-change flow.
 */
package com.solrador.feature.account

import com.solrador.domain.model.AchievementsInfo
import com.solrador.domain.model.DiceStats
import com.solrador.domain.model.ProfileData
import com.solrador.domain.model.ProfileStats

/**
 * pwSuccess stays null until a password change finishes; a non-null pwMessage stays until
 * consumePw clears it.
 */
data class AccountUiState(
    val loading: Boolean = true,
    val profile: ProfileData? = null,
    val stats: ProfileStats? = null,
    val diceStats: DiceStats? = null,
    val achievements: AchievementsInfo? = null,
    val pwBusy: Boolean = false,
    val pwMessage: String? = null,
    val pwSuccess: Boolean? = null,
)
