/*
 * Ties a start-to-end rank range to a percent stored as text.
 */
package com.solrador.domain.model

data class RewardTier(val rankStart: Int, val rankEnd: Int, val percent: String)
