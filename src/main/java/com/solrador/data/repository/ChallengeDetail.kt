/*
 * Fetches a challenge's detail, forwarding the challenge id, then the bet id, to the dashboard
 * API.
 */
package com.solrador.data.repository

internal suspend fun fetchChallengeDetail(repository: DashboardRepositoryImpl, id: Int, betId: Int) =
    repository.dashboardApi.challengeDetail(id, betId)
