/*
 * Immutable screen state for a join by code: busy, done and an optional message.
 */
package com.solrador.feature.betting

data class JoinCodeState(
    val busy: Boolean = false,
    val done: Boolean = false,
    val message: String? = null
)
