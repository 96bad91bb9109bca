/*
 * Maps Home to onAuthenticated, and Challenge to onChallenge with its ID, enum name and masked
 * email.
 */
package com.solrador.feature.auth

import kotlinx.coroutines.flow.FlowCollector

internal class LoginNavCollector(
    private val onAuthenticated: () -> Unit,
    private val onChallenge: (String, String, String?) -> Unit,
) : FlowCollector<LoginNav> {
    override suspend fun emit(value: LoginNav) {
        // The when is exhaustive over the sealed interface, so a new LoginNav subtype must be
        // handled here.
        when (value) {
            is LoginNav.Home -> onAuthenticated()
            is LoginNav.Challenge -> onChallenge(value.challengeId, value.type.name, value.maskedEmail)
        }
    }
}
