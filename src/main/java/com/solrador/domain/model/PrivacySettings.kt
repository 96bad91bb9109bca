/*
 * Visibility for the profile and for activity, each defaulting to PUBLIC when omitted.
 */
package com.solrador.domain.model

data class PrivacySettings(
    val profileVisibility: PrivacyLevel = PrivacyLevel.PUBLIC,
    val activityVisibility: PrivacyLevel = PrivacyLevel.PUBLIC,
)
