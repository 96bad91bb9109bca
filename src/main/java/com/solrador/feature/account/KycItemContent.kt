/*
 * Shows one selectable chip per document-type option in a lazy list. A click stores the raw option
 * in the shared state, and the chip shows as selected when the stored value equals its option.
 */
package com.solrador.feature.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class KycItemContent(
    private val items: List<String>,
    private val docTypeState: MutableState<String>
) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        val option = items[index]
        // The label only changes case and spacing, so "id_card" becomes "Id card"; the state keeps
        // the raw "id_card".
        val t = option.replace('_', ' ')
        Chip(
            label = t.replaceFirstChar { c -> c.uppercase() },
            selected = docTypeState.value == option,
            onClick = { docTypeState.value = option },
        )
    }
}
