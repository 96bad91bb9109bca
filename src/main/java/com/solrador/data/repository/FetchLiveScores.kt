package com.solrador.data.repository

import com.solrador.data.mapper.toDomain
import com.solrador.domain.model.LiveScores

// ─────────────────────────────────────────────────────────────────────────────
// Live Scores
// ─────────────────────────────────────────────────────────────────────────────

internal suspend fun DashboardRepositoryImpl.fetchLiveScores(): LiveScores =
    dashboardApi.liveScores().toDomain()
