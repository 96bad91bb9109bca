/*
 * Describes one friend request by its own id and the other user's details, and createdAt defaults
 * to null when it is not given.
 */
package com.solrador.domain.model

data class FriendRequest(
    val requestId: Int,
    val userId: Int,
    val username: String,
    val teamLogo: String?,
    val message: String?,
    val createdAt: String? = null,
)
