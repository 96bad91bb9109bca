/*
 * Handles each emitted win event in turn: stores it in the shared state, plays a sound, then asks
 * the view model to refresh the user. A later event overwrites the stored one.
 */
package com.solrador.app.navigation

import android.content.Context

import androidx.compose.runtime.MutableState

import com.solrador.app.AppViewModel
import com.solrador.app.SoundPlayer
import com.solrador.app.WinEvent

import kotlinx.coroutines.flow.FlowCollector

internal class WinEventCollector(
    private val context: Context,
    private val appViewModel: AppViewModel,
    private val winEvent: MutableState<WinEvent?>,
) : FlowCollector<WinEvent> {
    override suspend fun emit(value: WinEvent) {
        winEvent.value = value
        SoundPlayer.play(context)
        appViewModel.refreshUser()
    }
}
