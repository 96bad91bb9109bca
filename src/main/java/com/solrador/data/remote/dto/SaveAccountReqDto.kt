package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Request body for saving a withdrawal account. */
@Serializable
data class SaveAccountReqDto(
    @SerialName("withdrawal_method_id") val methodId: Int,
    val label: String,
    val details: Map<String, String>,
    @SerialName("is_default") val isDefault: Boolean,
    @SerialName("account_id") val accountId: Int? = null,
)
