/*
 * Draws one withdrawal-method chip, selected when methodId matches the method's id. Its click
 * action is a SelectMethodAction built from the shared form state and remembered per method and
 * state.
 */
package com.solrador.feature.wallet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import com.solrador.domain.model.WithdrawalMethod

/** Chip for one withdrawal method; selected when it is the current method. */
@Composable
internal fun MethodChip(
    m: WithdrawalMethod,
    state: State<WithdrawUiState>,
    methodId: MutableState<Int>,
    selectedAccountId: MutableState<Int>,
    addingNew: MutableState<Boolean>,
) {
    Chip(m.name, methodId.value == m.id, remember(m, state) { SelectMethodAction(m, methodId, selectedAccountId, state, addingNew) })
}
