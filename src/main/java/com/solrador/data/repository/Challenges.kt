/*
 * Fetches the challenge list from the dashboard API, returning the response without changes.
 */
package com.solrador.data.repository

internal suspend fun fetchChallenges(repository: DashboardRepositoryImpl) =
    repository.dashboardApi.challenges()
