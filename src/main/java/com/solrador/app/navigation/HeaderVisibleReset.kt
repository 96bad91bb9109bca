/*
 * Forces the shared header-visibility state back to shown on each call.
 */
package com.solrador.app.navigation

import androidx.compose.runtime.MutableState

internal class HeaderVisibleReset(private val headerVisible: MutableState<Boolean>) {
    fun run() {
        headerVisible.value = true
    }
}
