/*
 * Holds one pick tied to a bet id, with a username, choice, amount and an avatar that may be null.
 */
package com.solrador.domain.model

data class FirstPick(
    val betId: Int,
    val username: String,
    val choice: String,
    val amount: Double,
    val avatar: String?,
)
