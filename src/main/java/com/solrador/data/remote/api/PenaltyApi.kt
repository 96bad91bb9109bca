/*
 * Declares the Retrofit calls for the penalty game; every call targets one PHP script and picks
 * the operation through the action value fixed in its path. Reads are GETs with no body, and
 * changes are POSTs whose DTO body is serialized by the configured converter. move, forfeit and
 * setCharacter answer with the same state DTO as getState, so a caller can redraw from the reply
 * without fetching again.
 */
package com.solrador.data.remote.api

import com.solrador.data.remote.dto.PenaltyActionRespDto
import com.solrador.data.remote.dto.PenaltyCreateReqDto
import com.solrador.data.remote.dto.PenaltyCreateRespDto
import com.solrador.data.remote.dto.PenaltyGameIdReqDto
import com.solrador.data.remote.dto.PenaltyHistoryRespDto
import com.solrador.data.remote.dto.PenaltyInviteRespDto
import com.solrador.data.remote.dto.PenaltyJoinCodeReqDto
import com.solrador.data.remote.dto.PenaltyJoinRespDto
import com.solrador.data.remote.dto.PenaltyLobbyRespDto
import com.solrador.data.remote.dto.PenaltyMoveReqDto
import com.solrador.data.remote.dto.PenaltyPendingRespDto
import com.solrador.data.remote.dto.PenaltySetCharacterReqDto
import com.solrador.data.remote.dto.PenaltyStateRespDto
import com.solrador.data.remote.dto.PenaltyStatsRespDto

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Penalty game — all actions go through the native penalty-actions.php
 *  endpoint. */
interface PenaltyApi {

    @GET("native/penalty-actions.php?action=lobby")
    suspend fun lobby(): PenaltyLobbyRespDto

    /**
     * Retrofit appends game_id after the fixed action parameter, so a gameId of 42 gives
     * ...?action=get&game_id=42.
     */
    @GET("native/penalty-actions.php?action=get")
    suspend fun getState(@Query("game_id") gameId: Int): PenaltyStateRespDto

    /**
     * Returns the create DTO, the same type rematch returns, so both can share the handling of a
     * newly made game.
     */
    @POST("native/penalty-actions.php?action=create")
    suspend fun create(@Body req: PenaltyCreateReqDto): PenaltyCreateRespDto

    /**
     * accept, joinByCode and acceptInvite all return the join DTO; they differ in action and body,
     * with joinByCode taking a code instead of a game id.
     */
    @POST("native/penalty-actions.php?action=accept")
    suspend fun accept(@Body req: PenaltyGameIdReqDto): PenaltyJoinRespDto

    @GET("native/penalty-actions.php?action=pending")
    suspend fun pending(): PenaltyPendingRespDto

    @POST("native/penalty-actions.php?action=cancel")
    suspend fun cancel(@Body req: PenaltyGameIdReqDto): PenaltyActionRespDto

    /**
     * As suspend functions these throw on a non-2xx HTTP status instead of returning a DTO, so
     * callers must catch around them.
     */
    @POST("native/penalty-actions.php?action=move")
    suspend fun move(@Body req: PenaltyMoveReqDto): PenaltyStateRespDto

    @POST("native/penalty-actions.php?action=forfeit")
    suspend fun forfeit(@Body req: PenaltyGameIdReqDto): PenaltyStateRespDto

    @POST("native/penalty-actions.php?action=rematch")
    suspend fun rematch(@Body req: PenaltyGameIdReqDto): PenaltyCreateRespDto

    @POST("native/penalty-actions.php?action=set_character")
    suspend fun setCharacter(@Body req: PenaltySetCharacterReqDto): PenaltyStateRespDto

    @POST("native/penalty-actions.php?action=join_code")
    suspend fun joinByCode(@Body req: PenaltyJoinCodeReqDto): PenaltyJoinRespDto

    @GET("native/penalty-actions.php?action=stats")
    suspend fun stats(): PenaltyStatsRespDto

    @GET("native/penalty-actions.php?action=history")
    suspend fun history(): PenaltyHistoryRespDto

    /**
     * Takes no parameters; its action name carries the game prefix, unlike accept_invite and
     * decline_invite below.
     */
    @GET("native/penalty-actions.php?action=penalty_invite")
    suspend fun penaltyInvite(): PenaltyInviteRespDto

    @POST("native/penalty-actions.php?action=accept_invite")
    suspend fun acceptInvite(@Body req: PenaltyGameIdReqDto): PenaltyJoinRespDto

    @POST("native/penalty-actions.php?action=decline_invite")
    suspend fun declineInvite(@Body req: PenaltyGameIdReqDto): PenaltyActionRespDto
}
