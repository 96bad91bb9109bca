/*
 * Serializable logout response data; status defaults to null when it is absent.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class LogoutDataDto(
    val status: String? = null,
)
