/*
 * Exposes one bet's detail, with loading, busy and message flags, for a screen, and runs a
 * forfeit. load fetches the detail from DashboardRepository. forfeit calls BetsRepository,
 * publishes a message, and on success calls load again. The message persists until consumeMessage
 * clears it.
 */
package com.solrador.feature.betting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.model.BetDetail
import com.solrador.domain.repository.BetsRepository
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
class BetDetailViewModel @Inject constructor(
    private val repo: DashboardRepository,
    private val betsRepo: BetsRepository
) : ViewModel() {

    private val _state = MutableStateFlow<BetDetail?>(null)
    val state = _state.asStateFlow()
    /**
     * Starts true, so the screen reads as loading before load is first called.
     */
    private val _loading = MutableStateFlow(true)
    val loading = _loading.asStateFlow()
    private val _busy = MutableStateFlow(false)
    val busy = _busy.asStateFlow()
    private val _message = MutableStateFlow<String?>(null)
    val message = _message.asStateFlow()

    fun load(betId: Int) = viewModelScope.launch {
        _loading.update { true }
        // Any non-Success result sets null, dropping detail from an earlier load.
        _state.update { (repo.betDetail(betId) as? Result.Success)?.data }
        _loading.update { false }
    }

    /** Forfeit. Reloads the detail on success and surfaces [message]. */
    fun forfeit(betId: Int, onSuccess: () -> Unit = {}) = viewModelScope.launch {
        _busy.update { true }
        val r = betsRepo.forfeitBet(betId)
        _busy.update { false }
        // A Success result carries the message text itself in its data.
        _message.update {
            when (r) {
                is Result.Success -> r.data
                is Result.Error -> r.error.toUiMessage()
                else -> null
            }
        }
        // load starts its own coroutine, so onSuccess runs before the reload finishes.
        if (r is Result.Success) { load(betId); onSuccess() }
    }

    fun consumeMessage() = _message.update { null }
}
