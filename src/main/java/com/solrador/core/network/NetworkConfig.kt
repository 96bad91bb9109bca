/*
 * Immutable settings for the API base URL, certificate pinning and request logging.
 */
package com.solrador.core.network

data class NetworkConfig(
    val apiBase: String,
    val pinningEnabled: Boolean,
    val certHost: String,
    val pins: List<String>,
    val enableLogging: Boolean,
    val logBodies: Boolean,
)
