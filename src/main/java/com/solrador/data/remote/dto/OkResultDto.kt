package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

/** Delete reads deleted, set-default reads ok; a missing flag reads as false. */
@Serializable
data class OkResultDto(
    val ok: Boolean = false,
    val deleted: Boolean = false,
)
