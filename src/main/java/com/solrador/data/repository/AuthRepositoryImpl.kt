/*
 * Keeps an in-memory auth state that the sign-in paths raise to AUTHENTICATED only after tokens
 * are saved, and that getCurrentUser, logout, markSessionRestored and invalidation events move
 * elsewhere. Every network method switches to the IO dispatcher, wraps its API call in apiCall or
 * rawCall, maps a Success payload to a domain model and passes Error and Loading through
 * unchanged. Password and Google logins clear stored tokens before calling the server and log a
 * bucketed outcome. A password login may stop at a challenge, which verifyChallenge later
 * completes by saving the tokens it returns.
 */
package com.solrador.data.repository

import com.solrador.core.common.AppError
import com.solrador.core.common.DispatcherProvider
import com.solrador.core.common.Result
import com.solrador.core.datastore.TokenStore
import com.solrador.core.network.AuthTelemetry
import com.solrador.core.network.SessionInvalidator
import com.solrador.data.mapper.toDomain
import com.solrador.data.remote.apiCall
import com.solrador.data.remote.rawCall
import com.solrador.data.remote.api.AccountApi
import com.solrador.data.remote.api.AuthApi
import com.solrador.data.remote.dto.AuthDataDto
import com.solrador.data.remote.dto.ForgotPasswordRequestDto
import com.solrador.data.remote.dto.GoogleLoginRequestDto
import com.solrador.data.remote.dto.LoginRequestDto
import com.solrador.data.remote.dto.LogoutRequestDto
import com.solrador.data.remote.dto.RegisterRequestDto
import com.solrador.data.remote.dto.ResendVerificationRequestDto
import com.solrador.data.remote.dto.VerifyRequestDto
import com.solrador.domain.model.AppConfig
import com.solrador.domain.model.AuthOutcome
import com.solrador.domain.model.AuthState
import com.solrador.domain.model.ChallengeType
import com.solrador.domain.model.RegistrationResult
import com.solrador.domain.model.User
import com.solrador.domain.repository.AuthRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge

/**
 * Default [AuthRepository] backed by [AuthApi] (login / verify / Google login /
 * register / forgot / resend / config) + [AccountApi] (me / logout) + an
 * in-memory auth state driven by [SessionInvalidator] epoch events and
 * bootstrapped from persisted [TokenStore] state.
 */
