/*
 * Pairs a total count with lobby cards; total is stored separately and not derived from the list
 * size.
 */
package com.solrador.domain.model

data class LobbySummary(
    val total: Int = 0,
    val cards: List<LobbyCard> = emptyList(),
)
