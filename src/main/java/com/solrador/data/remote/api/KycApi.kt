package com.solrador.data.remote.api

import com.solrador.data.remote.dto.ApiEnvelope
import com.solrador.data.remote.dto.KycRequirementsDataDto
import com.solrador.data.remote.dto.KycStatusDataDto
import com.solrador.data.remote.dto.KycSubmitResultDto

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * KYC verification. Three endpoints:
 *
 *  - `get-kyc-requirements.php` + `get-kyc-status.php` are plain GETs.
 *  - `submit-kyc.php` is `multipart/form-data` carrying both the text
 *    fields and the document images.
 */
interface KycApi {

    /** Document options and requirements for the KYC form. */
    @GET("native/get-kyc-requirements.php")
    suspend fun requirements(): ApiEnvelope<KycRequirementsDataDto>

    /** The current user's KYC status. */
    @GET("native/get-kyc-status.php")
    suspend fun status(): ApiEnvelope<KycStatusDataDto>

    /**
     * Submit a KYC application: the text fields plus the document images.
     *
     * Retrofit's `@Part MultipartBody.Part` lets the caller pass a fully
     * built multipart leg (with content-type). `null` parts are omitted.
     */
    @Multipart
    @POST("native/submit-kyc.php")
    suspend fun submit(
        @Part("date_of_birth") dateOfBirth: RequestBody,
        @Part("identity_document_type") docType: RequestBody,
        @Part("identity_document_number") docNumber: RequestBody,
        @Part("address_line1") addressLine1: RequestBody,
        @Part("address_line2") addressLine2: RequestBody,
        @Part("city") city: RequestBody,
        @Part("state_province") stateProvince: RequestBody,
        @Part("postal_code") postalCode: RequestBody,
        @Part("country") country: RequestBody,
        @Part identityFront: MultipartBody.Part,
        @Part identityBack: MultipartBody.Part?,
        @Part selfie: MultipartBody.Part,
        @Part proofOfAddress: MultipartBody.Part?,
    ): ApiEnvelope<KycSubmitResultDto>
}
