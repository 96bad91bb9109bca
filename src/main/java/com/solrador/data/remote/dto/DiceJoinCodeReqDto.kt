/*
 * Join-by-code request body; action defaults to join_code, so callers set only code.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class DiceJoinCodeReqDto(
    val action: String = "join_code",
    val code: String,
)
