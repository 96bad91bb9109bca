/*
 * Passes the stats API result straight through; failures propagate to the caller.
 */
package com.solrador.data.repository

import com.solrador.data.remote.api.DashboardApi

suspend fun loadStats(api: DashboardApi) = api.stats()
