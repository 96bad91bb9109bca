/*
 * Fetches one bet's detail by passing its id straight to the dashboard API.
 */
package com.solrador.data.repository

internal suspend fun fetchBetDetail(repository: DashboardRepositoryImpl, betId: Int) =
    repository.dashboardApi.betDetail(betId)
