package com.solrador.domain.model

/** One shareable game invite payload. */
data class GameShare(
    val game: String,
    val label: String,
    val code: String,
    val stake: String?,
    val inviterName: String?,
)
