package com.solrador.data.remote.api

import com.solrador.data.remote.dto.ApiEnvelope
import com.solrador.data.remote.dto.CompleteOnboardingRequestDto
import com.solrador.data.remote.dto.MeDataDto
import com.solrador.data.remote.dto.TeamsDataDto

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Onboarding / profile completion endpoints.
 */
interface OnboardingApi {

    /**
     * Submit the onboarding answers; returns the updated profile data.
     */
    @POST("native/complete-onboarding.php")
    suspend fun completeOnboarding(
        @Body req: CompleteOnboardingRequestDto,
    ): ApiEnvelope<MeDataDto>

    /**
     * Retrieve the list of teams for the onboarding team picker.
     */
    @GET("native/get-teams.php")
    suspend fun teams(): ApiEnvelope<TeamsDataDto>
}
