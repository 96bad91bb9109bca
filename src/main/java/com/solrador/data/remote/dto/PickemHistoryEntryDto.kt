/*
 * Holds one pick'em history entry decoded from JSON with kotlinx.serialization, mapping snake_case
 * keys onto Kotlin properties.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Prize pot, entry fee and score stay as raw JsonElement, so any JSON shape decodes; keys absent
 * from the payload fall back to 0 or null.
 */
@Serializable
data class PickemHistoryEntryDto(
    @SerialName("pool_id") val poolId: Int = 0,
    @SerialName("pool_date") val poolDate: String? = null,
    val session: String? = null,
    val status: String? = null,
    @SerialName("prize_pot") val prizePot: JsonElement? = null,
    @SerialName("entry_fee") val entryFee: JsonElement? = null,
    @SerialName("settled_at") val settledAt: String? = null,
    val score: JsonElement? = null,
    @SerialName("total_fixtures") val totalFixtures: Int = 0
)
