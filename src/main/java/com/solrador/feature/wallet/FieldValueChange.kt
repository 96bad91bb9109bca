/*
 * A text-change callback that writes each new value into the shared details map under the field's
 * key, overwriting any earlier entry.
 */
package com.solrador.feature.wallet

import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.solrador.domain.model.WithdrawalField

internal class FieldValueChange(
    private val details: SnapshotStateMap<String, String>,
    private val field: WithdrawalField,
) : (String) -> Unit {
    override fun invoke(value: String) {
        details[field.key] = value
    }
}
