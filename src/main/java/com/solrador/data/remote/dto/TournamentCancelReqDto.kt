/*
 * Serializable request to cancel the tournament with the given id; action defaults to "cancel".
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class TournamentCancelReqDto(val action: String = "cancel", val id: Int)
