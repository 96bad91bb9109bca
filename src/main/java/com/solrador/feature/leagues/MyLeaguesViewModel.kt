/*
 * Loads the user's leagues when created and lets the user leave one, exposing the list, a loading
 * flag and a one-shot message through a single StateFlow. A successful leave stores the returned
 * text as the message and then reloads the whole list.
 */
package com.solrador.feature.leagues

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.repository.LeaguesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MyLeaguesViewModel @Inject constructor(
    private val repo: LeaguesRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(MyLeaguesUiState())
    val state: StateFlow<MyLeaguesUiState> = _state.asStateFlow()

    init { load() }

    fun load() = viewModelScope.launch {
        _state.update { it.copy(loading = true) }
        when (val res = repo.mine()) {
            is Result.Success -> _state.update { it.copy(loading = false, leagues = res.data) }
            is Result.Error -> _state.update { it.copy(loading = false, message = res.error.toUiMessage()) }
            Result.Loading -> Unit
        }
    }

    fun leave(id: Int, confirmNoRefund: Boolean) = viewModelScope.launch {
        when (val res = repo.leave(id, confirmNoRefund)) {
            is Result.Success -> { _state.update { it.copy(message = res.data) }; load() }
            is Result.Error -> _state.update { it.copy(message = res.error.toUiMessage()) }
            Result.Loading -> Unit
        }
    }

    fun consumeMessage() { _state.update { it.copy(message = null) } }
}
