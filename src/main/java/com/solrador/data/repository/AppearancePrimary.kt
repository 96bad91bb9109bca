/*
 * Fetches the appearance settings from the dashboard API and keeps only their primary color
 * string.
 */
package com.solrador.data.repository

internal suspend fun fetchPrimaryColor(repository: DashboardRepositoryImpl): String =
    repository.dashboardApi.appearance().primaryColor
