package com.solrador.domain.model

/** A statistics row: a label plus the two sides' string values. */
data class StatRow(
    val label: String,
    val home: String,
    val away: String,
)
