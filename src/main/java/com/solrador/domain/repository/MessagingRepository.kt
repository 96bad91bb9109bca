/*
 * Declares suspending calls for friends, conversations and direct messages, each returning the
 * shared Result type.
 */
package com.solrador.domain.repository

import com.solrador.core.common.Result
import com.solrador.domain.model.ChatMessage
import com.solrador.domain.model.Conversation
import com.solrador.domain.model.Friend

/** Person-to-person messaging contract. */
interface MessagingRepository {
    suspend fun friends(): Result<List<Friend>>
    suspend fun conversations(): Result<List<Conversation>>
    /**
     * sinceId defaults to 0 when a caller supplies no message id.
     */
    suspend fun messages(conversationId: Int, sinceId: Int = 0): Result<List<ChatMessage>>
    suspend fun send(receiverId: Int, content: String): Result<ChatMessage>
    /**
     * betId and challengeId both default to 0, so a caller may pass just one of them by name.
     */
    suspend fun shareBet(receiverId: Int, betId: Int = 0, challengeId: Int = 0): Result<Unit>

    suspend fun markAllRead(): Result<Unit>
}
