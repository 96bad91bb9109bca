/*
 * Polls match and invite state every four seconds until its coroutine is cancelled, skipping all
 * refreshes while hasAuthToken is false.
 */
package com.solrador.app.navigation

import com.solrador.app.AppViewModel
import com.solrador.feature.games.DiceInviteWatcherViewModel
import com.solrador.feature.games.MatchWatcherViewModel
import com.solrador.feature.games.PenaltyInviteWatcherViewModel
import com.solrador.feature.games.PingPongInviteWatcherViewModel

import kotlinx.coroutines.delay

internal class WatcherPollLoop(
    private val appViewModel: AppViewModel,
    private val matchWatcher: MatchWatcherViewModel,
    private val diceInviteWatcher: DiceInviteWatcherViewModel,
    private val penaltyInviteWatcher: PenaltyInviteWatcherViewModel,
    private val pingPongInviteWatcher: PingPongInviteWatcherViewModel,
) {
    suspend fun run() {
        // tick advances on every pass, including passes skipped for missing auth, so the user
        // refresh follows elapsed time rather than completed refreshes: with auth from the start,
        // ticks 0, 3 and 6 land near 0s, 12s and 24s.
        var tick = 0
        while (true) {
            if (appViewModel.hasAuthToken()) {
                matchWatcher.refresh()
                diceInviteWatcher.refresh()
                penaltyInviteWatcher.refresh()
                pingPongInviteWatcher.refresh()
                // Баланс обновляется реже — каждый третий тик, т.е. раз в ~12s.
                if (tick % 3 == 0) appViewModel.refreshUser()
            }
            tick++
            delay(4000L)
        }
    }
}
