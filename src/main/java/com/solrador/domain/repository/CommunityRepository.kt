package com.solrador.domain.repository

import com.solrador.core.common.Result
import com.solrador.domain.model.RoomSummary
import com.solrador.domain.model.RoomThread

/**
 * Community chat — rooms, messages, images and per-room pins.
 */
interface CommunityRepository {
    /** Rooms the viewer may see. */
    suspend fun rooms(): Result<List<RoomSummary>>

    /** A room's latest messages, up to [limit]. */
    suspend fun messages(roomId: Int, limit: Int = 40): Result<RoomThread>

    /** Sends a text message. */
    suspend fun sendMessage(roomId: Int, content: String): Result<Unit>

    /** Sends [bytes] as a chat image. */
    suspend fun sendImage(roomId: Int, bytes: ByteArray, fileName: String, mime: String): Result<Unit>

    /** Pins a message in a room. */
    suspend fun pin(roomId: Int, messageId: Long): Result<Unit>

    /**
     * Takes only the room id, unlike pin, so it acts on the room's pin as a whole rather than on a
     * chosen message.
     */
    suspend fun unpin(roomId: Int): Result<Unit>

    /** Deletes a message; permission is decided by the server. */
    suspend fun deleteMessage(messageId: Long): Result<Unit>
}
