/*
 * Keeps notification and privacy settings in one state flow, loads both at construction and saves
 * edits optimistically. A load fetches notification settings, then privacy settings, in one
 * coroutine, and a failed save calls it again to replace local edits with stored values. An edit
 * shows the transformed value at once, then takes the copy the repository returns.
 */
package com.solrador.feature.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.domain.model.NotificationPrefs
import com.solrador.domain.model.PrivacySettings
import com.solrador.domain.repository.NotificationRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class NotificationPrefsViewModel @Inject constructor(
    private val repo: NotificationRepository,
) : ViewModel() {

    /**
     * Written only through update, which retries its lambda atomically against concurrent writers.
     */
    private val _state = MutableStateFlow(NotificationPrefsUiState())
    val state: StateFlow<NotificationPrefsUiState> = _state.asStateFlow()

    init { load() }

    fun load() = viewModelScope.launch {
        // Only the loading flag is reset, so the old settings stay visible until the fetch
        // returns.
        _state.update { it.copy(loading = true) }
        when (val r = repo.prefs()) {
            is Result.Success -> _state.update { it.copy(loading = false, prefs = r.data) }
            is Result.Error   -> _state.update { it.copy(loading = false) }
            Result.Loading -> Unit
        }
        // The privacy fetch starts only after the prefs call completes and never touches loading;
        // if it fails, the current privacy value is kept.
        when (val p = repo.privacy()) {
            is Result.Success -> _state.update { it.copy(privacy = p.data) }
            else -> Unit
        }
    }

    /** Optimistic update: flip the local state immediately, then push. */
    fun update(transform: (NotificationPrefs) -> NotificationPrefs) {
        // The transform sees the latest local value, which may already hold an unconfirmed edit.
        val next = transform(_state.value.prefs)
        _state.update { it.copy(prefs = next) }
        viewModelScope.launch {
            when (val r = repo.savePrefs(next)) {
                is Result.Success -> _state.update { it.copy(prefs = r.data) }
                is Result.Error   -> load()   // revert to server truth
                Result.Loading -> Unit
            }
        }
    }

    fun updatePrivacy(transform: (PrivacySettings) -> PrivacySettings) {
        val next = transform(_state.value.privacy)
        _state.update { it.copy(privacy = next) }
        viewModelScope.launch {
            when (val r = repo.savePrivacy(next)) {
                is Result.Success -> _state.update { it.copy(privacy = r.data) }
                is Result.Error   -> load()   // revert to server truth
                Result.Loading -> Unit
            }
        }
    }
}
