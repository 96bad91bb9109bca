/*
 * Groups the Retrofit calls for signing in and keeping a token session. Login, the google-token
 * login, refresh and verify each return an AuthDataDto inside an ApiEnvelope, register returns its
 * own RegisterDataDto, and app-config is a GET with no parameters. Paths are relative, so they
 * resolve against the base URL the Retrofit instance was built with, which is why some sit under
 * native/ and others under auth/ or user/.
 */
package com.solrador.data.remote.api

import com.solrador.data.remote.dto.ApiEnvelope
import com.solrador.data.remote.dto.AppConfigDto
import com.solrador.data.remote.dto.AuthDataDto
import com.solrador.data.remote.dto.ForgotPasswordRequestDto
import com.solrador.data.remote.dto.GoogleLoginRequestDto
import com.solrador.data.remote.dto.LoginRequestDto
import com.solrador.data.remote.dto.MessageResponseDto
import com.solrador.data.remote.dto.RefreshRequestDto
import com.solrador.data.remote.dto.RegisterDataDto
import com.solrador.data.remote.dto.RegisterRequestDto
import com.solrador.data.remote.dto.ResendVerificationRequestDto
import com.solrador.data.remote.dto.VerifyRequestDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface AuthApi {
    @POST("native/token-login.php")
    suspend fun login(@Body req: LoginRequestDto): ApiEnvelope<AuthDataDto>

    @POST("native/google-token-login.php")
    suspend fun googleLogin(@Body req: GoogleLoginRequestDto): ApiEnvelope<AuthDataDto>

    @POST("auth/register.php")
    suspend fun register(@Body req: RegisterRequestDto): ApiEnvelope<RegisterDataDto>

    /**
     * Unlike the enveloped calls in this interface, resendVerification and forgotPassword decode
     * straight into MessageResponseDto with no ApiEnvelope, so callers cannot unwrap them the same
     * way as the rest.
     */
    @POST("auth/resend-verification.php")
    suspend fun resendVerification(@Body req: ResendVerificationRequestDto): MessageResponseDto

    @POST("user/forgot-password.php")
    suspend fun forgotPassword(@Body req: ForgotPasswordRequestDto): MessageResponseDto

    @POST("native/token-refresh.php")
    suspend fun refresh(@Body req: RefreshRequestDto): ApiEnvelope<AuthDataDto>

    @POST("native/token-verify.php")
    suspend fun verify(@Body req: VerifyRequestDto): ApiEnvelope<AuthDataDto>

    @GET("native/app-config.php")
    suspend fun appConfig(): ApiEnvelope<AppConfigDto>
}
