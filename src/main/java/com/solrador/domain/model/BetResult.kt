/*
 * Has the same five constants as BetOutcome in the same order, so names and ordinals line up.
 */
package com.solrador.domain.model

enum class BetResult { WIN, LOSS, DRAW, REFUND, PENDING }
