/*
 * Drives the withdrawal screen: it loads methods, history, wallet, saved accounts, currencies,
 * banks, PIN status and settings into one state flow, manages saved payout accounts, and runs a
 * guarded withdrawal. submitWithdraw checks identity status, PIN-reset hold, amount and balance,
 * then stores the request in pending. The request is sent by doWithdraw, either at once when a PIN
 * is given or later through onPinSet. dismissPin drops the waiting request, and so does a
 * withdrawal error that is not about the PIN.
 */
package com.solrador.feature.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.repository.SettingsRepository
import com.solrador.domain.repository.WalletRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class WithdrawViewModel @Inject constructor(
    private val repo: WalletRepository,
    private val settingsRepo: SettingsRepository
) : ViewModel() {

    /**
     * Writes go through update, which applies each change atomically, so coroutines running at the
     * same time do not overwrite each other's fields.
     */
    private val _state = MutableStateFlow(WithdrawUiState())
    val state: StateFlow<WithdrawUiState> = _state.asStateFlow()

    init { load() }

    fun load() {
        viewModelScope.launch {
            // The calls run one after another. Any failed call becomes an empty list or null, so
            // one failing source does not block the rest, and its error is never shown.
            val methods = (repo.withdrawalMethods() as? Result.Success)?.data ?: emptyList()
            val history = (repo.withdrawalHistory() as? Result.Success)?.data ?: emptyList()
            val wallet = (repo.wallet() as? Result.Success)?.data
            // With no wallet, kycStatus is empty and balance is 0.0. The balance check in
            // submitWithdraw then rejects every positive amount.
            val kyc = wallet?.kycStatus ?: ""
            val balance = wallet?.balance ?: 0.0
            val accounts = (repo.savedAccounts() as? Result.Success)?.data ?: emptyList()
            val currencies = (repo.currencies() as? Result.Success)?.data ?: emptyList()
            val banks = (repo.banks() as? Result.Success)?.data ?: emptyList()
            val pinStatus = (repo.pinStatus() as? Result.Success)?.data
            // The preferred currency falls back to "FC" when settings or their profile value are
            // missing.
            val settings = (settingsRepo.load() as? Result.Success)?.data
            _state.update {
                // loading is cleared even when every call failed.
                it.copy(
                    loading = false,
                    methods = methods,
                    history = history,
                    accounts = accounts,
                    kycStatus = kyc,
                    balance = balance,
                    currencies = currencies,
                    banks = banks,
                    preferredCurrencyCode = settings?.profile?.preferredCurrency ?: "FC",
                    withdrawalHoldUntil = pinStatus?.withdrawalHold?.expiresAt
                )
            }
        }
    }

    // Method id, amount and details of the withdrawal waiting for a PIN.
    private var pending: Triple<Int, Double, Map<String, String>>? = null

    private fun reloadAccounts() {
        viewModelScope.launch {
            // If the fetch fails, the list already shown stays as it is instead of being emptied.
            val accounts = (repo.savedAccounts() as? Result.Success)?.data ?: return@launch
            _state.update { it.copy(accounts = accounts) }
        }
    }

    fun saveAccount(methodId: Int, label: String, details: Map<String, String>, isDefault: Boolean) {
        viewModelScope.launch {
            // Success starts a separate coroutine that refetches the whole account list instead of
            // reading the save response.
            when (val r = repo.saveAccount(methodId, label, details, isDefault)) {
                is Result.Success -> reloadAccounts()
                is Result.Error -> _state.update { it.copy(error = r.error.toUiMessage()) }
                Result.Loading -> Unit
            }
        }
    }

    fun deleteAccount(id: Int) {
        viewModelScope.launch {
            when (val r = repo.deleteAccount(id)) {
                is Result.Success -> reloadAccounts()
                is Result.Error -> _state.update { it.copy(error = r.error.toUiMessage()) }
                Result.Loading -> Unit
            }
        }
    }

    fun setDefaultAccount(id: Int) {
        viewModelScope.launch {
            when (val r = repo.setDefaultAccount(id)) {
                is Result.Success -> reloadAccounts()
                is Result.Error -> _state.update { it.copy(error = r.error.toUiMessage()) }
                Result.Loading -> Unit
            }
        }
    }

    fun submitWithdraw(
        methodId: Int,
        amount: Double,
        details: Map<String, String>,
        pin: String
    ) {
        // The checks run in order, and the first one that fails sets error and returns. pending is
        // left unchanged by these early exits.
        if (!_state.value.kycApproved) {
            _state.update { it.copy(error = "Identity verification required to withdraw.") }
            return
        }
        // A recent PIN reset blocks withdrawals until the hold expires.
        val hold = _state.value.withdrawalHoldUntil
        // Any non-null hold value blocks the withdrawal; its expiry is not compared with the
        // current time here.
        if (hold != null) {
            _state.update { it.copy(error = "Withdrawals are protected after your PIN reset until $hold.") }
            return
        }
        if (amount <= 0) { _state.update { it.copy(error = "Enter an amount") }; return }
        // For example, with balance 1234.0 and amount 2000, the message reads "you have 1,234 FC
        // available", because "%,.0f" in US locale adds comma grouping and rounds to whole units.
        if (amount > _state.value.balance) {
            _state.update {
                it.copy(error = "Amount exceeds your balance — you have " +
                    String.format(Locale.US, "%,.0f", _state.value.balance) + " FC available.")
            }
            return
        }
        // pending must be set before the PIN branch, because doWithdraw and onPinSet read the
        // request from it rather than from parameters.
        pending = Triple(methodId, amount, details)
        // A blank PIN makes a server status call instead of submitting. A locked PIN shows error,
        // no PIN set opens the SET prompt, and otherwise (or if the call fails) the user is asked
        // for the PIN.
        if (pin.isBlank()) {
            viewModelScope.launch {
                // Old messages are cleared before the status call, so a stale error does not stay
                // beside the new prompt.
                _state.update { it.copy(error = null, pinError = null) }
                when (val s = repo.pinStatus()) {
                    is Result.Success ->
                        if (s.data.locked)
                            _state.update { it.copy(error = "PIN locked from too many tries. Try again later.") }
                        else if (!s.data.pinSet)
                            _state.update { it.copy(pinPrompt = PinPromptKind.SET) }
                        else
                            _state.update { it.copy(pinError = "Enter your 4-digit PIN to withdraw.") }
                    is Result.Error -> _state.update { it.copy(pinError = "Enter your 4-digit PIN to withdraw.") }
                    Result.Loading -> Unit
                }
            }
        } else {
            doWithdraw(pin)
        }
    }

    /**
     * Once the PIN is set, the waiting withdrawal is sent with the new PIN. If dismissPin has
     * already cleared pending, nothing is sent.
     */
    fun onPinSet(newPin: String, currentPin: String?) {
        viewModelScope.launch {
            _state.update { it.copy(pinBusy = true, pinError = null) }
            when (val r = repo.setPin(newPin, currentPin)) {
                is Result.Success -> {
                    _state.update { it.copy(pinBusy = false, pinPrompt = PinPromptKind.NONE) }
                    doWithdraw(newPin)
                }
                is Result.Error -> _state.update { it.copy(pinBusy = false, pinError = r.error.toUiMessage()) }
                Result.Loading -> Unit
            }
        }
    }

    fun dismissPin() {
        pending = null
        _state.update { it.copy(pinPrompt = PinPromptKind.NONE, pinError = null) }
    }

    private fun doWithdraw(pin: String) {
        // With no waiting request there is nothing to submit, so the call does nothing.
        val p = pending ?: return
        viewModelScope.launch {
            _state.update { it.copy(submitting = true, error = null, pinError = null) }
            when (val r = repo.submitWithdrawal(p.first, p.second, p.third, pin)) {
                is Result.Success -> {
                    pending = null
                    _state.update { it.copy(submitting = false, success = r.data, pinPrompt = PinPromptKind.NONE) }
                }
                is Result.Error -> {
                    val msg = r.error.toUiMessage()
                    _state.update {
                        // A message matched by isPinSetupMsg reopens the SET prompt, and one
                        // matched by isPinMsg shows it as pinError; in both cases pending is kept
                        // so the user can retry. Any other error drops pending and shows a general
                        // error.
                        when {
                            isPinSetupMsg(msg) -> it.copy(submitting = false, pinPrompt = PinPromptKind.SET, pinError = null)
                            isPinMsg(msg) -> it.copy(submitting = false, pinError = msg)
                            else -> { pending = null; it.copy(submitting = false, error = msg) }
                        }
                    }
                }
                Result.Loading -> Unit
            }
        }
    }

    fun clearError() { _state.update { it.copy(error = null) } }
    fun clearSuccess() { _state.update { it.copy(success = null) } }
    /**
     * The state is only written when there is a pinError to clear, so no update is emitted
     * otherwise.
     */
    fun clearPinError() { if (_state.value.pinError != null) _state.update { it.copy(pinError = null) } }
}
