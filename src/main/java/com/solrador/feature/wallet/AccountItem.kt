/*
 * Draws one saved withdrawal account as a chip for a lazy list, looked up by index. It shares its
 * mutable state holders with the caller's form, so a tap switches the form to that account in
 * place.
 */
package com.solrador.feature.wallet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.solrador.domain.model.SavedWithdrawalAccount

/** Chip for one saved account; picking it binds the form to its method and pre-fills its fields. */
internal class AccountItem(
    private val accounts: List<SavedWithdrawalAccount>,
    private val selectedAccountId: MutableState<Int>,
    private val addingNew: MutableState<Boolean>,
    private val details: SnapshotStateMap<String, String>,
    private val saveThis: MutableState<Boolean>,
    private val methodId: MutableState<Int>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val acc = accounts[index]
        // A default account gets a trailing star, and the chip counts as selected only while the
        // form is not adding a new account.
        Chip(
            label = if (acc.isDefault) "${acc.label} ★" else acc.label,
            selected = !addingNew.value && selectedAccountId.value == acc.id,
        ) {
            selectedAccountId.value = acc.id
            addingNew.value = false
            saveThis.value = false
            methodId.value = acc.methodId
            // The fields are cleared before the account's details are copied in, so no field from
            // an earlier pick lingers.
            details.clear()
            details.putAll(acc.details)
        }
    }
}
