/*
 * Summarizes a conversation by its other participant, last message and time (nullable), and unread
 * count.
 */
package com.solrador.domain.model

data class Conversation(
    val id: Int,
    val otherId: Int,
    val otherName: String,
    val otherLogo: String?,
    val lastMsg: String?,
    val lastTime: String?,
    val unread: Int
)
