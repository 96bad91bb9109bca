/*
 * Holds one pick'em pool's status, entry flags and fixtures; scoringMode is "equal" unless given.
 */
package com.solrador.domain.model

data class PickemPool(
    val poolId: Int,
    val session: String,
    val status: String,
    val prizePot: String,
    val entrants: Int,
    val locked: Boolean,
    val entered: Boolean,
    val scoringMode: String = "equal",
    val fixtures: List<PickemFixture>
)
