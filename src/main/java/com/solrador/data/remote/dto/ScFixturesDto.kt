/*
 * Decodes a fixtures response; absent keys default to success true and an empty fixture list.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable data class ScFixturesDto(
    val success: Boolean = true,
    val fixtures: List<ScFixtureDto> = emptyList(),
)
