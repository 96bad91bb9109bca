/*
 * Drives the support tickets screen by keeping one SupportUiState in a StateFlow that every action
 * replaces through update. The first load starts at construction, and both filter changes and
 * successful creation call refresh, which fetches tickets for the stored status filter. Creation
 * checks the input locally first, then sends trimmed values to the repository and maps its result
 * onto the compose dialog's fields.
 */
package com.solrador.feature.support

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.AppError
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.model.TicketCategory
import com.solrador.domain.model.TicketPriority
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
class SupportViewModel @Inject constructor(
    private val repo: SupportRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(SupportUiState())
    val state: StateFlow<SupportUiState> = _state.asStateFlow()

    private var refreshJob: Job? = null

    init { refresh(showSpinner = true) }

    fun refresh(showSpinner: Boolean = false) {
        // Cancelling the previous fetch keeps an older, slower response from overwriting tickets
        // loaded for a newer filter.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            // The refreshing indicator shows only for a non-spinner refresh over a list that
            // already has tickets, so refresh() on an empty list sets neither flag.
            _state.update { it.copy(loading = showSpinner, refreshing = !showSpinner && it.tickets.isNotEmpty(), error = null) }
            when (val r = repo.tickets(_state.value.statusFilter)) {
                is Result.Success -> _state.update {
                    it.copy(loading = false, refreshing = false, tickets = r.data.tickets,
                        unreadCount = r.data.unreadCount, error = null)
                }
                is Result.Error -> _state.update {
                    it.copy(loading = false, refreshing = false, error = r.error.toUiMessage())
                }
                Result.Loading -> Unit
            }
        }
    }

    fun setFilter(status: String?) {
        // Reselecting the current filter does nothing and starts no fetch.
        if (_state.value.statusFilter == status) return
        // The filter is stored before refresh because refresh reads it from state.
        _state.update { it.copy(statusFilter = status) }
        refresh(showSpinner = true)
    }

    fun openCompose() =
        _state.update { it.copy(composeOpen = true, createError = null, fieldErrors = emptyMap()) }

    fun dismissCompose() {
        // The dialog cannot close while a create request is in flight.
        if (_state.value.creating) return
        _state.update { it.copy(composeOpen = false, createError = null, fieldErrors = emptyMap()) }
    }

    fun create(
        subject: String,
        category: TicketCategory,
        priority: TicketPriority,
        message: String,
        onCreated: (Int) -> Unit,
    ) {
        val errs = buildMap {
            val s = subject.trim()
            when {
                s.isEmpty() -> put("subject", "Subject is required.")
                // Length is checked after trimming, so 200 characters with surrounding spaces pass
                // and 201 fail.
                s.length > 200 -> put("subject", "Subject must be 200 characters or fewer.")
            }
            if (message.trim().isEmpty()) put("message", "Message cannot be empty.")
        }
        if (errs.isNotEmpty()) {
            _state.update { it.copy(fieldErrors = errs, createError = null) }
            return
        }
        viewModelScope.launch {
            _state.update { it.copy(creating = true, createError = null, fieldErrors = emptyMap()) }
            when (val r = repo.create(subject.trim(), category.wire, priority.wire, message.trim())) {
                is Result.Success -> {
                    // The dialog closes, the list reloads without the full spinner, and then the
                    // caller gets the Int from the success result.
                    _state.update { it.copy(composeOpen = false, creating = false) }
                    refresh()
                    onCreated(r.data)
                }
                is Result.Error -> {
                    // Server field errors go to per-field messages, and the general createError
                    // appears only when no field map came back.
                    val fields = (r.error as? AppError.Validation)?.fields ?: emptyMap()
                    _state.update {
                        it.copy(creating = false, fieldErrors = fields,
                            createError = if (fields.isEmpty()) r.error.toUiMessage() else null)
                    }
                }
                Result.Loading -> _state.update { it.copy(creating = false) }
            }
        }
    }
}
