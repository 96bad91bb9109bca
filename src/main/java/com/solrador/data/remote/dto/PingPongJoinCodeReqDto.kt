/*
 * Serializable request holding a join code, with action defaulting to "join_code".
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PingPongJoinCodeReqDto(
    val action: String = "join_code",
    val code: String
)
