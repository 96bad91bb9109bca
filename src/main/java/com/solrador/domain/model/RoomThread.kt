package com.solrador.domain.model

/**
 * The defaults give a non-moderator view with no pinned message when only messages are known.
 */
data class RoomThread(
    val messages: List<RoomMessage>,
    /** True when the caller is a moderator of the room. */
    val isModerator: Boolean = false,
    /** The current pinned message, or null. */
    val pinned: RoomMessage? = null,
)
