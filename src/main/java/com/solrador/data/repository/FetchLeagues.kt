package com.solrador.data.repository

import com.solrador.data.mapper.toDomain
import com.solrador.domain.model.LeagueItem

// ─────────────────────────────────────────────────────────────────────────────
// Leagues
// ─────────────────────────────────────────────────────────────────────────────

internal suspend fun DashboardRepositoryImpl.fetchLeagues(): List<LeagueItem> =
    dashboardApi.leagues().leagues.map { it.toDomain() }
