/*
 * Carries one ticker slide as strings; only type and main are required, and every other field may
 * be null.
 */
package com.solrador.domain.model

data class TickerSlide(
    val type: String,
    val icon: String?,
    val eyebrow: String?,
    val main: String,
    val sub: String?,
    val tone: String?,
    val href: String?,
    val logo: String?,
)
