/*
 * Holds the PIN settings screen state in one StateFlow and updates it from WalletRepository calls.
 * Those calls load the PIN status when the ViewModel is created, set or change the PIN, and run a
 * two-step recovery. In that recovery, a password yields a challenge whose token, sent with a code
 * and the new PIN twice, completes it. Each call launches in viewModelScope and sets a loading or
 * busy flag with error cleared. It then maps Success into state fields and Error into a UI
 * message. Completing recovery needs the challenge that startRecovery stored.
 */
package com.solrador.feature.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.repository.WalletRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class PinSettingsViewModel @Inject constructor(private val repo: WalletRepository) : ViewModel() {
  private val _state = MutableStateFlow(PinSettingsUiState())
  val state: StateFlow<PinSettingsUiState> = _state.asStateFlow()

  /**
   * Status is fetched once on creation; load can be called again to refresh it.
   */
  init { load() }

  fun load() = viewModelScope.launch {
    _state.update { it.copy(loading = true, error = null) }
    when (val r = repo.pinStatus()) {
      is Result.Success -> _state.update {
        it.copy(
          loading = false,
          pinSet = r.data.pinSet,
          locked = r.data.locked,
          withdrawalHoldUntil = r.data.withdrawalHold?.expiresAt,
        )
      }
      is Result.Error -> _state.update { it.copy(loading = false, error = r.error.toUiMessage()) }
      Result.Loading -> Unit
    }
  }

  /**
   * currentPin goes to setPin exactly as given, null included.
   */
  fun save(newPin: String, currentPin: String?) = viewModelScope.launch {
    _state.update { it.copy(busy = true, error = null) }
    // Nothing here resets done once it is true.
    when (val r = repo.setPin(pin = newPin, currentPin = currentPin)) {
      is Result.Success -> _state.update { it.copy(busy = false, done = true) }
      is Result.Error -> _state.update { it.copy(busy = false, error = r.error.toUiMessage()) }
      Result.Loading -> Unit
    }
  }

  fun clearError() = _state.update { it.copy(error = null) }

  /**
   * Opening and closing both drop any stored challenge and hold time, so each recovery begins
   * again from the password step.
   */
  fun openRecovery() = _state.update {
    it.copy(recoveryOpen = true, recoveryChallenge = null, error = null, recoveryHoldUntil = null)
  }

  fun closeRecovery() = _state.update {
    it.copy(recoveryOpen = false, recoveryChallenge = null, error = null, recoveryHoldUntil = null)
  }

  fun startRecovery(password: String) = viewModelScope.launch {
    _state.update { it.copy(busy = true, error = null) }
    when (val r = repo.startPinRecovery(password)) {
      is Result.Success -> _state.update { it.copy(busy = false, recoveryChallenge = r.data) }
      is Result.Error -> _state.update { it.copy(busy = false, error = r.error.toUiMessage()) }
      Result.Loading -> Unit
    }
  }

  /**
   * The challenge is read from state before busy is set, so this depends on a prior successful
   * startRecovery that no open or close has since cleared.
   */
  fun completeRecovery(code: String, pin: String, confirmPin: String) = viewModelScope.launch {
    // Nothing to complete without an active recovery challenge.
    val challenge = _state.value.recoveryChallenge ?: return@launch
    _state.update { it.copy(busy = true, error = null) }
    when (val r = repo.completePinRecovery(challengeToken = challenge.token, code = code, pin = pin, confirmPin = confirmPin)) {
      is Result.Success -> _state.update {
        // Marks the PIN as set and unlocked without reloading status. The returned hold time fills
        // both hold fields, and clearing the challenge makes any repeat call return early.
        it.copy(
          busy = false,
          pinSet = true,
          locked = false,
          withdrawalHoldUntil = r.data.withdrawalHoldUntil,
          recoveryHoldUntil = r.data.withdrawalHoldUntil,
          recoveryChallenge = null,
        )
      }
      is Result.Error -> _state.update { it.copy(busy = false, error = r.error.toUiMessage()) }
      Result.Loading -> Unit
    }
  }
}
