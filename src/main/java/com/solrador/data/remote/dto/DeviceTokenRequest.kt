/*
 * Request body carrying a device's FCM token, with platform set to android unless given.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeviceTokenRequest(
    @SerialName("fcm_token") val fcmToken: String,
    val platform: String = "android"
)
