/*
 * Holds one snapshot of the friends screen: friends, incoming and outgoing requests, search
 * results and recent players.
 */
package com.solrador.feature.social

import com.solrador.domain.model.FriendEntry
import com.solrador.domain.model.FriendRequest
import com.solrador.domain.model.SearchedUser

/**
 * Defaults form the starting state: tab 0, empty lists and query, loading true, and a null
 * message.
 */
data class FriendsUiState(
    val tab: Int = 0,
    val friends: List<FriendEntry> = emptyList(),
    val incoming: List<FriendRequest> = emptyList(),
    val outgoing: List<FriendRequest> = emptyList(),
    val results: List<SearchedUser> = emptyList(),
    val recentPlayers: List<SearchedUser> = emptyList(),
    val query: String = "",
    val loading: Boolean = true,
    val message: String? = null,
)
