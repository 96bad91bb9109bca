/*
 * Enum of five bet outcomes whose constants match BetResult name for name.
 */
package com.solrador.domain.model

enum class BetOutcome {
    WIN, LOSS, DRAW, REFUND, PENDING
}
