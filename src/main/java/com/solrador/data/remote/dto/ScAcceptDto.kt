/*
 * Serializable body carrying a smart challenge id and a pick string.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ScAcceptDto(
    @SerialName("smart_challenge_id") val smartChallengeId: Int,
    val pick: String,
)
