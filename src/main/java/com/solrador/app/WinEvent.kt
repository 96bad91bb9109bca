package com.solrador.app

/**
 * A win-celebration trigger. `amount` is the display value;
 * `title` is the headline shown on the card.
 */
data class WinEvent(
    val amount: String,
    val title: String,
)
