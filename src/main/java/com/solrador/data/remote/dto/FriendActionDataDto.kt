/*
 * Serializable holder for a friend action response's user lists and friend request lists, each
 * empty by default.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Defaults let kotlinx.serialization decode payloads that omit any of these fields, yielding empty
 * lists.
 */
@Serializable
data class FriendActionDataDto(
    val users: List<FriendUserDto> = emptyList(),
    val friends: List<FriendUserDto> = emptyList(),
    val requests: List<FriendRequestDto> = emptyList(),
    val incoming: List<FriendRequestDto> = emptyList(),
    val outgoing: List<FriendRequestDto> = emptyList()
)
