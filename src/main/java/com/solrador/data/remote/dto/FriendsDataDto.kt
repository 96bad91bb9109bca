/*
 * Serializable friends list with a separate count; absent fields decode to an empty list and zero.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class FriendsDataDto(
    val friends: List<FriendDto> = emptyList(),
    val count: Int = 0
)
