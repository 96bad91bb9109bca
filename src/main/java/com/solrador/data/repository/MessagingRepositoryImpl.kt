/*
 * Fetches and sends chat data through MessagingApi and turns each response into domain models
 * wrapped in Result. Every method switches to dispatchers.io first, so the network call runs there
 * whatever context the caller is in. Errors come back in one of two ways: a try/catch that
 * converts the throwable with toAppError, or the apiCall helper, whose Result is then remapped.
 * send and shareBet also check a flag in the response body and turn a false flag into
 * AppError.Api. The class keeps no state beyond the injected api and dispatchers.
 */
package com.solrador.data.repository

import com.solrador.core.common.AppError
import com.solrador.core.common.DispatcherProvider
import com.solrador.core.common.Result
import com.solrador.data.mapper.toDomain
import com.solrador.data.remote.apiCall
import com.solrador.data.remote.api.MessagingApi
import com.solrador.data.remote.dto.SendMessageRequestDto
import com.solrador.data.remote.dto.ShareBetRequestDto
import com.solrador.data.remote.toAppError
import com.solrador.domain.model.ChatMessage
import com.solrador.domain.model.Conversation
import com.solrador.domain.model.Friend
import com.solrador.domain.repository.MessagingRepository

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.withContext

@Singleton
class MessagingRepositoryImpl @Inject constructor(
    private val api: MessagingApi,
    private val dispatchers: DispatcherProvider,
) : MessagingRepository {

    override suspend fun conversations(): Result<List<Conversation>> =
        withContext(dispatchers.io) {
            try {
                val resp = api.conversations()
                Result.Success(resp.conversations.map { it.toDomain() })
            } catch (t: Throwable) {
                Result.Error(t.toAppError())
            }
        }

    override suspend fun messages(conversationId: Int, sinceId: Int): Result<List<ChatMessage>> =
        withContext(dispatchers.io) {
            try {
                // conversationId and sinceId are passed to the API unchanged, with no range check
                // here.
                val resp = api.messages(conversationId, sinceId)
                Result.Success(resp.messages.map { it.toDomain() })
            } catch (t: Throwable) {
                Result.Error(t.toAppError())
            }
        }

    override suspend fun send(receiverId: Int, content: String): Result<ChatMessage> =
        withContext(dispatchers.io) {
            // Only the network call is guarded; mapping errors propagate.
            val resp = try {
                api.send(SendMessageRequestDto(receiverId, content))
            } catch (t: Throwable) {
                return@withContext Result.Error(t.toAppError())
            }
            val msg = resp.message
            // Success needs both ok true and a non-null message, so ok with no message still gives
            // an Error, using the server text or the fallback.
            if (resp.ok && msg != null) Result.Success(msg.toDomain())
            else Result.Error(AppError.Api(resp.error ?: "Failed to send message"))
        }

    override suspend fun friends(): Result<List<Friend>> =
        withContext(dispatchers.io) {
            // A Success is unwrapped and its friends list mapped, and an Error is returned as it
            // is; listing Loading makes the when exhaustive.
            when (val r = apiCall { api.friends() }) {
                is Result.Success -> Result.Success(r.data.friends.map { it.toDomain() })
                is Result.Error -> r
                Result.Loading -> Result.Loading
            }
        }

    override suspend fun markAllRead(): Result<Unit> =
        withContext(dispatchers.io) {
            // The response body is discarded, so only whether the call succeeded matters.
            when (val r = apiCall { api.markAllRead() }) {
                is Result.Success -> Result.Success(Unit)
                is Result.Error -> r
                Result.Loading -> Result.Loading
            }
        }

    override suspend fun shareBet(receiverId: Int, betId: Int, challengeId: Int): Result<Unit> =
        withContext(dispatchers.io) {
            try {
                val resp = api.shareBet(
                    ShareBetRequestDto(
                        receiverId = receiverId,
                        betId = betId,
                        challengeId = challengeId,
                    ),
                )
                // A response with success false gives an Error with the server message or the
                // fallback, while exceptions from the call itself are caught below.
                if (resp.success) Result.Success(Unit)
                else Result.Error(AppError.Api(resp.message ?: "Could not share"))
            } catch (t: Throwable) {
                Result.Error(t.toAppError())
            }
        }
}
