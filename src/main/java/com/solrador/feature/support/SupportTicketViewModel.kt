/*
 * Drives the ticket detail screen: loads a ticket from the support repository, sends replies and
 * close requests, and publishes each outcome as one immutable UI state. Every action launches a
 * coroutine in the view model's scope and merges its result into the shared state flow with atomic
 * updates. Replies and closes each set their own in-flight flag, report failures as a transient
 * message, and on success trigger a refresh without the spinner, so the conversation updates in
 * place.
 */
package com.solrador.feature.support

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.repository.SupportRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SupportTicketViewModel @Inject constructor(
    private val repo: SupportRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(SupportTicketUiState())
    val state: StateFlow<SupportTicketUiState> = _state.asStateFlow()

    /**
     * When showSpinner is false, loading is not set, so the default true from the initial state
     * clears only once the first Success or Error arrives.
     */
    fun refresh(ticketId: Int, showSpinner: Boolean = false) = viewModelScope.launch {
        if (showSpinner) _state.update { it.copy(loading = true, error = null) }
        when (val r = repo.ticket(ticketId)) {
            is Result.Success -> _state.update {
                it.copy(loading = false, detail = r.data, error = null)
            }
            // Keep the last-good conversation on a failure — only clear the
            // spinner. Surface an error only if we have nothing to show yet.
            is Result.Error -> _state.update {
                if (it.detail != null) it.copy(loading = false)
                else it.copy(loading = false, error = r.error.toUiMessage())
            }
            // A Loading result leaves the state untouched, so any spinner already showing stays
            // on.
            Result.Loading -> Unit
        }
    }

    /** Sends a reply and refreshes the ticket on success. */
    fun reply(ticketId: Int, message: String, onSent: () -> Unit) = viewModelScope.launch {
        // Only the trimmed text reaches the repository.
        val text = message.trim()
        _state.update { it.copy(sending = true, transientMessage = null) }
        when (val r = repo.reply(ticketId, text)) {
            is Result.Success -> {
                _state.update { it.copy(sending = false) }
                onSent()
                // refresh launches its own coroutine, so the reply job ends before the reload
                // finishes.
                refresh(ticketId)
            }
            is Result.Error -> _state.update {
                it.copy(sending = false, transientMessage = r.error.toUiMessage())
            }
            // A Loading outcome only clears the sending flag and shows no message.
            Result.Loading -> _state.update { it.copy(sending = false) }
        }
    }

    /** Requests closing the ticket and refreshes it on success. */
    fun close(ticketId: Int) = viewModelScope.launch {
        _state.update { it.copy(closing = true, transientMessage = null) }
        when (val r = repo.close(ticketId)) {
            is Result.Success -> {
                _state.update { it.copy(closing = false) }
                refresh(ticketId)
            }
            is Result.Error -> _state.update {
                it.copy(closing = false, transientMessage = r.error.toUiMessage())
            }
            Result.Loading -> _state.update { it.copy(closing = false) }
        }
    }
}
