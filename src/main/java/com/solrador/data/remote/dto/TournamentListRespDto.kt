/*
 * Models a tournament list reply; any JSON key left out falls back to that field's default.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class TournamentListRespDto(
    val success: Boolean = false,
    val message: String? = null,
    val tournaments: List<TournamentDto> = emptyList(),
)
