package com.solrador.domain.repository

import com.solrador.core.common.Result
import com.solrador.domain.model.AppConfig
import com.solrador.domain.model.AuthOutcome
import com.solrador.domain.model.AuthState
import com.solrador.domain.model.RegistrationResult
import com.solrador.domain.model.User
import kotlinx.coroutines.flow.Flow

/**
 * Authentication and session access, including a reactive read on the local auth state.
 */
interface AuthRepository {
    /** Reactive stream of the auth state. */
    fun observeAuthState(): Flow<AuthState>

    /**
     * One-shot check whether a session exists, as opposed to the reactive
     * [observeAuthState] read.
     */
    suspend fun hasSession(): Boolean

    /** Marks the session as restored after [hasSession] confirmed it. */
    suspend fun markSessionRestored()

    /**
     * Email/username + password login. May resolve to an outcome other than a session;
     * [verifyChallenge] completes a pending challenge.
     */
    suspend fun login(login: String, password: String): Result<AuthOutcome>

    /** Google sign-in with a Google ID token. */
    suspend fun googleLogin(idToken: String): Result<User>

    /**
     * Self-service sign-up. [ageConfirm] defaults to true.
     */
    suspend fun register(
        username: String,
        email: String,
        fullName: String,
        password: String,
        teamId: Int? = null,
        currencyCode: String? = null,
        ageConfirm: Boolean = true,
        ref: String? = null,
    ): Result<RegistrationResult>

    /**
     * Completes a pending challenge identified by [challengeId] with the given [code].
     */
    suspend fun verifyChallenge(challengeId: String, code: String): Result<User>

    /** Re-send the verification email; returns the server's message. */
    suspend fun resendVerification(email: String): Result<String>

    /** Requests a password-reset email; returns the server's message. */
    suspend fun forgotPassword(email: String): Result<String>

    /**
     * Returns the current user, or a failed Result. hasSession answers
     * the plain yes/no question without unwrapping a user.
     */
    suspend fun getCurrentUser(): Result<User>

    /**
     * App identity for the auth screens.
     */
    suspend fun getAppConfig(): Result<AppConfig>

    /**
     * Ends the current session, or every device's session when [allDevices] is set.
     */
    suspend fun logout(allDevices: Boolean = false)
}
