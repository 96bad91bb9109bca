/*
 * Click handler that makes the given method current in methodId and resets the saved-account
 * choice, writing only to the shared state holders passed in.
 */
package com.solrador.feature.wallet

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.solrador.domain.model.WithdrawalMethod

internal class SelectMethodAction(
    private val method: WithdrawalMethod,
    private val methodId: MutableState<Int>,
    private val selectedAccountId: MutableState<Int>,
    private val state: State<WithdrawUiState>,
    private val addingNew: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        methodId.value = method.id
        // Selecting a method clears the chosen saved account.
        selectedAccountId.value = 0
        // addingNew is set only when saved accounts exist; with none, it keeps its value.
        if (state.value.accounts.isNotEmpty()) {
            addingNew.value = true
    }
}
}
