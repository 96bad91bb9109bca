/*
 * Achievement record from JSON. Every field has a default, so a payload that omits keys still
 * decodes.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AchievementDto(
    val code: String = "",
    val title: String = "",
    val description: String = "",
    val tier: String = "bronze",
    val target: Int = 0,
    val progress: Int = 0,
    val completed: Boolean = false,
    @SerialName("xp_reward") val xpReward: Int = 0,
)
