/*
 * Phases of a dice game's turn cycle between the player and the AI.
 */
package com.solrador.feature.games

enum class DicePhase { MyTurn, MyRolling, AiRolling, Done }
