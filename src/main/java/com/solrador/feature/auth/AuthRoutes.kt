/*
 * Route strings for the auth graph; verify fills the verification pattern, so verify("c1", "otp",
 * null) yields "auth/verify/c1/otp?email=" with an empty, URI-encoded email.
 */
package com.solrador.feature.auth

import android.net.Uri

object AuthRoutes {
    const val GRAPH = "auth_graph"
    const val LOGIN = "auth/login"
    const val REGISTER = "auth/register"
    const val FORGOT = "auth/forgot"
    const val VERIFY = "auth/verify/{challengeId}/{type}?email={email}"

    fun verify(
        challengeId: String,
        type: String,
        email: String?,
    ): String = "auth/verify/$challengeId/$type?email=${Uri.encode(email ?: "")}"
}
