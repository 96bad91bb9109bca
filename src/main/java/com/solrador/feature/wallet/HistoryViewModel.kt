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
class HistoryViewModel @Inject constructor(
  private val repo: WalletRepository,
) : ViewModel() {

  private val _state = MutableStateFlow(HistoryUiState())
  val state: StateFlow<HistoryUiState> = _state.asStateFlow()

  /**
   * Fetched once when the ViewModel is created; nothing here reloads it.
   */
  init {
    viewModelScope.launch {
      when (val r = repo.wallet()) {
        is Result.Success -> _state.update {
          // Either a null wallet or null transactions yields an empty list, so transactions is never null.
          it.copy(loading = false, transactions = r.data?.transactions ?: emptyList())
        }
        // No error banner on the history screen; a failed fetch shows an empty list.
        else -> _state.update { it.copy(loading = false, transactions = emptyList()) }
      }
    }
  }
}
