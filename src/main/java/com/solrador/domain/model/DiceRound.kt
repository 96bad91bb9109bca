/*
 * Pairs each side's dice list with its sum for one round.
 */
package com.solrador.domain.model

data class DiceRound(
    val myDice: List<Int>,
    val oppDice: List<Int>,
    val mySum: Int,
    val oppSum: Int
)
