/*
 * Declares one Retrofit GET with no parameters, whose AgentDataDto result comes wrapped in an
 * ApiEnvelope.
 */
package com.solrador.data.remote.api

import com.solrador.data.remote.dto.AgentDataDto
import com.solrador.data.remote.dto.ApiEnvelope
import retrofit2.http.GET

interface AgentApi {
    @GET("native/get-agent.php")
    suspend fun getAgent(): ApiEnvelope<AgentDataDto>
}
