/*
 * Declares the Retrofit contract for direct messages: conversations lists threads, messages reads
 * one thread and send posts a new message. Some replies arrive wrapped in ApiEnvelope and others
 * as bare DTOs, so callers unwrap each method differently.
 */
package com.solrador.data.remote.api

import com.solrador.data.remote.dto.ApiEnvelope
import com.solrador.data.remote.dto.ConversationsResponseDto
import com.solrador.data.remote.dto.FriendsDataDto
import com.solrador.data.remote.dto.MessagesResponseDto
import com.solrador.data.remote.dto.SendMessageRequestDto
import com.solrador.data.remote.dto.SendMessageResponseDto
import com.solrador.data.remote.dto.ShareBetRequestDto
import com.solrador.data.remote.dto.ShareResultDto

import kotlinx.serialization.json.JsonElement

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The FanBet DM messaging surface:
 *   mark-messages-read · get-conversations · get-messages ·
 *   send-message · get-friends · share-bet.
 */
interface MessagingApi {

    /**
     * Takes no arguments, so it names no conversation, and decodes its result only as a raw
     * JsonElement.
     */
    @POST("native/mark-messages-read.php")
    suspend fun markAllRead(): ApiEnvelope<JsonElement>

    @GET("native/get-conversations.php")
    suspend fun conversations(): ConversationsResponseDto

    /** Thread messages, cursored by [sinceId] (0 fetches from the start). */
    @GET("native/get-messages.php")
    suspend fun messages(
        @Query("conversation_id") conversationId: Int,
        @Query("since_id") sinceId: Int = 0,
    ): MessagesResponseDto

    /**
     * Returns a bare SendMessageResponseDto, not an envelope.
     */
    @POST("native/send-message.php")
    suspend fun send(@Body req: SendMessageRequestDto): SendMessageResponseDto

    @GET("native/get-friends.php")
    suspend fun friends(): ApiEnvelope<FriendsDataDto>

    /** Share a bet into a DM. */
    @POST("native/share-bet.php")
    suspend fun shareBet(@Body req: ShareBetRequestDto): ShareResultDto
}
