package com.solrador.app.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

// Hides the header on upward scroll and shows it on downward scroll, ignoring small movements.
class HeaderScrollConnection(
    private val headerVisible: MutableState<Boolean>,
) : NestedScrollConnection {
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        when {
            // Deltas from -4 to 4 px form a dead zone that leaves visibility unchanged.
            available.y < -4f -> headerVisible.value = false
            available.y > 4f -> headerVisible.value = true
        }
        // Nothing is consumed, so the child still scrolls by the full delta.
        return Offset.Zero
    }
}
