package com.solrador.feature.games

/** The pick the player made on a card and whether it was correct. */
data class SwipeReveal(val picked: Boolean, val correct: Boolean)
