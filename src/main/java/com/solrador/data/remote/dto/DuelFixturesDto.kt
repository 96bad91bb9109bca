/*
 * Deserializable fixtures payload; absent fields default to success true and no fixtures.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class DuelFixturesDto(
    val success: Boolean = true,
    val fixtures: List<GameFixtureDto> = emptyList(),
)
