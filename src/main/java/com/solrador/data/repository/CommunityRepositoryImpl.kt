package com.solrador.data.repository

import com.solrador.core.common.AppError
import com.solrador.core.common.DispatcherProvider
import com.solrador.core.common.Result
import com.solrador.data.mapper.toDomain
import com.solrador.data.remote.apiCall
import com.solrador.data.remote.api.CommunityApi
import com.solrador.data.remote.dto.RoomActionReq
import com.solrador.data.remote.dto.RoomChatSendReq
import com.solrador.data.remote.parsedMessage
import com.solrador.domain.model.RoomSummary
import com.solrador.domain.model.RoomThread
import com.solrador.domain.repository.CommunityRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException

@Singleton
class CommunityRepositoryImpl @Inject constructor(
    private val api: CommunityApi,
    private val dispatchers: DispatcherProvider,
) : CommunityRepository {

    override suspend fun rooms(): Result<List<RoomSummary>> = withContext(dispatchers.io) {
        // Only the success branch is mapped. An Error is returned as is because its type does not
        // depend on the payload.
        when (val r = apiCall { api.listRooms() }) {
            is Result.Success -> Result.Success(r.data.rooms.map { it.toDomain() })
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun messages(roomId: Int, limit: Int): Result<RoomThread> =
        withContext(dispatchers.io) {
            when (val r = apiCall { api.messages(roomId = roomId, limit = limit) }) {
                is Result.Success -> {
                    val dto = r.data
                    Result.Success(
                        RoomThread(
                            messages = dto.messages.map { it.toDomain() },
                            isModerator = dto.isModerator,
                            pinned = dto.pinned?.toDomain(),
                        ),
                    )
                }
                is Result.Error -> r
                Result.Loading -> Result.Loading
            }
        }

    override suspend fun sendMessage(roomId: Int, content: String): Result<Unit> =
        withContext(dispatchers.io) {
            try {
                val env = api.sendMessage(RoomChatSendReq(roomId = roomId, content = content))
                // A successful HTTP reply can still report failure in its envelope. In that case
                // the server's message is used, or a fixed fallback text when the server sent
                // none.
                if (env.success) Result.Success(Unit)
                else Result.Error(AppError.Api(env.message ?: "Could not send"))
            } catch (e: HttpException) {
                // HttpException is caught before the general Exception, so non-2xx replies keep
                // the server's message instead of becoming a generic network error.
                Result.Error(AppError.Api(e.parsedMessage()))
            } catch (e: Exception) {
                Result.Error(AppError.Network())
            }
        }

    override suspend fun sendImage(
        roomId: Int,
        bytes: ByteArray,
        fileName: String,
        mime: String,
    ): Result<Unit> = withContext(dispatchers.io) {
        try {
            // The image goes as a multipart form part named "image" with the caller's file name
            // and MIME type. An unparsable MIME string gives a null media type rather than
            // throwing.
            val part = MultipartBody.Part.createFormData(
                "image",
                fileName,
                bytes.toRequestBody(mime.toMediaTypeOrNull(), 0, bytes.size),
            )
            // The room id travels as a plain-text form field, so room 7 becomes the body "7".
            val roomIdBody = roomId.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            val env = api.sendImage(roomId = roomIdBody, image = part)
            if (env.success) Result.Success(Unit)
            else Result.Error(AppError.Api(env.message ?: "Could not send image"))
        } catch (e: HttpException) {
            Result.Error(AppError.Api(e.parsedMessage()))
        } catch (e: Exception) {
            Result.Error(AppError.Network())
        }
    }

    override suspend fun pin(roomId: Int, messageId: Long): Result<Unit> =
        action(RoomActionReq(action = "pin_message", roomId = roomId, messageId = messageId))

    override suspend fun unpin(roomId: Int): Result<Unit> =
        action(RoomActionReq(action = "unpin_message", roomId = roomId))

    /**
     * Deletion needs only the message id, so no roomId is passed.
     */
    override suspend fun deleteMessage(messageId: Long): Result<Unit> =
        action(RoomActionReq(action = "delete_message", messageId = messageId))

    /**
     * Shared by pin, unpin and deleteMessage, with the same envelope and exception handling as
     * sendMessage.
     */
    private suspend fun action(req: RoomActionReq): Result<Unit> = withContext(dispatchers.io) {
        try {
            val env = api.action(req)
            if (env.success) Result.Success(Unit)
            else Result.Error(AppError.Api(env.message ?: "Action failed"))
        } catch (e: HttpException) {
            Result.Error(AppError.Api(e.parsedMessage()))
        } catch (e: Exception) {
            Result.Error(AppError.Network())
        }
    }
}
