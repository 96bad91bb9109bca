/*
 * Privacy levels, each pairing the string used on the wire with a display label.
 */
package com.solrador.domain.model

enum class PrivacyLevel(val wire: String, val label: String) {
    PUBLIC("public", "Everyone"),
    FRIENDS("friends", "Friends only"),
    PRIVATE("private", "Only me");

    companion object {
        /**
         * Matches the wire text ignoring case; null or unrecognised values fall back to PUBLIC.
         */
        fun from(wire: String?) = PrivacyLevel.entries.firstOrNull {
            it.wire.equals(wire, ignoreCase = true)
        } ?: PUBLIC
    }
}
