/*
 * Fetches the ticker and maps each slide to a domain TickerSlide, keeping the response order.
 */
package com.solrador.data.repository

import com.solrador.data.mapper.toDomain
import com.solrador.data.remote.api.DashboardApi
import com.solrador.domain.model.TickerSlide

suspend fun loadTicker(api: DashboardApi): List<TickerSlide> =
    api.ticker().slides.map { it.toDomain() }
