/*
 * Serializable body carrying only a smart challenge id, keyed smart_challenge_id.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ScCancelDto(
    @SerialName("smart_challenge_id") val smartChallengeId: Int,
)
