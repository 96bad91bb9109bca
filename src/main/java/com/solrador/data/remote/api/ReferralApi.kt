/*
 * Declares one parameterless GET for referral data, returned inside the shared ApiEnvelope.
 */
package com.solrador.data.remote.api

import com.solrador.data.remote.dto.ApiEnvelope
import com.solrador.data.remote.dto.ReferralDataDto

import retrofit2.http.GET

/** Referrals. */
interface ReferralApi {
    @GET("native/get-referral.php")
    suspend fun getReferral(): ApiEnvelope<ReferralDataDto>
}
