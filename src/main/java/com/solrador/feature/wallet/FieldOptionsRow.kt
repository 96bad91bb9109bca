/*
 * Builds a horizontal list of option chips for one withdrawal field. It is shaped as a
 * LazyListScope lambda, so it can be passed directly as a LazyRow's content. The chips read and
 * write the shared SnapshotStateMap, so a tap recomposes every chip.
 */
package com.solrador.feature.wallet

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.solrador.domain.model.WithdrawalField

/** Option chips for a field's options; picking one stores it under the field's key. */
internal class FieldOptionsRow(
    private val field: WithdrawalField,
    private val details: SnapshotStateMap<String, String>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        // An empty options list yields no chips. Assigning a chip replaces the field's previous
        // value, so at most one chip shows as selected.
        lazyRow.items(field.options) { opt ->
            Chip(
                label = opt,
                selected = details[field.key] == opt,
                onClick = { details[field.key] = opt },
            )
        }
    }
}
