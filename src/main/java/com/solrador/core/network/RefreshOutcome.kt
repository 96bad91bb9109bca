package com.solrador.core.network

/**
 * Outcome of [TokenRefresher.refresh]. Distinguishing a DEFINITIVE revocation
 * (server explicitly rejects the refresh token — we MUST hard-logout) from a
 * TRANSIENT failure (keep the tokens, retry later).
 */
enum class RefreshOutcome { REFRESHED, REVOKED, TRANSIENT }
