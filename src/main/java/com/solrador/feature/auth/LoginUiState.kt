/*
 * Immutable login screen state: credentials, progress flags, errors, and Google sign-in settings.
 */
package com.solrador.feature.auth

/**
 * Defaults: empty credentials, remember-me on, nothing loading, Google sign-in off.
 */
data class LoginUiState(
    val login: String = "",
    val password: String = "",
    val rememberMe: Boolean = true,
    val loading: Boolean = false,
    val googleLoading: Boolean = false,
    val error: String? = null,
    /** Per-field validation messages keyed by field name. */
    val fieldErrors: Map<String, String> = emptyMap(),
    val googleEnabled: Boolean = false,
    val googleClientId: String = "",
    val unverified: Boolean = false,
    val info: String? = null,
)
