package com.solrador.domain.model

/** Momentum value at a given minute. */
data class MomentumPoint(val minute: Int, val value: Double)
