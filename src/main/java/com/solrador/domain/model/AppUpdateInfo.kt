/*
 * Carries the latest version code and name, an APK URL, a force flag and a changelog.
 */
package com.solrador.domain.model

data class AppUpdateInfo(
    val latestVersionCode: Int,
    val latestVersionName: String,
    val apkUrl: String,
    val force: Boolean,
    val changelog: String
)
