/*
 * Groups a user's XP, level and next-level XP with their achievements.
 */
package com.solrador.domain.model

data class AchievementsInfo(
    val xp: Int,
    val level: Int,
    val nextLevelXp: Int,
    val items: List<Achievement>,
)
