/*
 * Serializable request body that saves a chosen auth method.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * action is sent only if the Json instance encodes defaults.
 */
@Serializable
data class UpdateSecurityReq(
    val action: String = "save_preferences",
    @SerialName("auth_method") val authMethod: String,
)
