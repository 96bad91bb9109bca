/*
 * Serializable game invite request; none of its four fields has a default value.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GameInviteReqDto(
    val game: String,
    val code: String,
    val stake: String,
    @SerialName("friend_ids")
    val friendIds: List<Int>,
)
