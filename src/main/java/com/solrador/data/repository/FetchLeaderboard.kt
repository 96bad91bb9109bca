package com.solrador.data.repository

import com.solrador.data.remote.dto.ApiEnvelope
import com.solrador.data.remote.dto.LeaderboardDataDto

// ─────────────────────────────────────────────────────────────────────────────
// Leaderboard
// ─────────────────────────────────────────────────────────────────────────────

internal suspend fun DashboardRepositoryImpl.fetchLeaderboard(scope: String): ApiEnvelope<LeaderboardDataDto> =
    dashboardApi.leaderboard(scope)
