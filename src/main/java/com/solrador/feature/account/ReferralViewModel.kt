/*
 * Fetches the referral at construction and on every later load call, and exposes progress, the
 * result and a display message for failures through one state flow.
 */
package com.solrador.feature.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.repository.ReferralRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ReferralViewModel @Inject constructor(
    private val repo: ReferralRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(ReferralUiState())
    val state: StateFlow<ReferralUiState> = _state.asStateFlow()

    init { load() }

    fun load() = viewModelScope.launch {
        // Each load clears the old error, so a retry doesn't show a stale message; an earlier
        // referral stays until it is replaced.
        _state.update { it.copy(loading = true, error = null) }
        when (val r = repo.getReferral()) {
            is Result.Success -> _state.update { it.copy(loading = false, referral = r.data) }
            is Result.Error   -> _state.update { it.copy(loading = false, error = r.error.toUiMessage()) }
            // A Loading result changes nothing, so loading stays true.
            Result.Loading -> Unit
        }
    }
}
