/*
 * Groups the lobby view into two separate lists, open games and the player's own games.
 */
package com.solrador.domain.model

data class PingPongLobby(val open: List<PingPongLobbyGame>, val mine: List<PingPongMyGame>)
