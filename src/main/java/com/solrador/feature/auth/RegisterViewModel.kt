/*
 * Drives a registration screen whose whole form lives in one immutable RegisterUiState held in a
 * StateFlow, which the UI observes and changes only through the setter methods. On creation it
 * fills in a pending referral code and starts three independent loads for teams, currencies and
 * Google sign-in settings. Submitting checks the fields locally and only calls the register use
 * case when every check passes. The outcome is written back as a success message, a general error
 * or per-field errors, and Google sign-in runs as its own parallel flow with its own loading flag.
 */
package com.solrador.feature.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.AppError
import com.solrador.core.common.PendingReferral
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.repository.OnboardingRepository
import com.solrador.domain.usecase.GetAppConfigUseCase
import com.solrador.domain.usecase.GoogleLoginUseCase
import com.solrador.domain.usecase.RegisterUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Registration. Validates client-side, submits, and shows the RegistrationResult
 * message on success. Also loads teams, supported currencies and the Google
 * sign-in config for the form.
 */
@HiltViewModel
class RegisterViewModel @Inject constructor(
    private val register: RegisterUseCase,
    private val onboarding: OnboardingRepository,
    private val googleLogin: GoogleLoginUseCase,
    private val getAppConfig: GetAppConfigUseCase,
) : ViewModel() {

    /**
     * Every change goes through update with copy, so concurrent coroutines each apply their change
     * to the latest state rather than overwriting one another.
     */
    private val _state = MutableStateFlow(RegisterUiState())
    val state: StateFlow<RegisterUiState> = _state.asStateFlow()

    init {
        // Pre-fill and lock the referral code if one is pending.
        PendingReferral.consume()?.let { code -> _state.update { it.copy(ref = code, refLocked = true) } }
        // Failures of the teams and currencies loads are ignored, so the lists simply stay at
        // their defaults and no error is shown.
        viewModelScope.launch { onboarding.teams().let { if (it is Result.Success) _state.update { s -> s.copy(teams = it.data) } } }
        viewModelScope.launch { onboarding.currencies().let { if (it is Result.Success) _state.update { s -> s.copy(currencies = it.data) } } }
        // Google sign-in settings are copied into state only on success; otherwise the form keeps
        // the defaults from RegisterUiState.
        viewModelScope.launch {
            val r = getAppConfig()
            if (r is Result.Success) {
                val cfg = r.data
                _state.update { it.copy(googleEnabled = cfg.googleEnabled, googleClientId = cfg.googleClientId) }
            }
        }
    }

    /**
     * Lets the UI show Google progress before an ID token exists, for example while the system
     * account picker is open.
     */
    fun setGoogleLoading() = _state.update { it.copy(googleLoading = true, error = null) }
    fun onGoogleError(message: String) = _state.update { it.copy(googleLoading = false, error = message) }
    fun googleSignIn(idToken: String) {
        _state.update { it.copy(googleLoading = true, error = null) }
        viewModelScope.launch {
            when (val r = googleLogin(idToken)) {
                is Result.Success -> _state.update { it.copy(googleLoading = false, googleSuccess = true) }
                is Result.Error -> _state.update { it.copy(googleLoading = false, error = r.error.toUiMessage()) }
                // Loading is not expected as a final result here, so it leaves the state
                // unchanged.
                Result.Loading -> Unit
            }
        }
    }

    /**
     * Each field setter clears the general error but keeps fieldErrors, so per-field messages stay
     * until the next submit.
     */
    fun onUsername(v: String) = _state.update { it.copy(username = v, error = null) }
    fun onEmail(v: String) = _state.update { it.copy(email = v, error = null) }
    fun onFullName(v: String) = _state.update { it.copy(fullName = v, error = null) }
    fun onPassword(v: String) = _state.update { it.copy(password = v, error = null) }
    fun onConfirm(v: String) = _state.update { it.copy(confirm = v, error = null) }
    fun onTeam(id: Int?) = _state.update { it.copy(teamId = id, error = null) }
    fun onCurrency(code: String?) = _state.update { it.copy(currencyCode = code, error = null) }
    /**
     * A locked referral cannot be edited, so the state is returned unchanged.
     */
    fun onRef(v: String) = _state.update { if (it.refLocked) it else it.copy(ref = v, error = null) }

    fun submit(ageConfirm: Boolean) {
        val s = _state.value
        // Ignores repeated taps while a request is running, because loading is set synchronously
        // below before the coroutine starts.
        if (s.loading) return

        // The map is keyed by field name. For example, username "ab" with matching passwords
        // "abc12" produces two entries, username and password, and no request is sent.
        val local = buildMap {
            if (s.username.length < 3) put("username", "At least 3 characters")
            if (!s.email.contains("@")) put("email", "Enter a valid email")
            if (s.fullName.length < 2) put("full_name", "Enter your name")
            if (s.password.length < 6) put("password", "At least 6 characters")
            if (s.password != s.confirm) put("confirm", "Passwords don't match")
        }
        if (local.isNotEmpty()) {
            _state.update { it.copy(fieldErrors = local) }
            return
        }

        _state.update { it.copy(loading = true, error = null, fieldErrors = emptyMap()) }
        // The request uses the snapshot s taken at the start, so edits made while it runs are not
        // sent.
        viewModelScope.launch {
            when (val result = register(
                username = s.username,
                email = s.email,
                fullName = s.fullName,
                password = s.password,
                teamId = s.teamId,
                currencyCode = s.currencyCode,
                ageConfirm = ageConfirm,
                ref = s.ref,
            )) {
                is Result.Success -> _state.update { it.copy(loading = false, successMessage = result.data.message) }
                is Result.Error -> {
                    // Only validation errors carry per-field messages; every other error type
                    // clears fieldErrors and shows just the general message.
                    val fields = (result.error as? AppError.Validation)?.fields ?: emptyMap()
                    _state.update { it.copy(loading = false, error = result.error.toUiMessage(), fieldErrors = fields) }
                }
                Result.Loading -> Unit
            }
        }
    }
}
