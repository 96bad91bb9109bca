/*
 * Serializable login request body: required login and password, and an optional device that
 * defaults to null.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequestDto(
    val login: String,
    val password: String,
    val device: String? = null,
)
