/*
 * Declares the settings calls: one GET that loads the settings and four POSTs, each sending its
 * own request DTO to a separate script. All four POSTs decode SimpleResultDto, so one result
 * handler can serve every update.
 */
package com.solrador.data.remote.api

import com.solrador.data.remote.dto.ChangePasswordReq
import com.solrador.data.remote.dto.SaveCurrencyReq
import com.solrador.data.remote.dto.SettingsResponseDto
import com.solrador.data.remote.dto.SimpleResultDto
import com.solrador.data.remote.dto.UpdateProfileReq
import com.solrador.data.remote.dto.UpdateSecurityReq

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** User settings endpoints. */
interface SettingsApi {
    /**
     * Loads the settings with no parameters; its reply is the only one here that is not
     * SimpleResultDto.
     */
    @GET("native/get-settings.php")
    suspend fun get(): SettingsResponseDto

    @POST("native/update-profile.php")
    suspend fun updateProfile(@Body req: UpdateProfileReq): SimpleResultDto

    @POST("native/change-password.php")
    suspend fun changePassword(@Body req: ChangePasswordReq): SimpleResultDto

    @POST("native/update-security-settings.php")
    suspend fun updateSecurity(@Body req: UpdateSecurityReq): SimpleResultDto

    @POST("native/save-preferred-currency.php")
    suspend fun saveCurrency(@Body req: SaveCurrencyReq): SimpleResultDto
}
