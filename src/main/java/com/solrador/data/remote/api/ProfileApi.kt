/*
 * Declares one GET that looks up a public profile by the user_id query parameter, wrapped in
 * ApiEnvelope.
 */
package com.solrador.data.remote.api

import com.solrador.data.remote.dto.ApiEnvelope
import com.solrador.data.remote.dto.PublicProfileDataDto

import retrofit2.http.GET
import retrofit2.http.Query

/** Public profile lookup. */
interface ProfileApi {
    @GET("native/get-public-profile.php")
    suspend fun publicProfile(@Query("user_id") id: Int): ApiEnvelope<PublicProfileDataDto>
}
