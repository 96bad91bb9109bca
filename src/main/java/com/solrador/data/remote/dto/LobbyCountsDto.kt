/*
 * Holds per-category lobby totals decoded by kotlinx.serialization; each count missing from the
 * payload becomes zero.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class LobbyCountsDto(
    val all: Int = 0,
    val challenge: Int = 0,
    val duel: Int = 0,
    val nextgoal: Int = 0,
    val pickem: Int = 0,
    val smartchallenge: Int = 0,
    val dice: Int = 0
)
