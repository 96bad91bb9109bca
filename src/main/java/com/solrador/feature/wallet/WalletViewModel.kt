/*
 * Loads the wallet from the repository and publishes it as a read-only state stream for the screen
 * to observe. Creating the view model starts the first load. Each call to load turns on the
 * loading flag and waits for the repository. It then copies the wallet fields into the state, or
 * only clears the flag on error.
 */
package com.solrador.feature.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.domain.repository.WalletRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class WalletViewModel @Inject constructor(
    private val repo: WalletRepository
) : ViewModel() {

    private val _state = MutableStateFlow(WalletUiState())
    /**
     * Only this class writes to _state, and observers get a read-only view of the same flow.
     */
    val state: StateFlow<WalletUiState> = _state.asStateFlow()

    init { load() }

    fun load() {
        viewModelScope.launch {
            // update applies each change atomically against the current value, so overlapping
            // loads do not overwrite each other's field changes.
            _state.update { it.copy(loading = true) }
            // The coroutine suspends here until the repository answers, while the screen sees
            // loading as true.
            when (val r = repo.wallet()) {
                is Result.Success -> _state.update {
                    it.copy(
                        loading = false,
                        balance = r.data.balance,
                        available = r.data.available,
                        pending = r.data.pending,
                        bonusBalance = r.data.bonusBalance,
                        kycStatus = r.data.kycStatus,
                        transactions = r.data.transactions
                    )
                }
                is Result.Error -> _state.update { it.copy(loading = false) }
                // A Loading result changes nothing, so the loading flag set above stays true.
                Result.Loading -> Unit
            }
        }
    }
}
