/*
 * Holds one achievement's tier, numeric target, current progress, completion flag and XP reward.
 */
package com.solrador.domain.model

data class Achievement(
    val code: String,
    val title: String,
    val description: String,
    val tier: String,
    val target: Int,
    val progress: Int,
    val completed: Boolean,
    val xpReward: Int,
)
