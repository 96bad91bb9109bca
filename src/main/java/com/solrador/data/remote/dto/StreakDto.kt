/*
 * Current and longest streak counts, each defaulting to zero when absent from input.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class StreakDto(val current: Int = 0, val longest: Int = 0)
