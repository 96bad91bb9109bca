/*
 * Holds the create-tournament form in one StateFlow that the setters edit, submit validates and
 * sends, and consumeCreated clears. Each setter drops its own field's error as the user edits.
 * submit checks the fields locally before calling the repository, so the server only sees forms
 * that pass those checks.
 */
package com.solrador.feature.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.AppError
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.repository.TournamentRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CreateTournamentViewModel @Inject constructor(
    private val repo: TournamentRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(CreateTournamentUiState())
    val state: StateFlow<CreateTournamentUiState> = _state.asStateFlow()

    fun setName(v: String) = _state.update {
        it.copy(name = v, fieldErrors = it.fieldErrors - "name", generalError = null)
    }
    fun setSize(v: Int) = _state.update {
        it.copy(size = v, fieldErrors = it.fieldErrors - "size")
    }
    fun setMode(v: String) = _state.update { it.copy(mode = v) }
    /**
     * Keeps only digits and dots, so "1,5 FC" becomes "15"; "1.2.3" survives and later fails
     * parsing.
     */
    fun setEntryFee(v: String) =
        _state.update {
            it.copy(
                entryFee = v.filter { ch -> ch.isDigit() || ch == '.' },
                fieldErrors = it.fieldErrors - "entry_fee",
                generalError = null,
            )
        }

    fun submit() {
        val s = _state.value
        // busy is set only inside the launched coroutine, so this blocks a second submit only once
        // that update has run.
        if (s.busy) return

        val errors = buildMap {
            if (s.name.isBlank()) put("name", "Enter a name.")
            val fee = s.entryFee.toDoubleOrNull()
            if (fee == null || fee < 1.0) put("entry_fee", "Entry fee must be at least 1 FC.")
        }
        if (errors.isNotEmpty()) { _state.update { it.copy(fieldErrors = errors) }; return }

        viewModelScope.launch {
            _state.update { it.copy(busy = true, fieldErrors = emptyMap(), generalError = null) }
            // Uses the snapshot s taken at entry, not later edits.
            when (val r = repo.create(s.name.trim(), s.size, s.mode, s.entryFee.toDouble())) {
                is com.solrador.core.common.Result.Success ->
                    _state.update { it.copy(busy = false, createdId = r.data) }
                is com.solrador.core.common.Result.Error -> {
                    val e = r.error
                    // Validation errors replace all field errors with the server's map.
                    if (e is AppError.Validation) {
                        _state.update { it.copy(busy = false, fieldErrors = e.fields, generalError = e.msg) }
                    } else {
                        _state.update { it.copy(busy = false, generalError = e.toUiMessage()) }
                    }
                }
                // Loading results leave state unchanged.
                com.solrador.core.common.Result.Loading -> Unit
            }
        }
    }

    /**
     * Clears createdId back to null once the screen has handled it.
     */
    fun consumeCreated() = _state.update { it.copy(createdId = null) }
}
