package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Result of saving a withdrawal account. */
@Serializable
data class SaveAccountResultDto(
    @SerialName("account_id") val accountId: Int = 0,
    val saved: Boolean = false,
)
