/*
 * Declares the Retrofit calls for ping pong games; each call targets one PHP script and chooses
 * the operation through the action value fixed in its path. Reads are GETs without a body, while
 * changes are POSTs sending a DTO serialized by the configured converter. report and void reply
 * with the same state DTO as getState, so the caller can refresh from that reply.
 */
package com.solrador.data.remote.api

import com.solrador.data.remote.dto.PingPongActionRespDto
import com.solrador.data.remote.dto.PingPongCreateReqDto
import com.solrador.data.remote.dto.PingPongCreateRespDto
import com.solrador.data.remote.dto.PingPongGameIdReqDto
import com.solrador.data.remote.dto.PingPongHistoryRespDto
import com.solrador.data.remote.dto.PingPongInviteRespDto
import com.solrador.data.remote.dto.PingPongJoinCodeReqDto
import com.solrador.data.remote.dto.PingPongJoinRespDto
import com.solrador.data.remote.dto.PingPongLobbyRespDto
import com.solrador.data.remote.dto.PingPongPendingRespDto
import com.solrador.data.remote.dto.PingPongReportReqDto
import com.solrador.data.remote.dto.PingPongStateRespDto
import com.solrador.data.remote.dto.PingPongStatsRespDto

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Ping Pong — all actions go through the native pingpong-actions.php
 *  endpoint. */
interface PingPongApi {

    @GET("native/pingpong-actions.php?action=lobby")
    suspend fun lobby(): PingPongLobbyRespDto

    /**
     * Retrofit adds game_id after the fixed action, so gameId 7 becomes ...?action=get&game_id=7.
     */
    @GET("native/pingpong-actions.php?action=get")
    suspend fun getState(@Query("game_id") gameId: Int): PingPongStateRespDto

    @POST("native/pingpong-actions.php?action=create")
    suspend fun create(@Body req: PingPongCreateReqDto): PingPongCreateRespDto

    /**
     * accept, joinByCode and acceptInvite share the join DTO as their reply; joinByCode sends a
     * code rather than a game id.
     */
    @POST("native/pingpong-actions.php?action=accept")
    suspend fun accept(@Body req: PingPongGameIdReqDto): PingPongJoinRespDto

    @GET("native/pingpong-actions.php?action=pending")
    suspend fun pending(): PingPongPendingRespDto

    @POST("native/pingpong-actions.php?action=cancel")
    suspend fun cancel(@Body req: PingPongGameIdReqDto): PingPongActionRespDto

    /**
     * Unlike the other game POSTs, report sends its own request DTO rather than the plain game id
     * body.
     */
    @POST("native/pingpong-actions.php?action=report")
    suspend fun report(@Body req: PingPongReportReqDto): PingPongStateRespDto

    /**
     * The Kotlin name void compiles because void is not a Kotlin keyword; its body is only the
     * game id.
     */
    @POST("native/pingpong-actions.php?action=void")
    suspend fun void(@Body req: PingPongGameIdReqDto): PingPongStateRespDto

    /**
     * rematch decodes the same create DTO as create, so a new game from either path is handled
     * alike.
     */
    @POST("native/pingpong-actions.php?action=rematch")
    suspend fun rematch(@Body req: PingPongGameIdReqDto): PingPongCreateRespDto

    @POST("native/pingpong-actions.php?action=join_code")
    suspend fun joinByCode(@Body req: PingPongJoinCodeReqDto): PingPongJoinRespDto

    @GET("native/pingpong-actions.php?action=stats")
    suspend fun stats(): PingPongStatsRespDto

    @GET("native/pingpong-actions.php?action=history")
    suspend fun history(): PingPongHistoryRespDto

    /**
     * Takes no parameters, and its action name carries the game prefix, unlike accept_invite and
     * decline_invite.
     */
    @GET("native/pingpong-actions.php?action=pingpong_invite")
    suspend fun pingpongInvite(): PingPongInviteRespDto

    @POST("native/pingpong-actions.php?action=accept_invite")
    suspend fun acceptInvite(@Body req: PingPongGameIdReqDto): PingPongJoinRespDto

    @POST("native/pingpong-actions.php?action=decline_invite")
    suspend fun declineInvite(@Body req: PingPongGameIdReqDto): PingPongActionRespDto
}
