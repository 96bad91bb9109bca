/*
 * Decodes a credit response's transaction_id, which is 0 when absent.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreditResultDto(
    @SerialName("transaction_id") val transactionId: Int = 0,
)
