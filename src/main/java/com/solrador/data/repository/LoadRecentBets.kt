/*
 * Returns the recent-bets API result unchanged; any exception reaches the caller.
 */
package com.solrador.data.repository

import com.solrador.data.remote.api.DashboardApi

suspend fun loadRecentBets(api: DashboardApi) = api.recentBets()
