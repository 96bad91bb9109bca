package com.solrador.core.datastore

/**
 * Where the session's tokens live. [currentEpoch] names the session: it moves on every [clear], so a
 * revocation seen under an older epoch never signs out a newer session.
 */
interface TokenStore {
    suspend fun access(): String?
    suspend fun refresh(): String?
    suspend fun save(access: String, refresh: String)
    suspend fun clear()
    suspend fun hasSession(): Boolean
    /** Stable for this install. */
    suspend fun deviceId(): String
    fun currentEpoch(): Long
}
