/*
 * Models a decoded quiz round reply; absent keys leave success false and round and message null.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class QuizRoundResponseDto(
    val success: Boolean = false,
    val round: QuizRoundDto? = null,
    val message: String? = null,
)
