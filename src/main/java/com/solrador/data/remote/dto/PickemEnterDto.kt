/*
 * Serializable pool id, written under the key pool_id, plus a string-to-string picks map; both
 * fields are required.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PickemEnterDto(
    @SerialName("pool_id") val poolId: Int,
    val picks: Map<String, String>,
)
