/*
 * Carries a balance and the minimum and maximum stake, all as Double values.
 */
package com.solrador.domain.model

data class GamesMeta(val balance: Double, val minStake: Double, val maxStake: Double)
