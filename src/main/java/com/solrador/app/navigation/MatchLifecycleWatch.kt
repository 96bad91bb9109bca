/*
 * Ties the watcher polling to a lifecycle: each time the owner reaches RESUMED a fresh
 * WatcherPollLoop starts, and it is cancelled when the lifecycle drops below RESUMED.
 */
package com.solrador.app.navigation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import com.solrador.app.AppViewModel
import com.solrador.feature.games.DiceInviteWatcherViewModel
import com.solrador.feature.games.MatchWatcherViewModel
import com.solrador.feature.games.PenaltyInviteWatcherViewModel
import com.solrador.feature.games.PingPongInviteWatcherViewModel

internal class MatchLifecycleWatch(
    private val matchLifecycle: LifecycleOwner,
    private val appViewModel: AppViewModel,
    private val matchWatcher: MatchWatcherViewModel,
    private val diceInviteWatcher: DiceInviteWatcherViewModel,
    private val penaltyInviteWatcher: PenaltyInviteWatcherViewModel,
    private val pingPongInviteWatcher: PingPongInviteWatcherViewModel,
) {
    suspend fun run() {
        matchLifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // Each resume builds a new loop whose tick starts at zero, so the user refresh fires
            // on the first pass after every resume.
            WatcherPollLoop(appViewModel, matchWatcher, diceInviteWatcher, penaltyInviteWatcher, pingPongInviteWatcher).run()
        }
    }
}
