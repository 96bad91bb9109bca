/*
 * Decodes the incoming_bets JSON array; an absent key yields an empty list.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IncomingBetsDataDto(
    @SerialName("incoming_bets") val incomingBets: List<IncomingBetDto> = emptyList(),
)
