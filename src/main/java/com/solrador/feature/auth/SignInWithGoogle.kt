package com.solrador.feature.auth

import android.content.Context
import android.util.Log
import androidx.compose.runtime.State

/** Runs the system Google sign-in and hands the ID token to the view model. */
internal suspend fun signInWithGoogle(
    context: Context,
    viewModel: LoginViewModel,
    state: State<LoginUiState>,
) {
    try {
        val client = GoogleAuthClient(context)
        // Reads the client ID when called. A blank ID gives a null token, which is reported as a
        // cancellation.
        val token = client.getIdToken(state.value.googleClientId)
        if (token != null) viewModel.googleSignIn(token)
        else viewModel.onGoogleError("Google sign-in cancelled.")
    } catch (e: Exception) {
        Log.w("GoogleSignIn", "getIdToken failed", e)
        viewModel.onGoogleError("Couldn't start Google sign-in. Please use your email & password for now.")
    }
}
