/*
 * Screen state pairing a loading flag with optional achievements info.
 */
package com.solrador.feature.games

import com.solrador.domain.model.AchievementsInfo

internal data class AchUi(
    val loading: Boolean = true,
    val info: AchievementsInfo? = null,
)
