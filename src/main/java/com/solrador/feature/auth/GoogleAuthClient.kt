package com.solrador.feature.auth

import android.content.Context
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential

// ─── Google Identity Services (Credential Manager) ──────────────────────────

/** Wraps Credential Manager's "Sign in with Google" → raw Google ID token string. */
class GoogleAuthClient(private val context: Context) {
    private val credentialManager = CredentialManager.create(context)

    /**
     * Returns the Google ID token, or null if no server client ID is set or
     * the returned credential isn't a Google ID token. Failures raised by
     * Credential Manager propagate to the caller.
     */
    suspend fun getIdToken(serverClientId: String): String? {
        // A blank client ID returns null without showing any sign-in UI.
        if (serverClientId.isBlank()) return null
        // Not filtering by authorized accounts offers every Google account on the device.
        // Auto-select is off, so the user always picks one.
        val option = GetGoogleIdOption.Builder()
            .setServerClientId(serverClientId)
            .setFilterByAuthorizedAccounts(false)
            .setAutoSelectEnabled(false)
            .build()
        val request = GetCredentialRequest.Builder().addCredentialOption(option).build()
        val result = credentialManager.getCredential(context, request)
        val cred = result.credential
        // Only a custom credential of the Google ID token type is parsed; any other credential
        // yields null.
        return if (cred is CustomCredential &&
            cred.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL
        ) GoogleIdTokenCredential.createFrom(cred.data).idToken else null
    }
}
