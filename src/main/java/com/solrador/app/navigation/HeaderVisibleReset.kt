package com.solrador.app.navigation

import androidx.compose.runtime.MutableState

private class HeaderVisibleReset(private val headerVisible: MutableState<Boolean>) {
    fun run() {
        // Shows the header, whatever hid it before.
        headerVisible.value = true
    }
}
