package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * The common response wrapper: apiCall unwraps data when success is true and turns errors
 * (field name to message) into a validation error otherwise.
 */
@Serializable
data class ApiEnvelope<T>(
    val success: Boolean = false,
    val data: T? = null,
    val message: String? = null,
    val errors: Map<String, String>? = null,
)
