/*
 * Holds a decoded challenge list; an absent field decodes as an empty list.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ChallengesDataDto(
    val challenges: List<ChallengeDto> = emptyList(),
)
