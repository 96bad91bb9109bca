/*
 * Drives a dice game through one endpoint, with each path fixing the action query that picks the
 * server operation. create and rematch return DiceCreateRespDto, and the three ways into a game
 * (accept, joinByCode, acceptInvite) return DiceJoinRespDto. roll and getState return
 * DiceStateRespDto, while forfeit, cancel and declineInvite return DiceActionRespDto. No response
 * here is wrapped in ApiEnvelope.
 */
package com.solrador.data.remote.api

import com.solrador.data.remote.dto.DiceActionRespDto
import com.solrador.data.remote.dto.DiceCreateReqDto
import com.solrador.data.remote.dto.DiceCreateRespDto
import com.solrador.data.remote.dto.DiceGameIdReqDto
import com.solrador.data.remote.dto.DiceHistoryRespDto
import com.solrador.data.remote.dto.DiceInviteRespDto
import com.solrador.data.remote.dto.DiceJoinCodeReqDto
import com.solrador.data.remote.dto.DiceJoinRespDto
import com.solrador.data.remote.dto.DiceLobbyRespDto
import com.solrador.data.remote.dto.DiceStateRespDto
import com.solrador.data.remote.dto.DiceStatsRespDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Retrofit surface for /native/dice-actions.php. */
interface DiceApi {

    /**
     * Each POST sends its DTO as the request body while the action stays in the URL, so one
     * DiceGameIdReqDto type serves accept, roll, forfeit, cancel, both invite replies and rematch.
     */
    @POST("native/dice-actions.php?action=create")
    suspend fun create(@Body req: DiceCreateReqDto): DiceCreateRespDto

    @GET("native/dice-actions.php?action=lobby")
    suspend fun lobby(): DiceLobbyRespDto

    @POST("native/dice-actions.php?action=accept")
    suspend fun accept(@Body req: DiceGameIdReqDto): DiceJoinRespDto

    @POST("native/dice-actions.php?action=join_code")
    suspend fun joinByCode(@Body req: DiceJoinCodeReqDto): DiceJoinRespDto

    @POST("native/dice-actions.php?action=roll")
    suspend fun roll(@Body req: DiceGameIdReqDto): DiceStateRespDto

    /**
     * Retrofit appends game_id after the fixed action query, so gameId 42 gives
     * native/dice-actions.php?action=get&game_id=42.
     */
    @GET("native/dice-actions.php?action=get")
    suspend fun getState(@Query("game_id") gameId: Int): DiceStateRespDto

    @POST("native/dice-actions.php?action=forfeit")
    suspend fun forfeit(@Body req: DiceGameIdReqDto): DiceActionRespDto

    @GET("native/dice-actions.php?action=history")
    suspend fun history(): DiceHistoryRespDto

    @GET("native/dice-actions.php?action=stats")
    suspend fun stats(): DiceStatsRespDto

    @POST("native/dice-actions.php?action=cancel")
    suspend fun cancel(@Body req: DiceGameIdReqDto): DiceActionRespDto

    /** Poll the caller's pending dice invite. */
    @GET("native/dice-actions.php?action=dice_invite")
    suspend fun diceInvite(): DiceInviteRespDto

    @POST("native/dice-actions.php?action=accept_invite")
    suspend fun acceptInvite(@Body req: DiceGameIdReqDto): DiceJoinRespDto

    @POST("native/dice-actions.php?action=decline_invite")
    suspend fun declineInvite(@Body req: DiceGameIdReqDto): DiceActionRespDto

    @POST("native/dice-actions.php?action=rematch")
    suspend fun rematch(@Body req: DiceGameIdReqDto): DiceCreateRespDto

}
