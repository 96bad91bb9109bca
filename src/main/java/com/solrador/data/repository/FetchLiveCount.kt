package com.solrador.data.repository

// ─────────────────────────────────────────────────────────────────────────────
// Live Count
// ─────────────────────────────────────────────────────────────────────────────

internal suspend fun DashboardRepositoryImpl.fetchLiveCount(): Int =
    dashboardApi.liveScores().count
