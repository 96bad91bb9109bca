/*
 * Fetches rooms from the community repository in the view model's scope and publishes them as a
 * read-only state flow. State starts with loading set to true, so the first load clears that flag
 * whether or not the fetch succeeds.
 */
package com.solrador.feature.social

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.solrador.core.common.Result
import com.solrador.domain.repository.CommunityRepository

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class RoomsListViewModel @Inject constructor(
    private val repo: CommunityRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(RoomsListUiState())
    val state: StateFlow<RoomsListUiState> = _state.asStateFlow()

    /**
     * Returns the launched Job. When showSpinner is false, the loading flag is left as it is until
     * the fetch ends.
     */
    fun load(showSpinner: Boolean = false): Job = viewModelScope.launch {
        if (showSpinner) _state.update { it.copy(loading = true) }
        val r = repo.rooms()
        // Any non-success result just clears the spinner and keeps the current rooms
        val rooms = (r as? Result.Success)?.data
        if (rooms != null) {
            _state.update { it.copy(loading = false, rooms = rooms) }
        } else {
            _state.update { it.copy(loading = false) }
        }
    }
}
