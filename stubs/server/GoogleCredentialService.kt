/*
 * Stand-in for the phone's credential service with its Google account provider (the system
 * CredentialManager service and the Google account picker behind it), which Robolectric does not
 * play. Registered as the "credential" system service where Robolectric runs the app, it answers
 * androidx.credentials' getCredential for a Google ID token option with a GoogleIdTokenCredential
 * of the one Google account it holds, as if the user picked it: the ID token is JWT-shaped
 * (header.payload.signature, base64url) with the requested server client id as its audience and
 * the account's sub, email and name. It signs nothing; other requests get no credential.
 */
package stubs.server

import android.credentials.Credential
import android.credentials.GetCredentialException
import android.credentials.GetCredentialRequest
import android.credentials.GetCredentialResponse
import android.credentials.ICredentialManager
import android.credentials.IGetCredentialCallback
import android.os.ICancellationSignal
import android.util.Base64
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import org.json.JSONObject

class GoogleCredentialService : ICredentialManager.Default() {

    override fun executeGetCredential(request: GetCredentialRequest, callback: IGetCredentialCallback, callingPackage: String?): ICancellationSignal? {
        val option = request.credentialOptions.firstOrNull { it.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL }
        if (option == null) {
            callback.onError(GetCredentialException.TYPE_NO_CREDENTIAL, "No Google ID token was asked for")
            return null
        }
        val audience = GetGoogleIdOption.createFrom(option.credentialRetrievalData).serverClientId
        val claims = JSONObject().put("aud", audience).put("sub", SUB).put("email", EMAIL).put("name", NAME)
        val token = listOf(JSONObject().put("alg", "none").put("typ", "JWT").toString(), claims.toString(), "stand-in")
            .joinToString(".") { Base64.encodeToString(it.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) }
        val credential = GoogleIdTokenCredential.Builder().setId(EMAIL).setIdToken(token).setDisplayName(NAME).build()
        callback.onResponse(GetCredentialResponse(Credential(credential.type, credential.data)))
        return null
    }

    companion object {
        /** The one Google account on the phone. */
        const val EMAIL = "sam.fielder@example.com"
        const val NAME = "Sam Fielder"
        const val SUB = "104857392018475610293"
    }
}
