/*
 * Pairs a user's id, name and logo with an online flag and a status text that may be null.
 */
package com.solrador.domain.model

data class FriendEntry(
    val userId: Int,
    val username: String,
    val teamLogo: String?,
    val online: Boolean,
    val status: String?,
)
