/*
 * Declares one GET sending the search text as the q query parameter, URL-encoded by Retrofit.
 */
package com.solrador.data.remote.api

import com.solrador.data.remote.dto.ApiEnvelope
import com.solrador.data.remote.dto.UserSearchDataDto

import retrofit2.http.GET
import retrofit2.http.Query

/** User search. */
interface SearchApi {
    @GET("native/search-users.php")
    suspend fun users(@Query("q") q: String): ApiEnvelope<UserSearchDataDto>
}
