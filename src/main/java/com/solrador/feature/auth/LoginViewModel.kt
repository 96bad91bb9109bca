/*
 * Keeps the login screen's state and turns user actions into calls on the injected use cases.
 * Field edits and request results are merged into one immutable LoginUiState through
 * _state.update, and the screen reads it from state. One-shot navigation events go through a
 * buffered channel exposed as nav. On creation the class loads app config to turn on Google
 * sign-in. Login, verification resend and Google sign-in run in viewModelScope and map Success or
 * Error back into state, while Loading results are ignored.
 */
package com.solrador.feature.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.AppError
import com.solrador.core.common.PendingReferral
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.core.datastore.UserPreferences
import com.solrador.domain.model.AuthOutcome
import com.solrador.domain.usecase.GetAppConfigUseCase
import com.solrador.domain.usecase.GoogleLoginUseCase
import com.solrador.domain.usecase.LoginUseCase
import com.solrador.domain.usecase.ResendVerificationUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val login: LoginUseCase,
    private val googleLoginUseCase: GoogleLoginUseCase,
    private val getAppConfig: GetAppConfigUseCase,
    private val resendVerificationUseCase: ResendVerificationUseCase,
    private val userPrefs: UserPreferences,
) : ViewModel() {

    private val _state = MutableStateFlow(LoginUiState())
    val state: StateFlow<LoginUiState> = _state.asStateFlow()

    /**
     * Each event sent here reaches a single collector through receiveAsFlow, and a new collector
     * does not replay it the way a StateFlow would. With buffered capacity, send can return
     * without waiting for a collector.
     */
    private val _nav = Channel<LoginNav>(Channel.BUFFERED)
    val nav: Flow<LoginNav> = _nav.receiveAsFlow()

    init {
        viewModelScope.launch {
            // If the config call fails or returns null data, googleEnabled and googleClientId keep
            // their LoginUiState defaults.
            when (val r = getAppConfig()) {
                is Result.Success -> r.data?.let { cfg ->
                    _state.update {
                        it.copy(googleEnabled = cfg.googleEnabled, googleClientId = cfg.googleClientId)
                    }
                }
                else -> Unit
            }
        }
    }

    /** True when a referral is pending. */
    val hasPendingReferral: Boolean get() = PendingReferral.isPending()

    /**
     * Editing login or password clears any shown error, but changing rememberMe does not.
     */
    fun onLogin(value: String) = _state.update { it.copy(login = value, error = null) }
    fun onPassword(value: String) = _state.update { it.copy(password = value, error = null) }
    fun onRememberMe(value: Boolean) = _state.update { it.copy(rememberMe = value) }

    fun submit() {
        // This blocks a double submit: loading is set to true before the coroutine starts, so a
        // second tap during a request returns here.
        if (_state.value.loading) return
        _state.update { it.copy(loading = true, error = null, fieldErrors = emptyMap(), unverified = false, info = null) }
        viewModelScope.launch {
            // The rememberMe choice is saved before the login call, whatever the login result
            // turns out to be.
            userPrefs.setRememberMe(_state.value.rememberMe)
            when (val r = login(_state.value.login, _state.value.password)) {
                is Result.Success -> when (val o = r.data) {
                    is AuthOutcome.Authenticated -> {
                        _state.update { it.copy(loading = false) }
                        _nav.send(LoginNav.Home)
                    }
                    is AuthOutcome.ChallengeRequired -> {
                        _state.update { it.copy(loading = false) }
                        // The challenge route carries the id, type and masked email from the
                        // outcome.
                        _nav.send(LoginNav.Challenge(o.challengeId, o.type, o.maskedEmail))
                    }
                }
                is Result.Error -> _state.update {
                    // Only an AppError.Validation fills fieldErrors, and any other error leaves it
                    // empty. unverified is true only for AppError.EmailUnverified.
                    it.copy(
                        loading = false,
                        error = r.error.toUiMessage(),
                        fieldErrors = (r.error as? AppError.Validation)?.fields ?: emptyMap(),
                        unverified = r.error is AppError.EmailUnverified,
                    )
                }
                Result.Loading -> Unit
            }
        }
    }

    /**
     * Re-sends the verification email to the account behind this login.
     *
     * The request is only made when the login looks like an e-mail address;
     * otherwise only an info message is shown.
     */
    fun resendVerification() {
        val email = _state.value.login.trim()
        // For example, "  bob " trims to "bob", which has no "@", so only the info message is set
        // and no request is made. "a@b" passes the check.
        if (!email.contains("@")) {
            _state.update {
                it.copy(
                    error = null,
                    info = "Enter the email address on your account to re-send the verification email.",
                )
            }
            return
        }
        _state.update { it.copy(error = null, info = null) }
        viewModelScope.launch {
            // If the server returns a blank message, the default confirmation text is shown
            // instead.
            when (val r = resendVerificationUseCase(email)) {
                is Result.Success -> _state.update { it.copy(info = r.data.ifBlank { "Verification email sent — check your inbox." }) }
                is Result.Error -> _state.update { it.copy(error = r.error.toUiMessage()) }
                Result.Loading -> Unit
            }
        }
    }

    /** Signs in with a Google ID token. */
    fun googleSignIn(idToken: String) {
        // googleLoading is set back to false on success, on error, or when onGoogleError is
        // called.
        _state.update { it.copy(googleLoading = true, error = null) }
        viewModelScope.launch {
            when (val r = googleLoginUseCase(idToken)) {
                is Result.Success -> {
                    _state.update { it.copy(googleLoading = false) }
                    _nav.send(LoginNav.Home)
                }
                is Result.Error -> _state.update { it.copy(googleLoading = false, error = r.error.toUiMessage()) }
                Result.Loading -> Unit
            }
        }
    }

    /**
     * The message is shown as given, without toUiMessage mapping.
     */
    fun onGoogleError(message: String) {
        _state.update { it.copy(googleLoading = false, error = message) }
    }

    fun setGoogleLoading() {
        _state.update { it.copy(googleLoading = true, error = null) }
    }
}
