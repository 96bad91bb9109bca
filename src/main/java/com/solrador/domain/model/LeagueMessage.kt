/*
 * Holds one league message with its sender's details; createdAt may be null.
 */
package com.solrador.domain.model

data class LeagueMessage(
    val id: Long,
    val senderId: Int,
    val username: String,
    val teamLogo: String?,
    val content: String,
    val createdAt: String?,
)
