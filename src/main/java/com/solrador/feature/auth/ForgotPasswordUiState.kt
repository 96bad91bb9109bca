/*
 * Form state for the forgot-password screen: entered email, progress flag and outcome messages.
 */
package com.solrador.feature.auth

data class ForgotPasswordUiState(
    val email: String = "",
    val loading: Boolean = false,
    val error: String? = null,
    val successMessage: String? = null,
)
