/*
 * Loads achievements from the repository when the view model is created and again on each load
 * call, publishing progress and the result through a read-only state flow.
 */
package com.solrador.feature.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.solrador.core.common.Result
import com.solrador.domain.repository.GamesRepository

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
internal class AchievementsViewModel @Inject constructor(
    private val repo: GamesRepository,
) : ViewModel() {

    private val _s = MutableStateFlow(AchUi())
    val state: StateFlow<AchUi> = _s.asStateFlow()

    init { load() }

    fun load(): Job =
        viewModelScope.launch {
            // Copying keeps the previous info visible while a reload runs.
            _s.update { it.copy(loading = true) }
            // Any non-success result becomes null info, so failure and missing data look the same
            // to observers.
            val info = (repo.achievements() as? Result.Success)?.data
            _s.update { AchUi(loading = false, info = info) }
        }
}
