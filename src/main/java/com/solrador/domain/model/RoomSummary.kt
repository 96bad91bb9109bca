/*
 * Summarizes a room with ids, name, member count, unread and joined flags.
 */
package com.solrador.domain.model

data class RoomSummary(
    val roomId: Int,
    val type: String,
    val slug: String,
    val name: String,
    val description: String?,
    val members: Int,
    val unread: Boolean,
    val joined: Boolean,
)
