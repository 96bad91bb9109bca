/*
 * Joins a bet by a typed code and exposes progress as one state flow: join checks the input, marks
 * the state busy, calls the repository and stores the outcome message, which the screen clears
 * with consume after showing it.
 */
package com.solrador.feature.betting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.repository.BettingRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class JoinWithCodeViewModel @Inject constructor(
    private val repo: BettingRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(JoinCodeState())
    val state = _state.asStateFlow()

    fun join(code: String, prediction: String) {
        // A blank code is rejected at once with a message and no coroutine, so busy never turns
        // on.
        if (code.isBlank()) { _state.update { it.copy(message = "Enter a code") }; return }
        viewModelScope.launch {
            _state.update { it.copy(busy = true, message = null) }
            // Only the code is trimmed; the prediction is passed as given.
            when (val r = repo.joinByCode(code.trim(), prediction)) {
                is Result.Success -> _state.update { it.copy(busy = false, done = true, message = r.data.message) }
                is Result.Error -> _state.update { it.copy(busy = false, message = r.error.toUiMessage()) }
                else -> Unit
            }
        }
    }

    fun consume() = _state.update { it.copy(message = null) }
}
