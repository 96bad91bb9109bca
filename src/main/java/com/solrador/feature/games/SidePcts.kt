package com.solrador.feature.games

/** Percentages for the home and away sides. */
data class SidePcts(val home: Int?, val away: Int?)
