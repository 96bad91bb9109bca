/*
 * Pairs a Google on/off flag with the Google client ID string.
 */
package com.solrador.domain.model

data class AppConfig(
    val googleEnabled: Boolean,
    val googleClientId: String,
)
