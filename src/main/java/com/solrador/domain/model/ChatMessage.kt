/*
 * Holds one chat message, typed "text" by default, optionally carrying a bet or game share.
 */
package com.solrador.domain.model

data class ChatMessage(
    val id: Int,
    val senderId: Int,
    val content: String,
    val createdAt: String,
    val type: String = "text",
    val bet: BetShare? = null,
    val game: GameShare? = null,
    val senderLogo: String? = null
)
