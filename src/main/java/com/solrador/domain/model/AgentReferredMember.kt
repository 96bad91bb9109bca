/*
 * Immutable record of one member referred by an agent, with a qualification flag and an optional
 * logo.
 */
package com.solrador.domain.model

data class AgentReferredMember(
    val username: String,
    val logo: String?,
    val createdAt: String,
    val qualified: Boolean,
)
