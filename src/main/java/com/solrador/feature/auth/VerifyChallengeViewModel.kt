package com.solrador.feature.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.usecase.VerifyChallengeUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The code typed for a login challenge, and whether it has been accepted. */
data class VerifyChallengeUiState(
    val code: String = "",
    val loading: Boolean = false,
    val error: String? = null,
    val verified: Boolean = false,
)

/** Answers a login challenge (e-mailed one-time code or 2FA code); success signs the user in. */
@HiltViewModel
class VerifyChallengeViewModel @Inject constructor(
    private val verify: VerifyChallengeUseCase,
) : ViewModel() {
    private val _state = MutableStateFlow(VerifyChallengeUiState())
    val state: StateFlow<VerifyChallengeUiState> = _state.asStateFlow()

    fun onCode(value: String) = _state.update { it.copy(code = value, error = null) }

    fun submit(challengeId: String) {
        val s = _state.value
        // Ignores taps while a check is in flight or after success.
        if (s.loading || s.verified) return
        _state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            when (val r = verify(challengeId, s.code)) {
                is Result.Success -> _state.update { it.copy(loading = false, verified = true) }
                is Result.Error -> _state.update { it.copy(loading = false, error = r.error.toUiMessage()) }
                Result.Loading -> Unit
            }
        }
    }
}
