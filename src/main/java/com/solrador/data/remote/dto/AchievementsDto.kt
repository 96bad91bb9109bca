/*
 * Holds the decoded achievements response: XP progress figures plus a list of achievement entries.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults let decoding succeed when a key is missing, and nextLevelXp is read from the
 * next_level_xp JSON key.
 */
@Serializable
data class AchievementsDto(
    val success: Boolean = true,
    val xp: Int = 0,
    val level: Int = 1,
    @SerialName("next_level_xp") val nextLevelXp: Int = 500,
    val achievements: List<AchievementDto> = emptyList(),
)
