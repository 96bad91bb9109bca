/*
 * Serializable request holding a tournament id; action defaults to join.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class TournamentJoinReqDto(
    val action: String = "join",
    val id: Int
)
