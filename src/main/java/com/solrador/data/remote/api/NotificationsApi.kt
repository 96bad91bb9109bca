/*
 * Declares the Retrofit contract for the notification feed, read marking, notification preferences
 * and privacy settings. Both settings pairs read with a GET and write with a POST whose body and
 * reply share one DTO type, so a caller can post back an edited copy of what it loaded.
 */
package com.solrador.data.remote.api

import com.solrador.data.remote.dto.ApiEnvelope
import com.solrador.data.remote.dto.MarkReadRequestDto
import com.solrador.data.remote.dto.MarkReadResultDto
import com.solrador.data.remote.dto.NotificationPrefsDto
import com.solrador.data.remote.dto.NotificationsDataDto
import com.solrador.data.remote.dto.PrivacySettingsDto

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The FanBet notification surface:
 *   read        get-notifications.php
 *   mark-read   mark-notification-read.php
 *   prefs       get-notification-prefs.php / save-notification-prefs.php
 *   privacy     save-privacy-settings.php (GET reads, POST saves)
 */
interface NotificationsApi {

    /** Fetch the current user's notification list, filtered by `type`. */
    @GET("native/get-notifications.php")
    suspend fun feed(
        @Query("type") type: String = "all",
        @Query("limit") limit: Int = 50,
    ): ApiEnvelope<NotificationsDataDto>

    /**
     * Like every method in this interface, the reply comes wrapped in ApiEnvelope.
     */
    @POST("native/mark-notification-read.php")
    suspend fun markRead(@Body req: MarkReadRequestDto): ApiEnvelope<MarkReadResultDto>

    @GET("native/get-notification-prefs.php")
    suspend fun getPrefs(): ApiEnvelope<NotificationPrefsDto>

    /**
     * Sends the whole preferences object as the JSON body and decodes the same type back from the
     * envelope.
     */
    @POST("native/save-notification-prefs.php")
    suspend fun savePrefs(@Body body: NotificationPrefsDto): ApiEnvelope<NotificationPrefsDto>

    @GET("native/save-privacy-settings.php")
    suspend fun getPrivacy(): ApiEnvelope<PrivacySettingsDto>

    @POST("native/save-privacy-settings.php")
    suspend fun savePrivacy(@Body body: PrivacySettingsDto): ApiEnvelope<PrivacySettingsDto>
}
