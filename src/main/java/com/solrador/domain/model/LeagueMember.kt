/*
 * Holds one member's id, username, points and optional team logo.
 */
package com.solrador.domain.model

data class LeagueMember(
    val id: Int,
    val username: String,
    val points: Int,
    val teamLogo: String?,
)
