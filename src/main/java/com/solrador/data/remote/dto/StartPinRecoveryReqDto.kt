/*
 * Request body with a required password; action defaults to "start" when not given.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class StartPinRecoveryReqDto(
    val action: String = "start",
    val password: String,
)
