/*
 * Holds a friend's user id and username, while full name and team logo may be null.
 */
package com.solrador.domain.model

data class Friend(
    val userId: Int,
    val username: String,
    val fullName: String?,
    val teamLogo: String?,
)
