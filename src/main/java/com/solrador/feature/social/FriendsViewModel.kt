/*
 * Holds the friends screen state in one StateFlow and fills it from the repository. refresh loads
 * friends, requests and recent players, onQuery runs a debounced search, and each friend action
 * stores its message, then reloads the lists and repeats the search.
 */
package com.solrador.feature.social

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.repository.FriendsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class FriendsViewModel @Inject constructor(
    private val repo: FriendsRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(FriendsUiState())
    val state: StateFlow<FriendsUiState> = _state.asStateFlow()

    init { refresh() }

    fun setTab(i: Int) { _state.update { it.copy(tab = i) } }

    fun refresh() = viewModelScope.launch {
        _state.update { it.copy(loading = true) }
        // The three calls run one after another; any non-Success result becomes an empty list, so
        // one failing call still lets the others fill the state.
        val f = (repo.friends() as? Result.Success)?.data.orEmpty()
        val r = (repo.requests() as? Result.Success)?.data
        val rp = (repo.recentPlayers() as? Result.Success)?.data.orEmpty()
        _state.update { it.copy(
            loading = false,
            friends = f,
            incoming = r?.incoming.orEmpty(),
            outgoing = r?.outgoing.orEmpty(),
            recentPlayers = rp,
        ) }
    }

    fun onQuery(q: String) {
        _state.update { it.copy(query = q) }
        viewModelScope.launch {
            delay(400)                                // debounce
            // Each keystroke launches its own job; after 400 ms only the job whose query is still
            // current goes on, so typing "abc" quickly searches once.
            if (_state.value.query != q) return@launch
            if (q.length < 3) { _state.update { it.copy(results = emptyList()) }; return@launch }
            val res = (repo.search(q) as? Result.Success)?.data.orEmpty()
            // The query may change while the search runs, so the result is dropped unless it still
            // matches.
            if (_state.value.query == q) _state.update { it.copy(results = res) } // ignore stale
        }
    }

    private fun act(block: suspend () -> Result<String>) = viewModelScope.launch {
        val r = block()
        // Success shows the repository's text and Error its UI message; any other result sets
        // message to null.
        val msg = (r as? Result.Success)?.data
            ?: (r as? Result.Error)?.error?.toUiMessage()
        _state.update { it.copy(message = msg) }
        refresh()
        // Repeats the current search so the results match the changed friend lists; this waits
        // through the 400 ms debounce again.
        if (_state.value.query.length >= 3) onQuery(_state.value.query)
    }

    fun accept(id: Int) = act { repo.accept(id) }
    fun decline(id: Int) = act { repo.decline(id) }
    fun remove(id: Int)  = act { repo.remove(id) }
    fun send(id: Int)    = act { repo.sendRequest(id) }

    fun consume() { _state.update { it.copy(message = null) } }
}
