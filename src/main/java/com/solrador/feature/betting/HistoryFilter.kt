/*
 * Declares five fixed choices, ALL, WON, LOST, DRAW and OPEN, as one enum.
 */
package com.solrador.feature.betting

enum class HistoryFilter { ALL, WON, LOST, DRAW, OPEN }
