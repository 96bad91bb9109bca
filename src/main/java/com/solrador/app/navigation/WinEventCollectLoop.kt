/*
 * Feeds each win event from the view model's flow into a WinEventCollector; run suspends while
 * collecting, so cancelling the caller's coroutine ends it.
 */
package com.solrador.app.navigation

import android.content.Context

import androidx.compose.runtime.MutableState

import com.solrador.app.AppViewModel
import com.solrador.app.WinEvent

internal class WinEventCollectLoop(
    private val appViewModel: AppViewModel,
    private val context: Context,
    private val winEvent: MutableState<WinEvent?>,
) {
    suspend fun run() {
        appViewModel.winEvents.collect(WinEventCollector(context, appViewModel, winEvent))
    }
}
