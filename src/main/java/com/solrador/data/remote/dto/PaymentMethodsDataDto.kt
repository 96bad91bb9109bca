/*
 * Wraps the decoded payment_methods list; a missing key yields an empty list.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class PaymentMethodsDataDto(
    @SerialName("payment_methods") val paymentMethods: List<PaymentMethodDto> = emptyList()
)
