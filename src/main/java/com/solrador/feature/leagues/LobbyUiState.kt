/*
 * Holds what the lobby shows: open lobby cards and a history list, each with its own loading flag.
 * Cards start as loading, while history starts neither loading nor loaded.
 */
package com.solrador.feature.leagues

import com.solrador.domain.model.LobbyCard
import com.solrador.domain.model.LobbyHistoryItem

data class LobbyUiState(
    val loading: Boolean = true,
    val cards: List<LobbyCard> = emptyList(),
    val tab: LobbyTab = LobbyTab.OPEN,
    val historyLoading: Boolean = false,
    val historyLoaded: Boolean = false,
    val history: List<LobbyHistoryItem> = emptyList(),
)
