/*
 * Declares the friends calls. The recent-players list comes in an ApiEnvelope, while every friend
 * action goes as a FriendActionRequest body to one endpoint and decodes straight into
 * FriendActionResponse.
 */
package com.solrador.data.remote.api

import com.solrador.data.remote.dto.ApiEnvelope
import com.solrador.data.remote.dto.FriendActionRequest
import com.solrador.data.remote.dto.FriendActionResponse
import com.solrador.data.remote.dto.RecentPlayersDataDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface FriendsApi {
    @GET("native/get-recent-players.php")
    suspend fun recentPlayers(): ApiEnvelope<RecentPlayersDataDto>

    @POST("native/friend-actions.php")
    suspend fun action(@Body body: FriendActionRequest): FriendActionResponse
}
