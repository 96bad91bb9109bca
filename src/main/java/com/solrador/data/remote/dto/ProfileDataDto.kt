/*
 * Pairs a profile with its stats; a missing key decodes to a default-constructed object.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ProfileDataDto(
    val profile: ProfileDto = ProfileDto(),
    val stats: ProfileStatsDto = ProfileStatsDto()
)
