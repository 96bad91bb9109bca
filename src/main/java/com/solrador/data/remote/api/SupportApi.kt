/*
 * Declares the user-side support ticket calls, all against one PHP script, where the operation
 * travels as an action query parameter instead of in the path. Each method sets its action as a
 * default argument, so callers normally leave it out; passing another value sends the request as a
 * different operation.
 */
package com.solrador.data.remote.api

import com.solrador.data.remote.dto.ApiEnvelope
import com.solrador.data.remote.dto.CloseTicketReq
import com.solrador.data.remote.dto.CreateTicketReq
import com.solrador.data.remote.dto.CreatedTicketDto
import com.solrador.data.remote.dto.RepliedDto
import com.solrador.data.remote.dto.ReplyTicketReq
import com.solrador.data.remote.dto.TicketDetailDataDto
import com.solrador.data.remote.dto.TicketsDataDto
import com.solrador.data.remote.dto.UnreadCountDataDto

import kotlinx.serialization.json.JsonElement

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Support tickets (user side). A single endpoint dispatches on the
 *  ?action= query parameter. */
interface SupportApi {
    /**
     * status defaults to null, and Retrofit leaves a null query value out of the URL, so the list
     * is then requested without a status filter.
     */
    @GET("native/support-api.php")
    suspend fun list(
        @Query("action") action: String = "list",
        @Query("status") status: String? = null,
    ): ApiEnvelope<TicketsDataDto>

    /**
     * The body goes out as JSON while the action stays in the query string, giving
     * ...support-api.php?action=create.
     */
    @POST("native/support-api.php")
    suspend fun create(
        @Body req: CreateTicketReq,
        @Query("action") action: String = "create",
    ): ApiEnvelope<CreatedTicketDto>

    /**
     * Query parameters follow declaration order, so ticketId 7 gives ?id=7&action=get.
     */
    @GET("native/support-api.php")
    suspend fun get(
        @Query("id") ticketId: Int,
        @Query("action") action: String = "get",
    ): ApiEnvelope<TicketDetailDataDto>

    @POST("native/support-api.php")
    suspend fun reply(
        @Body req: ReplyTicketReq,
        @Query("action") action: String = "reply",
    ): ApiEnvelope<RepliedDto>

    /**
     * close decodes its data as a raw JsonElement, so callers receive untyped JSON instead of a
     * DTO.
     */
    @POST("native/support-api.php")
    suspend fun close(
        @Body req: CloseTicketReq,
        @Query("action") action: String = "close",
    ): ApiEnvelope<JsonElement>

    @GET("native/support-api.php")
    suspend fun unread(
        @Query("action") action: String = "unread",
    ): ApiEnvelope<UnreadCountDataDto>
}
