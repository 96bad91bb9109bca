/*
 * Wraps a decoded markets response, holding only an optional match result.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BsdMarketsDto(
    @SerialName("match_result")
    val matchResult: BsdMatchResultDto? = null
)
