package com.solrador.core.common

/**
 * Holds a pending referral code until it is consumed.
 */
object PendingReferral {
    @Volatile
    private var code: String? = null

    fun set(ref: String?) {
        val trimmed = ref?.trim()
        // Null, empty or all-whitespace input is ignored, so it never clears a pending code.
        if (!trimmed.isNullOrEmpty()) code = trimmed
    }

    /** Returns the pending code (if any) and clears it so it is only applied once. */
    fun consume(): String? = code.also { code = null }

    fun isPending(): Boolean = code != null
}
