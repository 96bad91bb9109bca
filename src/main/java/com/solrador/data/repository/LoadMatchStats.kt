/*
 * Fetches statistics for one event id and converts them to domain form; API errors are not caught.
 */
package com.solrador.data.repository

import com.solrador.data.mapper.toDomain
import com.solrador.data.remote.api.DashboardApi
import com.solrador.domain.model.MatchStats

suspend fun loadMatchStats(api: DashboardApi, eventId: String): MatchStats =
    api.matchStats(eventId).toDomain()
