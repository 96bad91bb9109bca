package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

/** Body for the join_code action. */
@Serializable
data class PenaltyJoinCodeReqDto(
    val action: String = "join_code",
    val code: String,
)
