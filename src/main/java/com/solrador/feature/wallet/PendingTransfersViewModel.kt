/*
 * Keeps the user's transfers in a StateFlow and cancels one transfer at a time. load launches
 * refresh, which marks loading, clears the error, and stores either the repository's list or a UI
 * message. cancel records the row id in cancelling, calls the repository, then reloads so rows
 * show the server's status.
 */
package com.solrador.feature.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.repository.TransferRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class PendingTransfersViewModel @Inject constructor(
  private val repo: TransferRepository,
) : ViewModel() {

  private val _state = MutableStateFlow(PendingTransfersUiState())
  val state: StateFlow<PendingTransfersUiState> = _state.asStateFlow()

  init { load() }

  fun load() {
    viewModelScope.launch { refresh() }
  }

  private suspend fun refresh() {
    _state.update { it.copy(loading = true, error = null) }
    when (val r = repo.pendingTransfers()) {
      is Result.Success -> _state.update {
        it.copy(loading = false, pending = r.data)
      }
      is Result.Error -> _state.update {
        it.copy(loading = false, error = r.error.toUiMessage())
      }
      // A Loading result changes nothing, so loading stays true.
      Result.Loading -> Unit
    }
  }

  fun cancel(transferId: String) {
    // While any cancel is in flight, further cancel calls are ignored, since cancelling is reset
    // only after the repository answers.
    if (_state.value.cancelling != null) return
    viewModelScope.launch {
      _state.update { it.copy(cancelling = transferId, error = null) }
      when (val r = repo.cancelPending(transferId)) {
        is Result.Success -> {
          _state.update { it.copy(cancelling = null) }
          load() // refresh from the source so the row reflects the new status
        }
        is Result.Error -> {
          // refresh sets error to null when it starts, so the cancel message is kept here and
          // applied only after it returns.
          val message = r.error.toUiMessage()
          _state.update { it.copy(cancelling = null) }
          // Reload on failure too so the list shows the server's current status, then show the
          // cancel error.
          refresh()
          _state.update { it.copy(error = message) }
        }
        Result.Loading -> Unit
      }
    }
  }

  fun clearError() { _state.update { it.copy(error = null) } }
}
