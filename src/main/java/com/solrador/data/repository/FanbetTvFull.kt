package com.solrador.data.repository

import com.solrador.data.mapper.toDomain
import com.solrador.domain.model.FanbetTvContent

/**
 * Complete FanbetTV response. Unlike [fetchFanbetTv] (which flattens highlights + regular into one list), this
 * keeps highlighted videos, regular videos and news items apart, each without entries that have a blank title.
 */
internal suspend fun fetchFanbetTvFull(repository: DashboardRepositoryImpl): FanbetTvContent {
    // Passes 20 to fanbetTv, whereas fetchFanbetTv calls it with no argument.
    val r = repository.contentApi.fanbetTv(20)
    // Each list is filtered separately, so any of them can end up empty.
    return FanbetTvContent(
        r.highlightedVideos.map { it.toDomain() }.filter { it.title.isNotBlank() },
        r.regularVideos.map { it.toDomain() }.filter { it.title.isNotBlank() },
        r.rssItems.map { it.toDomain() }.filter { it.title.isNotBlank() },
    )
}
