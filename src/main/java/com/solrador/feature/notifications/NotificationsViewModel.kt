package com.solrador.feature.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.model.Notification
import com.solrador.domain.repository.NotificationRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class NotificationsUiState(
    val loading: Boolean = false,
    val items: List<Notification> = emptyList(),
    val error: String? = null,
) {
    val hasUnread: Boolean get() = items.any { !it.isRead }
}

/** The notification feed; marking read is optimistic and tells the app to refresh its badge. */
@HiltViewModel
class NotificationsViewModel @Inject constructor(
    private val repo: NotificationRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(NotificationsUiState())
    val state: StateFlow<NotificationsUiState> = _state.asStateFlow()

    /** Emits after the server accepted a read mark, so the unread count can be fetched again. */
    private val _unreadChanged = Channel<Unit>(Channel.CONFLATED)
    val unreadChanged: Flow<Unit> = _unreadChanged.receiveAsFlow()

    init { load() }

    /** Loads the feed; without [force] a load in flight or an already loaded feed is kept. */
    fun load(force: Boolean = false) {
        val s = _state.value
        if (s.loading || (!force && s.items.isNotEmpty())) return
        _state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            when (val r = repo.feed()) {
                is Result.Success -> _state.update { it.copy(loading = false, items = r.data) }
                is Result.Error -> _state.update { it.copy(loading = false, error = r.error.toUiMessage()) }
                Result.Loading -> Unit
            }
        }
    }

    fun markRead(id: Int) {
        _state.update { s -> s.copy(items = s.items.map { if (it.id == id) it.copy(isRead = true) else it }) }
        viewModelScope.launch {
            when (repo.markRead(id)) {
                is Result.Success -> _unreadChanged.send(Unit)
                is Result.Error -> load(force = true)
                Result.Loading -> Unit
            }
        }
    }

    fun markAllRead() {
        _state.update { s -> s.copy(items = s.items.map { it.copy(isRead = true) }) }
        viewModelScope.launch {
            when (repo.markAllRead()) {
                is Result.Success -> _unreadChanged.send(Unit)
                // The server kept them unread: show its copy again.
                is Result.Error -> load(force = true)
                Result.Loading -> Unit
            }
        }
    }
}
