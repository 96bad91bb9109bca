/*
 * Immutable value holding a bet id, a message and two optional strings.
 */
package com.solrador.domain.model

data class JoinResult(
    val betId: Int,
    val message: String,
    val potentialWinnings: String?,
    val privateCode: String?
)
