/*
 * Decodes profile privacy flags from JSON; each missing key falls back to visible, unlockable and
 * no reason.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProfilePrivacyDto(
    @SerialName("profile_hidden") val profileHidden: Boolean = false,
    @SerialName("activity_hidden") val activityHidden: Boolean = false,
    val unlockable: Boolean = true,
    val reason: String? = null,
)
