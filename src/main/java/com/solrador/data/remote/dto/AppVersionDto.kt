package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The latest published build; the text fields may be null. */
@Serializable
data class AppVersionDto(
    @SerialName("latest_version_code") val latestVersionCode: Int = 0,
    @SerialName("latest_version_name") val latestVersionName: String? = null,
    @SerialName("apk_url") val apkUrl: String? = null,
    val force: Boolean = false,
    val changelog: String? = null,
)
