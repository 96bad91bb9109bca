/*
 * Declares two calls on endpoints that other interfaces also use. recentBets defaults to a limit
 * of 30 where DashboardApi.recentBets uses 8, and join POSTs to the same challenge-actions
 * endpoint as BetsApi.
 */
package com.solrador.data.remote.api

import com.solrador.data.remote.dto.ApiEnvelope
import com.solrador.data.remote.dto.JoinDataDto
import com.solrador.data.remote.dto.JoinRequestDto
import com.solrador.data.remote.dto.RecentBetsFullDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface BettingApi {
    @GET("native/get-recent-bets.php")
    suspend fun recentBets(@Query("limit") limit: Int = 30): ApiEnvelope<RecentBetsFullDto>

    /** Join a bet challenge. */
    @POST("native/challenge-actions.php")
    suspend fun join(@Body req: JoinRequestDto): ApiEnvelope<JoinDataDto>
}
