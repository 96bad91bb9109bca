/*
 * Bundles a balance and stake limits with two separate lists of open games, named open and mine.
 */
package com.solrador.domain.model

data class GameLobby(val meta: GamesMeta, val open: List<OpenGame>, val mine: List<OpenGame>)
