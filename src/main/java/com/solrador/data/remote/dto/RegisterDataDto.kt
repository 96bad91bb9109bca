/*
 * Serializable data that reads the verification_email_sent key into a Boolean; a missing key
 * decodes as false, and a missing message decodes as null.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegisterDataDto(
    @SerialName("verification_email_sent") val verificationEmailSent: Boolean = false,
    val message: String? = null,
)
