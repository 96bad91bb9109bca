/*
 * The two lobby views, open lobbies and history; LobbyUiState starts on OPEN.
 */
package com.solrador.feature.leagues

enum class LobbyTab { OPEN, HISTORY }
