/*
 * Fetches the app version by delegating to the repository's dashboard API, returning its result
 * unchanged.
 */
package com.solrador.data.repository

internal suspend fun fetchAppVersion(repository: DashboardRepositoryImpl) =
    repository.dashboardApi.appVersion()
