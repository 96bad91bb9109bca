/*
 * Serializes a request that shares a bet or challenge with a receiver using snake_case JSON keys;
 * only receiverId must be supplied.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShareBetRequestDto(
    val action:         String = "share_to_conversation",
    @SerialName("receiver_id")   val receiverId:   Int,
    @SerialName("bet_id")        val betId:         Int = 0,
    @SerialName("challenge_id")  val challengeId:   Int = 0,
    val message:        String = "",
)
