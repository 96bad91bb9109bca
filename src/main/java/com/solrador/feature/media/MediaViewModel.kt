/*
 * Loads the full FanbetTv content from DashboardRepository into a StateFlow of MediaState, once at
 * construction and again on each load call. Any result other than success falls back to a default
 * FanbetTvContent, so no error ever reaches the state.
 */
package com.solrador.feature.media

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.domain.model.FanbetTvContent
import com.solrador.domain.repository.DashboardRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MediaViewModel @Inject constructor(
    private val repo: DashboardRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(MediaState())
    val state: StateFlow<MediaState> = _state.asStateFlow()

    init { load() }

    /**
     * The returned Job lets callers join or cancel it; overlapping calls are not cancelled, so
     * whichever finishes last sets content.
     */
    fun load(): Job = viewModelScope.launch {
        _state.update { it.copy(loading = true) }
        val c = (repo.fanbetTvFull() as? Result.Success)?.data ?: FanbetTvContent()
        _state.update { MediaState(loading = false, content = c) }
    }
}
