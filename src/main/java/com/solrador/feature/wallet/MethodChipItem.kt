/*
 * Renders the withdrawal method at a list index as a chip, marked selected when its id equals the
 * current methodId value. Its click handler is a SelectMethodAction remembered per method and
 * state holder, so a tap writes methodId, selectedAccountId and addingNew through the shared
 * holders given here.
 */
package com.solrador.feature.wallet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.solrador.domain.model.WithdrawalMethod

internal class MethodChipItem(
    private val items: List<WithdrawalMethod>,
    private val state: State<WithdrawUiState>,
    private val methodId: MutableState<Int>,
    private val selectedAccountId: MutableState<Int>,
    private val addingNew: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val m = items[index]
        val name = m.name
        val selected = methodId.value == m.id
        Chip(label = name, selected = selected, onClick = androidx.compose.runtime.remember(m, state) { SelectMethodAction(m, methodId, selectedAccountId, state, addingNew) })
    }
}
