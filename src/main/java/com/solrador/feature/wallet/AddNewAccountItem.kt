/*
 * Chip that switches the withdrawal form to manual entry: tapping it sets addingNew and empties
 * details, which is the same shared state the saved-account chips fill in.
 */
package com.solrador.feature.wallet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

/** The "+ New account" chip: drops the chosen saved account and opens the manual form. */
internal class AddNewAccountItem(
    private val addingNew: MutableState<Boolean>,
    private val details: SnapshotStateMap<String, String>,
    private val selectedAccountId: MutableState<Int>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Chip(label = "+ New account", selected = addingNew.value) {
            addingNew.value = true
            // Zero stands for no saved account chosen.
            selectedAccountId.value = 0
            details.clear()
        }
    }
}
