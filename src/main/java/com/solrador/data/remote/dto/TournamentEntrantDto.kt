/*
 * Serializable tournament entrant; JSON key user_id maps to userId, and absent fields take
 * defaults.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TournamentEntrantDto(
    @SerialName("user_id")
    val userId: Int = 0,
    val username: String = "",
    val logo: String? = null,
    val placement: Int? = null
)
