package com.solrador.domain.model

/** One penalty kick of a shoot-out. */
data class PenaltyKick(
    val iShot: Boolean,   // true when I took this kick
    val corner: Int,      // where the shot went
    val dive: Int,        // where the keeper dived
    val goal: Int
)
