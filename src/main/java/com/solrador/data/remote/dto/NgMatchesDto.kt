/*
 * Response of GameFixtureDto matches; absent fields fall back to success true and an empty list.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class NgMatchesDto(
    val success: Boolean = true,
    val matches: List<GameFixtureDto> = emptyList(),
)
