/*
 * Keeps the search sheet's state in one StateFlow: leagues are fetched once when the model is
 * created, and player hits are replaced on each query. Each searchPlayers call cancels the
 * previous search job, so only the newest term starts a request. A failed league fetch leaves the
 * list empty.
 */
package com.solrador.feature.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.domain.repository.LeaguesRepository
import com.solrador.domain.repository.SearchRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Drives the Search sheet: leagues loaded once on creation, players searched remotely. */
@HiltViewModel
class SearchViewModel @Inject constructor(
    private val leaguesRepo: LeaguesRepository,
    private val searchRepo: SearchRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(SearchUiState())
    val state: StateFlow<SearchUiState> = _state.asStateFlow()
    private var job: Job? = null

    init {
        viewModelScope.launch {
            (leaguesRepo.available() as? Result.Success)?.data?.let { leagues ->
                _state.update { it.copy(leagues = leagues) }
            }
        }
    }

    /** Player search — only queries once the trimmed term is at least 2 characters. */
    fun searchPlayers(q: String) {
        // Cancelling before the length check also stops a running search when the new term is too
        // short.
        job?.cancel()
        val term = q.trim()
        // For example, " a " trims to "a" (length 1) and clears the hits, while "ab" is searched.
        if (term.length < 2) {
            _state.update { it.copy(players = emptyList(), loadingPlayers = false) }
            return
        }
        job = viewModelScope.launch {
            _state.update { it.copy(loadingPlayers = true) }
            // Any non-Success result gives an empty list, the same as finding no matches.
            val r = (searchRepo.searchUsers(term) as? Result.Success)?.data.orEmpty()
            _state.update { it.copy(players = r, loadingPlayers = false) }
        }
    }
}
