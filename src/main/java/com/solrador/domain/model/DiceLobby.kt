/*
 * Bundles two game lists, open and mine, into one lobby value.
 */
package com.solrador.domain.model

data class DiceLobby(
    val open: List<DiceLobbyGame>,
    val mine: List<DiceMyGame>
)
