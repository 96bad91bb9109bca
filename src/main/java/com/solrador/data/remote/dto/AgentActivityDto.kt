/*
 * Holds one activity entry decoded from JSON, mapping snake_case keys like referee_username to
 * camelCase properties.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so missing keys decode to null, or to 0.0 for amount.
 */
@Serializable
data class AgentActivityDto(
    @SerialName("referee_username") val refereeUsername: String? = null,
    @SerialName("referee_logo") val refereeLogo: String? = null,
    val source: String? = null,
    @Serializable(with = LenientDoubleSerializer::class) val amount: Double = 0.0,
    val status: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
)
