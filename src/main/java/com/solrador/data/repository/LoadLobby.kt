/*
 * Fetches the lobby and converts the response into a domain summary.
 */
package com.solrador.data.repository

import com.solrador.data.mapper.toSummary
import com.solrador.data.remote.ApiBusinessException
import com.solrador.data.remote.api.DashboardApi
import com.solrador.domain.model.LobbySummary

suspend fun loadLobby(api: DashboardApi): LobbySummary {
    val r = api.lobby()
    // A response whose success flag is false is never mapped and becomes an exception instead.
    if (!r.success) throw ApiBusinessException("Couldn't load the lobby")
    return r.toSummary()
}
