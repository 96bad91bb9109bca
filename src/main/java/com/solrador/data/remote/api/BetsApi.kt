/*
 * Declares the calls that list bets and cancel them. Optional filters travel as query parameters,
 * and Kotlin defaults fill them in when a caller leaves them out. Retrofit drops a null game from
 * the URL, so the default call sends no game filter and sorts by created_at DESC.
 */
package com.solrador.data.remote.api

import com.solrador.data.remote.dto.ApiEnvelope
import com.solrador.data.remote.dto.CancelBetRequestDto
import com.solrador.data.remote.dto.CancelBetResultDto
import com.solrador.data.remote.dto.IncomingBetsDataDto
import com.solrador.data.remote.dto.PublicChallengesDataDto
import com.solrador.data.remote.dto.UserBetsDataDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface BetsApi {
    @GET("native/get-public-challenges.php")
    suspend fun publicChallenges(
        @Query("game") game: String? = null,
        @Query("sort") sort: String = "created_at",
        @Query("order") order: String = "DESC",
    ): ApiEnvelope<PublicChallengesDataDto>

    /**
     * Shares challenge-actions.php with cancelBet and BettingApi.join, and here the action query
     * value, get_user_bets by default, selects the operation.
     */
    @GET("native/challenge-actions.php")
    suspend fun userBets(
        @Query("action") action: String = "get_user_bets",
        @Query("status") status: String = "all",
        @Query("limit") limit: Int = 100,
    ): ApiEnvelope<UserBetsDataDto>

    @GET("native/get-incoming-bets.php")
    suspend fun incomingBets(): ApiEnvelope<IncomingBetsDataDto>

    @POST("native/challenge-actions.php")
    suspend fun cancelBet(@Body req: CancelBetRequestDto): ApiEnvelope<CancelBetResultDto>
}
