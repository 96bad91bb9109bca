/*
 * Draws a saved-accounts section: a bold label above a horizontal lazy row with one AccountItem
 * entry per account, followed by an AddNewAccountItem tile. The MutableState holders and the
 * details map are handed on unchanged to those items, so they act on the same selection, form
 * fields and flags as the caller.
 */
package com.solrador.feature.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal class SavedAccountsItem(
    private val scheme: ColorScheme,
    private val state: State<WithdrawUiState>,
    private val selectedAccountId: MutableState<Int>,
    private val addingNew: MutableState<Boolean>,
    private val details: SnapshotStateMap<String, String>,
    private val saveThis: MutableState<Boolean>,
    private val methodId: MutableState<Int>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) = androidx.compose.foundation.layout.Column(modifier = androidx.compose.ui.Modifier.padding(
            horizontal = 16.dp
        ),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        androidx.compose.material3.Text(
            text = "SAVED ACCOUNTS",
            color = scheme.onSurfaceVariant,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelMedium
        )
        androidx.compose.foundation.lazy.LazyRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp
            ),
            // The row content is only rebuilt when the screen state holder changes.
            content = remember<LazyListScope.() -> Unit>(state) {
                {
                    // state.value is read when the lambda runs, not when it is remembered, so each
                    // run sees the account list current at that time.
                    val accounts = state.value.accounts
                    val accountItem = AccountItem(accounts, selectedAccountId, addingNew, details, saveThis, methodId)
                    // With a null key, items are identified by position, and NoContentType gives
                    // every account the same null content type. One AccountItem instance renders
                    // every index.
                    items(count = accounts.size, key = null, contentType = ItemContentTypeLookup(NoContentType, accounts), itemContent = { index -> accountItem(this, index) })

                    // The add-new tile always comes after the accounts, so with three accounts it
                    // sits at row index 3.
                    item { AddNewAccountItem(addingNew, details, selectedAccountId)(this) }
                }
            }
        )
    }
}
