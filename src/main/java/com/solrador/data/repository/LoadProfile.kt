/*
 * Returns the profile API result unchanged, with no mapping or error handling.
 */
package com.solrador.data.repository

import com.solrador.data.remote.api.DashboardApi

suspend fun loadProfile(api: DashboardApi) = api.profile()
