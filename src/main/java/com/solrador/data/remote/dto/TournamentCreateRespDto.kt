/*
 * Describes a tournament-creation reply decoded by kotlinx.serialization; defaults let absent keys
 * decode, with success false.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Each field other than success is nullable and defaults to null when its key is absent.
 */
@Serializable
data class TournamentCreateRespDto(
    val success: Boolean = false,
    val message: String? = null,
    val id: Int? = null,
    val errors: Map<String, String>? = null,
    val tournament: TournamentDto? = null
)
