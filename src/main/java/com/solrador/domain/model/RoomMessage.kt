package com.solrador.domain.model

/**
 * isImage matches type exactly, so "Image" or any other value counts as text.
 */
data class RoomMessage(
    val id: Long,
    val senderId: Int,
    val username: String,
    val teamLogo: String?,
    val content: String,
    val createdAt: String?,
    /** "text" by default; "image" marks an image message. */
    val type: String = "text",
) { val isImage: Boolean get() = type == "image" }
