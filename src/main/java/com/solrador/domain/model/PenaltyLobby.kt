package com.solrador.domain.model

/** Penalties lobby: open games plus my own games. */
data class PenaltyLobby(
    val open: List<PenaltyLobbyGame>,
    val mine: List<PenaltyMyGame>
)
