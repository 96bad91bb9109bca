/*
 * Collects the dashboard, scores, profile, lobby and device-token calls into one Retrofit
 * interface. Return shapes differ: twelve calls wrap their DTO in an ApiEnvelope, and appearance,
 * ticker, both score feeds, live count, leagues, match stats and lobby decode straight into a DTO.
 * heartbeat returns a raw Response<ResponseBody>, so a non-2xx status comes back in that Response
 * instead of being thrown as an HttpException.
 */
package com.solrador.data.remote.api

import com.solrador.data.remote.dto.ApiEnvelope
import com.solrador.data.remote.dto.AppVersionDto
import com.solrador.data.remote.dto.AppearanceDto
import com.solrador.data.remote.dto.BetDetailDto
import com.solrador.data.remote.dto.ChallengeDetailDto
import com.solrador.data.remote.dto.ChallengesDataDto
import com.solrador.data.remote.dto.DashboardStatsDto
import com.solrador.data.remote.dto.DeviceTokenRequest
import com.solrador.data.remote.dto.LeaderboardDataDto
import com.solrador.data.remote.dto.LeaguesDataDto
import com.solrador.data.remote.dto.LiveCountDto
import com.solrador.data.remote.dto.LiveScoresDto
import com.solrador.data.remote.dto.LobbyResponseDto
import com.solrador.data.remote.dto.MatchStatsDto
import com.solrador.data.remote.dto.ProfileDataDto
import com.solrador.data.remote.dto.RecentBetsDataDto
import com.solrador.data.remote.dto.RegisteredDto
import com.solrador.data.remote.dto.TickerResponseDto
import com.solrador.data.remote.dto.UnreadCountDto
import com.solrador.data.remote.dto.WithdrawalLimitsDto
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface DashboardApi {
    @GET("native/get-dashboard-stats.php")
    suspend fun stats(): ApiEnvelope<DashboardStatsDto>

    /**
     * Uses the same endpoint as BettingApi.recentBets, but with a default limit of 8 and a
     * RecentBetsDataDto result, so the two decode the same response through different DTOs.
     */
    @GET("native/get-recent-bets.php")
    suspend fun recentBets(@Query("limit") limit: Int = 8): ApiEnvelope<RecentBetsDataDto>

    /**
     * type defaults to unread_count, and the result is decoded as UnreadCountDto, the same DTO
     * that unreadMessages uses for its separate endpoint.
     */
    @GET("native/get-notifications.php")
    suspend fun unreadCount(@Query("type") type: String = "unread_count"): ApiEnvelope<UnreadCountDto>

    @GET("native/get-unread-messages.php")
    suspend fun unreadMessages(): ApiEnvelope<UnreadCountDto>

    @GET("native/get-home-challenges.php")
    suspend fun challenges(): ApiEnvelope<ChallengesDataDto>

    @GET("native/get-bet-detail.php")
    suspend fun betDetail(@Query("bet_id") betId: Int): ApiEnvelope<BetDetailDto>

    /**
     * bet_id is always sent, so a caller that passes only the challenge id sends bet_id=0.
     */
    @GET("native/get-challenge-detail.php")
    suspend fun challengeDetail(
        @Query("challenge_id") id: Int,
        @Query("bet_id") betId: Int = 0,
    ): ApiEnvelope<ChallengeDetailDto>

    @GET("native/get-leaderboard.php")
    suspend fun leaderboard(@Query("scope") scope: String = "global"): ApiEnvelope<LeaderboardDataDto>

    @GET("native/get-appearance.php")
    suspend fun appearance(): AppearanceDto

    @GET("native/app-version.php")
    suspend fun appVersion(): ApiEnvelope<AppVersionDto>

    @GET("native/profile.php")
    suspend fun profile(): ApiEnvelope<ProfileDataDto>

    // ── Home ticker ──────────────────────────────────────────────────────
    @GET("native/get-ticker.php")
    suspend fun ticker(): TickerResponseDto

    // ── Heartbeat ────────────────────────────────────────────────────────
    @POST("native/heartbeat.php")
    suspend fun heartbeat(): Response<ResponseBody>

    /**
     * finishedScores and liveScores call different endpoints but decode into the same
     * LiveScoresDto, so a change to that DTO affects both.
     */
    @GET("native/get-finished-scores.php")
    suspend fun finishedScores(): LiveScoresDto

    @GET("native/get-live-scores.php")
    suspend fun liveScores(): LiveScoresDto

    @GET("native/get-live-count.php")
    suspend fun liveCount(): LiveCountDto

    @GET("native/get-all-leagues.php")
    suspend fun leagues(): LeaguesDataDto

    /**
     * event_id is a String here, while the bet and challenge lookups take Int ids.
     */
    @GET("native/get-match-stats.php")
    suspend fun matchStats(@Query("event_id") eventId: String): MatchStatsDto

    @GET("native/get-lobby.php")
    suspend fun lobby(): LobbyResponseDto

    @GET("native/get-withdrawal-limits.php")
    suspend fun withdrawalLimits(): ApiEnvelope<WithdrawalLimitsDto>

    /** Device-token registration. */
    @POST("native/register-device-token.php")
    suspend fun registerDeviceToken(@Body body: DeviceTokenRequest): ApiEnvelope<RegisteredDto>
}
