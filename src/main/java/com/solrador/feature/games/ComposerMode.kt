package com.solrador.feature.games

/**
 * Composer mode: `NEXT_GOAL` for next-goal bets, `DUELS` for duels.
 */
internal enum class ComposerMode { NEXT_GOAL, DUELS }
