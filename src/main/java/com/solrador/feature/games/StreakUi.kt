package com.solrador.feature.games

import com.solrador.domain.model.StreakHistoryEntry
import com.solrador.domain.model.StreakInfo
import com.solrador.domain.model.StreakLeader

/** UI state for the streak screen; [side] is the currently selected pick. */
data class StreakUi(
    val loading: Boolean = true,
    val info: StreakInfo? = null,
    val leaders: List<StreakLeader> = emptyList(),
    val history: List<StreakHistoryEntry> = emptyList(),
    val busy: Boolean = false,
    val message: String? = null,
    val side: String = "home",
)
