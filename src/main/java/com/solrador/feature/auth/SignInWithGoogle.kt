package com.solrador.feature.auth

import android.content.Context
import android.util.Log

/** Runs the system Google sign-in and hands the ID token to the view model (log-in or register). */
internal suspend fun signInWithGoogle(
    context: Context,
    clientId: String,
    googleSignIn: (idToken: String) -> Unit,
    onGoogleError: (message: String) -> Unit,
) {
    try {
        val client = GoogleAuthClient(context)
        // A blank ID gives a null token, which is reported as a cancellation.
        val token = client.getIdToken(clientId)
        if (token != null) googleSignIn(token)
        else onGoogleError("Google sign-in cancelled.")
    } catch (e: Exception) {
        Log.w("GoogleSignIn", "getIdToken failed", e)
        onGoogleError("Couldn't start Google sign-in. Please use your email & password for now.")
    }
}
