/*
 * Declares the tournament calls; most go to one action script with the action fixed in the path,
 * while creation posts to a separate script. list and mine decode the same list DTO, and join and
 * cancel share the join response type, so screens can reuse one mapping for each pair.
 */
package com.solrador.data.remote.api

import com.solrador.data.remote.dto.TournamentCancelReqDto
import com.solrador.data.remote.dto.TournamentCreateReqDto
import com.solrador.data.remote.dto.TournamentCreateRespDto
import com.solrador.data.remote.dto.TournamentDetailRespDto
import com.solrador.data.remote.dto.TournamentJoinReqDto
import com.solrador.data.remote.dto.TournamentJoinRespDto
import com.solrador.data.remote.dto.TournamentLeaderboardRespDto
import com.solrador.data.remote.dto.TournamentListRespDto
import com.solrador.data.remote.dto.TournamentLiveMatchRespDto

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Tournaments — actions go through the native tournament-actions.php
 *  endpoint; creation uses create-tournament.php. */
interface TournamentApi {

    @GET("native/tournament-actions.php?action=list")
    suspend fun list(): TournamentListRespDto

    /**
     * The id travels as the id query parameter, so id 5 gives ...?action=get&id=5.
     */
    @GET("native/tournament-actions.php?action=get")
    suspend fun get(@Query("id") id: Int): TournamentDetailRespDto

    /**
     * Creation uses its own script, so no action parameter is sent with this request.
     */
    @POST("native/create-tournament.php")
    suspend fun create(@Body req: TournamentCreateReqDto): TournamentCreateRespDto

    @POST("native/tournament-actions.php?action=join")
    suspend fun join(@Body req: TournamentJoinReqDto): TournamentJoinRespDto

    /**
     * cancel reuses TournamentJoinRespDto, so its reply is decoded with the join fields.
     */
    @POST("native/tournament-actions.php?action=cancel")
    suspend fun cancel(@Body req: TournamentCancelReqDto): TournamentJoinRespDto

    @GET("native/tournament-actions.php?action=mine")
    suspend fun mine(): TournamentListRespDto

    @GET("native/tournament-actions.php?action=live_match")
    suspend fun liveMatch(): TournamentLiveMatchRespDto

    /**
     * period is sent as free text; this interface does not check its value.
     */
    @GET("native/tournament-actions.php?action=leaderboard")
    suspend fun leaderboard(@Query("period") period: String): TournamentLeaderboardRespDto
}
