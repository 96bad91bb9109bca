/*
 * Describes one past lobby entry for display; type, title and status are required, while team
 * names, logos and score default to null.
 */
package com.solrador.domain.model

data class LobbyHistoryItem(
    val type: String,
    val title: String,
    val subtitle: String?,
    val status: String,
    val amount: String?,
    val homeLogo: String? = null,
    val awayLogo: String? = null,
    val home: String? = null,
    val away: String? = null,
    val score: String? = null,
)
