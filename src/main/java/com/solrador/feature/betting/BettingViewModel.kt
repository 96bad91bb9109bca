/*
 * Holds the betting screen's state in one StateFlow and fills it by loading recent bets and smart
 * history side by side. Loading runs once at construction and can be started again. Each run sets
 * the loading flag, awaits both fetches, then writes bets and stats or an error message, plus
 * smart history, into one state copy.
 */
package com.solrador.feature.betting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.repository.BettingRepository
import com.solrador.domain.repository.GamesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class BettingViewModel @Inject constructor(
    private val repo: BettingRepository,
    private val games: GamesRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(BettingUiState())
    val state: StateFlow<BettingUiState> = _state.asStateFlow()

    init { load() }

    /**
     * Only the tab index changes; loaded data stays as it is.
     */
    fun setTab(t: Int) { _state.update { it.copy(tab = t) } }

    fun load() {
        viewModelScope.launch {
            // Clearing error here means a retry hides the earlier failure while the new fetch
            // runs.
            _state.update { it.copy(loading = true, error = null) }
            coroutineScope {
                // Fetch recent bets and smart-contract history in parallel
                val betsDef = async { repo.recentBets(40) }
                val smartDef = async { games.smartHistory() }
                val bets = betsDef.await()
                // A failed smart-history fetch is never shown and becomes an empty list, so only
                // the bets result decides between success and error.
                val smart = (smartDef.await() as? Result.Success)?.data ?: emptyList()
                when (bets) {
                    is Result.Success -> _state.update {
                        // The bets result is a pair: the bet list first, the stats second.
                        it.copy(
                            loading = false,
                            bets = bets.data.first,
                            stats = bets.data.second,
                            smartBets = smart,
                        )
                    }
                    is Result.Error -> _state.update {
                        it.copy(
                            loading = false,
                            error = bets.error.toUiMessage(),
                            smartBets = smart,
                        )
                    }
                    // A Loading result changes nothing, so the loading flag set above stays true.
                    Result.Loading -> Unit
                }
            }
        }
    }
}
