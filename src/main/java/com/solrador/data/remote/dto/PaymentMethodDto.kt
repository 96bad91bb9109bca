/*
 * Describes one payment method as decoded from JSON by kotlinx.serialization.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent keys decode as 0 or null.
 */
@Serializable
data class PaymentMethodDto(
    val id: Int = 0,
    val name: String? = null,
    val type: String? = null,
    val instructions: String? = null,
    @SerialName("details_text") val detailsText: String? = null
)
