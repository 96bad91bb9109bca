/*
 * Loads currencies and payment methods from WalletRepository once, when the view model is created,
 * and later submits a credit purchase with an attached proof file. Every change goes through
 * _state.update with copy, so the screen observes a single AddFundsUiState through state. submit
 * checks its inputs before launching, and the request's result ends up in either success or error.
 */
package com.solrador.feature.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.repository.WalletRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AddFundsViewModel @Inject constructor(private val repo: WalletRepository) : ViewModel() {
    private val _state = MutableStateFlow(AddFundsUiState())
    val state: StateFlow<AddFundsUiState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            // A failed fetch falls back to an empty list and sets error; the two calls run
            // one after the other.
            val curR = repo.currencies()
            val metR = repo.paymentMethods()
            val cur = (curR as? Result.Success)?.data ?: emptyList()
            val met = (metR as? Result.Success)?.data ?: emptyList()
            // If both fetches fail, only the currencies error is shown.
            val err = ((curR as? Result.Error) ?: (metR as? Result.Error))?.error?.toUiMessage()
            // loading turns false whether or not either fetch failed.
            _state.update { it.copy(loading = false, currencies = cur, methods = met, error = err) }
        }
    }

    fun submit(amount: Double, currency: String, methodId: Int, fileName: String, bytes: ByteArray, mime: String) {
        // Validation failures set error and return without contacting the repository, so an amount
        // of 0.0 never reaches it.
        if (amount <= 0.0) { _state.update { it.copy(error = "Enter an amount") }; return }
        if (bytes.isEmpty()) { _state.update { it.copy(error = "Attach a payment proof") }; return }
        viewModelScope.launch {
            // Clears any earlier error before the request starts.
            _state.update { it.copy(submitting = true, error = null) }
            when (val r = repo.submitCreditPurchase(amount, currency, methodId, fileName, bytes, mime)) {
                is Result.Success -> _state.update { it.copy(submitting = false, success = r.data) }
                is Result.Error -> _state.update { it.copy(submitting = false, error = r.error.toUiMessage()) }
                Result.Loading -> Unit
            }
        }
    }

    fun clearError() = _state.update { it.copy(error = null) }
}
