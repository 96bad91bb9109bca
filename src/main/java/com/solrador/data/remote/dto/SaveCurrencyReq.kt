package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Request body for saving the selected currency. */
@Serializable
data class SaveCurrencyReq(
    @SerialName("currency_id") val currencyId: Int,
)
