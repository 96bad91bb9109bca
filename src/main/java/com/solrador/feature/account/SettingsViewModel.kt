/*
 * Drives the settings screen: each call launches a coroutine in viewModelScope that sets a busy
 * flag in one StateFlow, awaits the repository, then writes back the result. Loading starts when
 * the view model is built, and saves publish a message that the UI clears with consumeMessage.
 */
package com.solrador.feature.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.repository.SettingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val repo: SettingsRepository,
) : ViewModel() {

    /**
     * Private mutable source; callers only get the read-only view below, so every change goes
     * through this class.
     */
    private val _state = MutableStateFlow(SettingsUiState())
    val state: StateFlow<SettingsUiState> = _state.asStateFlow()

    init { load() }

    fun load(): Job = viewModelScope.launch {
        // update applies each copy atomically, so fields written by other coroutines in the
        // meantime are not lost.
        _state.update { it.copy(loading = true) }
        when (val r = repo.load()) {
            is Result.Success -> _state.update { it.copy(loading = false, data = r.data) }
            is Result.Error -> _state.update { it.copy(loading = false, message = r.error.toUiMessage()) }
            is Result.Loading -> Unit
        }
    }

    fun saveProfile(
        fullName: String,
        email: String,
        phone: String,
        teamId: Int,
        currencyCode: String,
    ): Job = viewModelScope.launch {
        _state.update { it.copy(saving = true) }
        // A Success yields a fixed confirmation; an Error uses its UI message, falling back to a
        // generic one when that is null.
        val msg = when (val r = repo.saveProfile(fullName, email, phone, teamId, currencyCode)) {
            is Result.Success -> "Profile saved"
            is Result.Error -> r.error.toUiMessage() ?: "Could not save"
            else -> "Could not save"
        }
        _state.update { it.copy(saving = false, message = msg) }
    }

    fun saveSecurity(authMethod: String): Job = viewModelScope.launch {
        _state.update { it.copy(saving = true) }
        val msg = when (val r = repo.saveSecurity(authMethod)) {
            is Result.Success -> "Security updated"
            is Result.Error -> r.error.toUiMessage() ?: "Could not save"
            else -> "Could not save"
        }
        _state.update { it.copy(saving = false, message = msg) }
    }

    /**
     * Call after the message is shown so it is not shown again.
     */
    fun consumeMessage() { _state.update { it.copy(message = null) } }
}
