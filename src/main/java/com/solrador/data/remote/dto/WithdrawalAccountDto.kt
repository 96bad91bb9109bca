package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A saved withdrawal account, keyed as SaveAccountReqDto sends it. */
@Serializable
data class WithdrawalAccountDto(
    @SerialName("account_id") val id: Int = 0,
    @SerialName("withdrawal_method_id") val methodId: Int = 0,
    val label: String? = null,
    val details: Map<String, String> = emptyMap(),
    @SerialName("is_default") val isDefault: Boolean = false,
)
