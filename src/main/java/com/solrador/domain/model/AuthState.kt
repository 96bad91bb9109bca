/*
 * Lists four authentication states, including a pending-challenge state and a suspended state.
 */
package com.solrador.domain.model

enum class AuthState {
    UNAUTHENTICATED, PENDING_CHALLENGE, AUTHENTICATED, SUSPENDED
}
