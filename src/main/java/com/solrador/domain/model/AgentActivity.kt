/*
 * Records one agent activity entry, with a nullable referee username and logo, source, amount,
 * status and creation time.
 */
package com.solrador.domain.model

data class AgentActivity(
    val refereeUsername: String?,
    val refereeLogo: String?,
    val source: String,
    val amount: Double,
    val status: String,
    val createdAt: String,
)
