/*
 * Holds the leaderboard screen's state in one StateFlow. At creation, one coroutine fetches the
 * global leaderboard and then the user's leagues. The friends leaderboard is fetched only when tab
 * 1 is selected. Any repository result other than Result.Success becomes an empty list, so
 * failures show as empty rows rather than an error.
 */
package com.solrador.feature.leagues

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.domain.repository.DashboardRepository
import com.solrador.domain.repository.LeaguesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LeaderboardViewModel @Inject constructor(
    private val repo: DashboardRepository,
    private val leagues: LeaguesRepository,
) : ViewModel() {
    private val _state = MutableStateFlow(LeaderboardUiState())
    val state: StateFlow<LeaderboardUiState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            val rows = (repo.leaderboard() as? Result.Success)?.data.orEmpty()
            val mine = (leagues.mine() as? Result.Success)?.data.orEmpty()
            _state.update { it.copy(rows = rows, myLeagues = mine, loading = false) }
        }
    }

    fun setTab(tab: Int) {
        _state.update { it.copy(tab = tab) }
        // The friends tab loads its rows lazily, once.
        if (tab == 1 && _state.value.friendRows.isEmpty() && !_state.value.friendsLoading) loadFriends()
    }

    private fun loadFriends() {
        // friendsLoading is set before the coroutine starts, so another setTab(1) during the fetch
        // skips loading; an empty friends result leaves friendRows empty, so the next switch to
        // tab 1 fetches again.
        _state.update { it.copy(friendsLoading = true) }
        viewModelScope.launch {
            val rows = (repo.leaderboard("friends") as? Result.Success)?.data.orEmpty()
            _state.update { it.copy(friendRows = rows, friendsLoading = false) }
        }
    }
}
