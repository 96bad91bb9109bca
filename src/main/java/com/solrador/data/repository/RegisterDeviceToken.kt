package com.solrador.data.repository

import com.solrador.data.remote.api.DashboardApi
import com.solrador.data.remote.dto.DeviceTokenRequest

/**
 * Returns true once the request has completed; failures propagate as exceptions.
 */
suspend fun registerDeviceToken(api: DashboardApi, token: String, platform: String): Boolean {
    // The response is ignored; this never returns false, only throws.
    api.registerDeviceToken(DeviceTokenRequest(fcmToken = token, platform = platform))
    return true
}
