/*
 * Holds one referred member decoded from JSON, with created_at mapped to createdAt.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys decode to null, or to false for qualified, which uses LenientBooleanSerializer.
 */
@Serializable
data class AgentReferredMemberDto(
    val username: String? = null,
    val logo: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
    @Serializable(with = LenientBooleanSerializer::class) val qualified: Boolean = false,
)