@Singleton
class AuthRepositoryImpl @Inject constructor(
    private val authApi: AuthApi,
    private val accountApi: AccountApi,
    private val tokenStore: TokenStore,
    private val sessionInvalidator: SessionInvalidator,
    private val telemetry: AuthTelemetry,
    private val dispatchers: DispatcherProvider,
) : AuthRepository {

    /**
     * Starts UNAUTHENTICATED even when tokens are persisted; only markSessionRestored,
     * getCurrentUser or a saved sign-in lifts it. As a StateFlow it keeps just the latest value,
     * and assigning an equal value emits nothing new.
     */
    private val _authState = MutableStateFlow(AuthState.UNAUTHENTICATED)

    /**
     * Invalidation events seen by observers of this flow also reset _authState to UNAUTHENTICATED,
     * so a later sign-in emits AUTHENTICATED again.
     */
    override fun observeAuthState(): Flow<AuthState> = merge(
        _authState,
        // An invalidation event signs out unless the store has already moved past that epoch.
        sessionInvalidator.events.mapNotNull { staleEpoch ->
            AuthState.UNAUTHENTICATED.takeIf { tokenStore.currentEpoch() <= staleEpoch }
                ?.also { _authState.value = it }
        },
    )

    /**
     * Reads only the token store and leaves _authState alone, so this can return true while the
     * observed state is still UNAUTHENTICATED.
     */
    override suspend fun hasSession(): Boolean = tokenStore.hasSession()

    override suspend fun login(login: String, password: String): Result<AuthOutcome> = withContext(dispatchers.io) {
        // Never carry a prior session into a fresh login.
        tokenStore.clear()
        // The device id is read inside the call lambda, after the clear above has already run.
        val r = apiCall { authApi.login(LoginRequestDto(login, password, tokenStore.deviceId())) }
        // Logged before mapAuthData runs, so a Success whose body is malformed or asks for a
        // challenge is still recorded as "success".
        logLoginOutcome("password", r)
        // A Success is not final here: mapAuthData can turn it into a challenge outcome or an
        // Error.
        when (r) {
            is Result.Success -> mapAuthData(r.data)
            is Result.Error -> r
            is Result.Loading -> Result.Loading
        }
    }

    /**
     * Unlike login, this path does not clear the token store before calling the server.
     */
    override suspend fun verifyChallenge(challengeId: String, code: String): Result<User> = withContext(dispatchers.io) {
        val r = apiCall { authApi.verify(VerifyRequestDto(challengeId, code, tokenStore.deviceId())) }
        when (r) {
            is Result.Success -> {
                val d = r.data
                // All three fields must be present; if any is null an Error is returned and no
                // tokens are saved, so the auth state is not changed.
                if (d.access == null || d.refresh == null || d.user == null)
                    return@withContext Result.Error(AppError.Unknown("Malformed verification response"))
                persistSession(d.access, d.refresh)
                Result.Success(d.user.toDomain())
            }
            is Result.Error -> r
            is Result.Loading -> Result.Loading
        }
    }

    override suspend fun register(
        username: String,
        email: String,
        fullName: String,
        password: String,
        teamId: Int?,
        currencyCode: String?,
        ageConfirm: Boolean,
        ref: String?,
    ): Result<RegistrationResult> = withContext(dispatchers.io) {
        // The referral code is trimmed and blank values are dropped, e.g. "  abc " is sent as
        // "abc" while "   " or null is sent as null.
        val r = apiCall {
            authApi.register(
                RegisterRequestDto(
                    username, email, fullName, password, teamId, currencyCode, ageConfirm,
                    ref = ref?.trim()?.takeIf { it.isNotBlank() },
                )
            )
        }
        // Registration saves no tokens and never changes the auth state; the returned email is the
        // caller's input, and the server message wins over the fixed fallback text.
        when (r) {
            is Result.Success -> Result.Success(
                RegistrationResult(
                    email = email,
                    verificationEmailSent = r.data.verificationEmailSent,
                    message = r.data.message ?: "Registration successful. Please verify your email.",
                )
            )
            is Result.Error -> r
            is Result.Loading -> Result.Loading
        }
    }

    /**
     * Follows the same clear, call, log and persist sequence as password login, but a success has
     * no challenge branch and maps straight to a User.
     */
    override suspend fun googleLogin(idToken: String): Result<User> = withContext(dispatchers.io) {
        tokenStore.clear()
        val r = apiCall { authApi.googleLogin(GoogleLoginRequestDto(idToken, tokenStore.deviceId())) }
        logLoginOutcome("google", r)
        when (r) {
            is Result.Success -> {
                val d = r.data
                // Any missing token or user turns a server success into an Error, leaving the
                // just-cleared store empty and the state untouched.
                if (d.access == null || d.refresh == null || d.user == null)
                    return@withContext Result.Error(AppError.Unknown("Malformed Google response"))
                persistSession(d.access, d.refresh)
                Result.Success(d.user.toDomain())
            }
            is Result.Error -> r
            is Result.Loading -> Result.Loading
        }
    }

    override suspend fun forgotPassword(email: String): Result<String> = withContext(dispatchers.io) {
        // The server message is preferred; the fixed text is used only when it is null. No tokens
        // or auth state are touched.
        when (val r = rawCall { authApi.forgotPassword(ForgotPasswordRequestDto(email)) }) {
            is Result.Success -> Result.Success(
                r.data.message ?: "If an account exists, we've sent a reset link. Check your inbox and spam."
            )
            is Result.Error -> r
            is Result.Loading -> Result.Loading
        }
    }

    override suspend fun resendVerification(email: String): Result<String> = withContext(dispatchers.io) {
        // As with forgotPassword, a null server message falls back to the fixed text and nothing
        // else changes.
        when (val r = rawCall { authApi.resendVerification(ResendVerificationRequestDto(email)) }) {
            is Result.Success -> Result.Success(r.data.message ?: "Verification email sent — check your inbox.")
            is Result.Error -> r
            is Result.Loading -> Result.Loading
        }
    }

    override suspend fun getAppConfig(): Result<AppConfig> = withContext(dispatchers.io) {
        // Only the Google flag and client id are copied into AppConfig.
        when (val r = apiCall { authApi.appConfig() }) {
            is Result.Success -> Result.Success(AppConfig(r.data.googleEnabled, r.data.googleClientId))
            is Result.Error -> r
            is Result.Loading -> Result.Loading
        }
    }

    override suspend fun getCurrentUser(): Result<User> = withContext(dispatchers.io) {
        when (val r = apiCall { accountApi.me() }) {
            is Result.Success -> {
                // A successful fetch marks the session AUTHENTICATED even if it was SUSPENDED, so
                // a later good response clears a suspension.
                _authState.value = AuthState.AUTHENTICATED
                Result.Success(r.data.user.toDomain())
            }
            is Result.Error -> {
                // Only account-status errors mark the session suspended; other
                // errors leave the auth state unchanged.
                val suspended = r.error is AppError.Suspended ||
                    r.error is AppError.InactiveAccount ||
                    r.error is AppError.EmailUnverified
                if (suspended) {
                    _authState.value = AuthState.SUSPENDED
                }
                // The original error is returned unchanged whether or not the state was changed.
                r
            }
            is Result.Loading -> Result.Loading
        }
    }

    override suspend fun logout(allDevices: Boolean) {
        withContext(dispatchers.io) {
            // Any failure in reading the refresh token or in the server call is swallowed, so the
            // local clear and reset below always run.
            runCatching {
                // The refresh token must be read before tokenStore.clear(), which would otherwise
                // remove it.
                val refresh = tokenStore.refresh()
                accountApi.logout(LogoutRequestDto(refresh, allDevices))
            }
            tokenStore.clear()
            _authState.value = AuthState.UNAUTHENTICATED
        }
    }

    /**
     * Runs on the caller's context rather than dispatchers.io, and only ever upgrades the state:
     * with no access token the current value is kept.
     */
    override suspend fun markSessionRestored() {
        if (tokenStore.access() != null) _authState.value = AuthState.AUTHENTICATED
    }

    /**
     * Chooses by the server status string: "ok" saves tokens and authenticates, "2fa_required" and
     * "otp_required" ask for a challenge, and any other value, such as "locked", becomes an Error.
     */
    private suspend fun mapAuthData(d: AuthDataDto): Result<AuthOutcome> = when (d.status) {
        "ok" -> {
            // A null token or user under "ok" yields an Error without saving anything.
            if (d.access == null || d.refresh == null || d.user == null)
                Result.Error(AppError.Unknown("Malformed login response"))
            else {
                persistSession(d.access, d.refresh)
                Result.Success(AuthOutcome.Authenticated(d.user.toDomain()))
            }
        }
        "2fa_required" -> Result.Success(
            AuthOutcome.ChallengeRequired(d.challengeId ?: "", ChallengeType.TWO_FA, d.maskedEmail)
        )
        "otp_required" -> Result.Success(
            AuthOutcome.ChallengeRequired(d.challengeId ?: "", ChallengeType.OTP, d.maskedEmail)
        )
        else -> Result.Error(AppError.Unknown("Unexpected response from server"))
    }

    /**
     * Tokens are saved before the state flips so that an observer reacting to AUTHENTICATED
     * already finds them in the store.
     */
    private suspend fun persistSession(access: String, refresh: String) {
        tokenStore.save(access, refresh)
        _authState.value = AuthState.AUTHENTICATED
    }

    /**
     * Buckets a login result into a short outcome label for telemetry, without ever sending
     * the login or password. Wrapped in runCatching so a telemetry failure never affects login.
     */
    private fun logLoginOutcome(method: String, r: Result<*>) {
        // The error type picks the label, e.g. a Server error with code 500 becomes "http_500" and
        // Unauthorized becomes "http_401".
        val outcome = when (r) {
            is Result.Success -> "success"
            is Result.Error -> when (val e = r.error) {
                is AppError.SecureConnection -> "ssl_handshake"
                is AppError.Network -> "network"
                is AppError.Server -> "http_${e.code}"
                is AppError.Unauthorized -> "http_401"
                is AppError.Forbidden -> "http_403"
                is AppError.Validation -> "invalid"
                is AppError.EmailUnverified -> "email_unverified"
                is AppError.InactiveAccount -> "inactive"
                is AppError.Suspended -> "suspended"
                else -> "other"
            }
            is Result.Loading -> "loading"
        }
        // Only the method and outcome label are sent, e.g. "method=google outcome=network".
        runCatching { telemetry.log("login_attempt", "method=$method outcome=$outcome") }
    }
}
