/*
 * Fills two read-only StateFlows, the preferred currency and the agent flag, from two independent
 * coroutines that run on creation and again on each load() call. A missing, blank or "FC"
 * preferred code yields null. Any other code is matched, ignoring case, against the wallet
 * currency list.
 */
package com.solrador.app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.domain.model.Currency
import com.solrador.domain.repository.AgentRepository
import com.solrador.domain.repository.SettingsRepository
import com.solrador.domain.repository.WalletRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Resolves the user's preferred (fiat) currency from the saved account
 * profile, and whether the user is an agent.
 */
@HiltViewModel
class MenuHubViewModel @Inject constructor(
    private val settingsRepo: SettingsRepository,
    private val walletRepo: WalletRepository,
    private val agentRepo: AgentRepository,
) : ViewModel() {
    private val _preferred = MutableStateFlow<Currency?>(null)
    val preferred: StateFlow<Currency?> = _preferred.asStateFlow()

    /** Checked once per load: anything but isAgent=true (including an
     *  error) leaves this false. */
    private val _isAgent = MutableStateFlow(false)
    val isAgent: StateFlow<Boolean> = _isAgent.asStateFlow()

    init { load() }

    fun load() {
        viewModelScope.launch {
            val settings = (settingsRepo.load() as? Result.Success)?.data
            // A failed settings load or a missing profile falls back to "FC", which clears the
            // preference.
            val code = settings?.profile?.preferredCurrency ?: "FC"
            // Case is ignored, so "fc" also counts as no preference.
            if (code.isBlank() || code.equals("FC", true)) {
                _preferred.value = null
                return@launch
            }
            // A failed currency fetch gives an empty list, so a code such as "USD" then resolves
            // to null.
            val all = (walletRepo.currencies() as? Result.Success)?.data ?: emptyList()
            // The first case-insensitive match wins; no match leaves null.
            _preferred.value = all.firstOrNull { it.code.equals(code, true) }
        }
        // Runs alongside the currency lookup, so either flow may update first.
        viewModelScope.launch {
            _isAgent.value = (agentRepo.getAgent() as? Result.Success)?.data?.isAgent == true
        }
    }
}
