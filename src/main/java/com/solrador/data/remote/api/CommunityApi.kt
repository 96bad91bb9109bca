/*
 * Sends every room-chat operation to the one room-chat.php endpoint. The two GETs and the image
 * upload choose the operation through an action query value, while sendMessage and action send no
 * action query and pass only a request body. Replies to the three POSTs stay as a raw JsonElement
 * inside the envelope, so callers parse those payloads themselves.
 */
package com.solrador.data.remote.api

import com.solrador.data.remote.dto.ApiEnvelope
import com.solrador.data.remote.dto.RoomActionReq
import com.solrador.data.remote.dto.RoomChatSendReq
import com.solrador.data.remote.dto.RoomMessagesDataDto
import com.solrador.data.remote.dto.RoomsDataDto
import kotlinx.serialization.json.JsonElement
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface CommunityApi {
    @GET("native/room-chat.php")
    suspend fun listRooms(@Query("action") action: String = "list_rooms"): ApiEnvelope<RoomsDataDto>

    @GET("native/room-chat.php")
    suspend fun messages(
        @Query("action") action: String = "get_messages",
        @Query("room_id") roomId: Int,
        @Query("limit") limit: Int = 40,
    ): ApiEnvelope<RoomMessagesDataDto>

    @POST("native/room-chat.php")
    suspend fun sendMessage(@Body req: RoomChatSendReq): ApiEnvelope<JsonElement>

    @Multipart
    @POST("native/room-chat.php")
    suspend fun sendImage(
        @Query("action") action: String = "send_image",
        @Part("room_id") roomId: RequestBody,
        @Part image: MultipartBody.Part,
    ): ApiEnvelope<JsonElement>

    @POST("native/room-chat.php")
    suspend fun action(@Body req: RoomActionReq): ApiEnvelope<JsonElement>
}
