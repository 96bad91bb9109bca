/*
 * Declares the Retrofit contract for leagues, league chat and member challenges, mostly GETs with
 * query parameters and POSTs with JSON bodies. Some replies are wrapped in ApiEnvelope and some
 * are bare DTOs. Every write decodes its payload only as a raw JsonElement, so callers read write
 * results themselves. Two scripts serve several operations, told apart by an action query
 * parameter on reads or by the body type on POSTs.
 */
package com.solrador.data.remote.api

import com.solrador.data.remote.dto.ApiEnvelope
import com.solrador.data.remote.dto.AvailableLeaguesDataDto
import com.solrador.data.remote.dto.ChallengeBetReq
import com.solrador.data.remote.dto.ChallengeMemberReq
import com.solrador.data.remote.dto.LeagueChatDataDto
import com.solrador.data.remote.dto.LeagueChatSendReq
import com.solrador.data.remote.dto.LeagueDetailResponseDto
import com.solrador.data.remote.dto.LeagueIdDto
import com.solrador.data.remote.dto.LeagueMembersDataDto
import com.solrador.data.remote.dto.LeagueProgressDataDto
import com.solrador.data.remote.dto.LeagueShareChallengesDataDto
import com.solrador.data.remote.dto.LeaveLeagueReq
import com.solrador.data.remote.dto.MyLeaguesDataDto

import kotlinx.serialization.json.JsonElement

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The FanBet leagues / league-chat / member-challenge surface:
 *   • GET  get-available-leagues.php · get-my-leagues.php
 *   • GET  get-league-details.php · get-league-progress.php
 *   • GET  league-chat.php        · POST league-chat.php
 *   • GET  league-member-challenge.php (list_members / list_shareable_challenges)
 *          POST league-member-challenge.php (member challenge / member bet)
 *   • POST join-league.php · leave-league.php
 */
interface LeaguesApi {

    /**
     * Kotlin fills the limit default at the call site, so available() requests limit=500; the
     * reply is not wrapped in ApiEnvelope, unlike mine().
     */
    @GET("native/get-available-leagues.php")
    suspend fun available(@Query("limit") limit: Int = 500): AvailableLeaguesDataDto

    @GET("native/get-my-leagues.php")
    suspend fun mine(): ApiEnvelope<MyLeaguesDataDto>

    @GET("native/get-league-details.php")
    suspend fun detail(
        @Query("league_id") leagueId: Int,
        @Query("limit") limit: Int = 500,
    ): LeagueDetailResponseDto

    @GET("native/get-league-progress.php")
    suspend fun progress(@Query("league_id") leagueId: Int): ApiEnvelope<LeagueProgressDataDto>

    /**
     * action defaults to get_messages but is an ordinary parameter, so a caller passing another
     * value changes the operation; the defaults ask for page 1 with up to 100 messages.
     */
    @GET("native/league-chat.php")
    suspend fun chat(
        @Query("action") action: String = "get_messages",
        @Query("league_id") leagueId: Int,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 100,
    ): ApiEnvelope<LeagueChatDataDto>

    /**
     * Shares its URL with shareableChallenges, and only the default action value tells the two
     * apart; excludeSelf is sent as the integer 1 unless the caller overrides it.
     */
    @GET("native/league-member-challenge.php")
    suspend fun members(
        @Query("action") action: String = "list_members",
        @Query("league_id") leagueId: Int,
        @Query("exclude_self") excludeSelf: Int = 1,
    ): ApiEnvelope<LeagueMembersDataDto>

    @GET("native/league-member-challenge.php")
    suspend fun shareableChallenges(
        @Query("action") action: String = "list_shareable_challenges",
        @Query("league_id") leagueId: Int,
    ): ApiEnvelope<LeagueShareChallengesDataDto>

    @POST("native/join-league.php")
    suspend fun join(@Body req: LeagueIdDto): ApiEnvelope<JsonElement>

    @POST("native/leave-league.php")
    suspend fun leave(@Body req: LeaveLeagueReq): ApiEnvelope<JsonElement>

    /**
     * Same script as chat(), but as a POST whose JSON body carries the message.
     */
    @POST("native/league-chat.php")
    suspend fun sendChat(@Body req: LeagueChatSendReq): ApiEnvelope<JsonElement>

    /** Both challenge calls post to the same endpoint; the body type differs. */
    @POST("native/league-member-challenge.php")
    suspend fun challengeMember(
        @Body req: ChallengeMemberReq,
    ): ApiEnvelope<JsonElement>

    @POST("native/league-member-challenge.php")
    suspend fun challengeMemberBet(
        @Body req: ChallengeBetReq,
    ): ApiEnvelope<JsonElement>
}
