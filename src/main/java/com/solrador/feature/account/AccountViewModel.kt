/*
 * Loads the account screen's data and runs password changes, publishing every result into one
 * StateFlow of AccountUiState. load runs once from init and fetches profile and stats first, then
 * dice stats and achievements in turn, each merged with update so other fields survive.
 * changePassword sets pwBusy around the settings call and stores the outcome; consumePw clears the
 * message once shown.
 */
package com.solrador.feature.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.repository.DashboardRepository
import com.solrador.domain.repository.DiceRepository
import com.solrador.domain.repository.GamesRepository
import com.solrador.domain.repository.SettingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AccountViewModel @Inject constructor(
    private val repo: DashboardRepository,
    private val settings: SettingsRepository,
    private val dice: DiceRepository,
    private val games: GamesRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(AccountUiState())
    val state: StateFlow<AccountUiState> = _state.asStateFlow()

    init { load() }

    /**
     * Never sets loading back to true, so later calls refresh fields in place.
     */
    fun load(): Job = viewModelScope.launch {
        val profile = repo.profile()
        if (profile is Result.Success) {
            // The success payload is destructured into profile and stats; a null payload leaves
            // both unchanged.
            profile.data?.let { (p, s) ->
                _state.update { it.copy(profile = p, stats = s) }
            }
        }
        // Cleared after the profile fetch, even when it fails, so the screen shows before the dice
        // and achievement fetches finish.
        _state.update { it.copy(loading = false) }
        // Failed sub-fetches are ignored; dice stats are only shown once a game was played.
        val diceStats = dice.stats()
        if (diceStats is Result.Success) {
            diceStats.data?.takeIf { it.games > 0 }?.let { s -> _state.update { it.copy(diceStats = s) } }
        }
        val achievements = games.achievements()
        if (achievements is Result.Success) {
            achievements.data?.let { a -> _state.update { it.copy(achievements = a) } }
        }
    }

    fun changePassword(current: String, new: String): Job = viewModelScope.launch {
        _state.update { it.copy(pwBusy = true) }
        when (val r = settings.changePassword(current, new)) {
            is Result.Success -> _state.update { it.copy(pwBusy = false, pwMessage = r.data, pwSuccess = true) }
            is Result.Error -> _state.update { it.copy(pwBusy = false, pwMessage = r.error.toUiMessage(), pwSuccess = false) }
            Result.Loading -> Unit
        }
    }

    /**
     * pwSuccess is kept, so only the message is one-shot.
     */
    fun consumePw() = _state.update { it.copy(pwMessage = null) }
}
