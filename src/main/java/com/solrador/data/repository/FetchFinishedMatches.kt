package com.solrador.data.repository

import com.solrador.data.mapper.toDomain
import com.solrador.domain.model.LiveMatch

// ─────────────────────────────────────────────────────────────────────────────
// Finished Matches
// ─────────────────────────────────────────────────────────────────────────────

internal suspend fun DashboardRepositoryImpl.fetchFinishedMatches(): List<LiveMatch> =
    dashboardApi.finishedScores().matches.map { it.toDomain() }
