/*
 * Suspends while collecting the view model's nav flow, passing each event to LoginNavCollector.
 */
package com.solrador.feature.auth

internal suspend fun LoginViewModel.collectLoginNav(
    onAuthenticated: () -> Unit,
    onChallenge: (String, String, String?) -> Unit,
) = nav.collect(LoginNavCollector(onAuthenticated, onChallenge))
