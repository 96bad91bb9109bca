package com.solrador.core.network

/**
 * Called by [TokenAuthenticator] on a 401 to refresh the tokens.
 *
 * Returns a [RefreshOutcome]; the caller decides soft-fail vs hard-logout.
 */
interface TokenRefresher {
    /**
     * Runs synchronously on the OkHttp thread while TokenAuthenticator holds its lock.
     */
    fun refresh(): RefreshOutcome
}
