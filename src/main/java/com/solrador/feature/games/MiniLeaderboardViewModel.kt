package com.solrador.feature.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.domain.repository.GamesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MiniLeaderboardViewModel @Inject constructor(
    private val repo: GamesRepository,
) : ViewModel() {

    private val mutableState = MutableStateFlow(MiniLbState())
    val state: StateFlow<MiniLbState> = mutableState.asStateFlow()

    init { load() }

    fun load() = viewModelScope.launch {
        // Copying keeps the previous items on screen while the reload runs.
        mutableState.update { it.copy(loading = true) }
        // Anything other than a successful result keeps the previously loaded rows.
        val result = repo.miniLeaderboard()
        // On success, builds a fresh state rather than copying, so any other MiniLbState fields
        // return to their defaults after each load.
        if (result is Result.Success) {
            mutableState.update { MiniLbState(loading = false, rows = result.data) }
        } else {
            mutableState.update { it.copy(loading = false) }
        }
    }
}
