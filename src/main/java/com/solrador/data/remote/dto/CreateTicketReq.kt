/*
 * Serializable request body; category defaults to "general" and priority to "normal" when not
 * given.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class CreateTicketReq(
    val subject: String,
    val category: String = "general",
    val priority: String = "normal",
    val message: String
)
