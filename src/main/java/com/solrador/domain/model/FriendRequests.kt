/*
 * Splits friend requests into incoming and outgoing lists, and both are empty by default.
 */
package com.solrador.domain.model

data class FriendRequests(
    val incoming: List<FriendRequest> = emptyList(),
    val outgoing: List<FriendRequest> = emptyList(),
)
