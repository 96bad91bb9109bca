package com.solrador.data.repository

import com.solrador.data.mapper.toDomain
import com.solrador.domain.model.TvItem

internal suspend fun fetchFanbetTv(repository: DashboardRepositoryImpl): List<TvItem> {
    val r = repository.contentApi.fanbetTv()
    // Highlighted videos first, then regular ones, in a single list.
    val videos = r.highlightedVideos + r.regularVideos
    
    // Blank-titled items are dropped after mapping; highlight-first order is kept.
    return videos.map { it.toDomain() }.filter { it.title.isNotBlank() }
}
