/*
 * Shows CustomPingPongCard inside a lazy-list item and connects it to the view model.
 */
package com.solrador.feature.games

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun LazyItemScope.CustomMatchItem(viewModel: PingPongViewModel, sDelegate: State<PingPongUi>) {
    // Rules and busy come from sDelegate.value and are reread on each recomposition; edits go to
    // setCustomRules, and play calls playCustom(0.0).
    CustomPingPongCard(
        sDelegate.value.customRules,
        sDelegate.value.busy,
        viewModel::setCustomRules,
        { viewModel.playCustom(0.0) },
    )
}
