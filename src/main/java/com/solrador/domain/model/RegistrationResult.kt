/*
 * Carries a registration outcome: email, verification-email flag and message text.
 */
package com.solrador.domain.model

data class RegistrationResult(
    val email: String,
    val verificationEmailSent: Boolean,
    val message: String
)
