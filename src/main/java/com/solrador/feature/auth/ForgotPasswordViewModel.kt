/*
 * Holds the forgot-password form state and sends the email through ForgotPasswordUseCase. onEmail
 * edits the email and clears any error. submit checks the email, sets loading, then runs the use
 * case in viewModelScope and writes its success message or UI error back into the state flow.
 */
package com.solrador.feature.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.usecase.ForgotPasswordUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ForgotPasswordViewModel @Inject constructor(
    private val forgotPassword: ForgotPasswordUseCase,
) : ViewModel() {
    private val _state = MutableStateFlow(ForgotPasswordUiState())
    val state: StateFlow<ForgotPasswordUiState> = _state.asStateFlow()

    fun onEmail(value: String) = _state.update { it.copy(email = value, error = null) }

    fun submit() {
        val s = _state.value
        // Ignores repeat submits while a request is still running.
        if (s.loading) return
        // Only a missing "@" is rejected: "bob" fails, but "a@" passes.
        if (!s.email.contains("@")) { _state.update { it.copy(error = "Enter the email on your account.") }; return }
        _state.update { it.copy(loading = true, error = null, successMessage = null) }
        viewModelScope.launch {
            // Sends the email read before launch, so edits made during the request don't change
            // what is sent.
            when (val r = forgotPassword(s.email)) {
                is Result.Success -> _state.update { it.copy(loading = false, successMessage = r.data) }
                is Result.Error -> _state.update { it.copy(loading = false, error = r.error.toUiMessage()) }
                Result.Loading -> Unit
            }
        }
    }
}
