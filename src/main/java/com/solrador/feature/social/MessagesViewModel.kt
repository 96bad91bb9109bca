/*
 * Loads conversations and friends from the messaging repository into one observable state, running
 * once on creation and again after marking everything read. Each load flags loading, fetches both
 * lists one after the other, then publishes them together with loading cleared.
 */
package com.solrador.feature.social

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.domain.repository.MessagingRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MessagesViewModel @Inject constructor(
    private val repo: MessagingRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(MessagesUiState())
    val state: StateFlow<MessagesUiState> = _state.asStateFlow()

    init { load() }

    fun load() {
        viewModelScope.launch {
            _state.update { it.copy(loading = true) }
            // Any result that is not a success becomes an empty list, so a failed fetch looks the
            // same as having none.
            val convs   = (repo.conversations() as? Result.Success)?.data ?: emptyList()
            val friends = (repo.friends()       as? Result.Success)?.data ?: emptyList()
            _state.update { it.copy(loading = false, conversations = convs, friends = friends) }
        }
    }

    /**
     * load starts only after markAllRead finishes, because both run in sequence in one coroutine.
     */
    fun markAllRead() { viewModelScope.launch { repo.markAllRead(); load() } }
}
