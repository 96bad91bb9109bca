package com.solrador.domain.repository

import com.solrador.core.common.Result
import com.solrador.domain.model.FriendEntry
import com.solrador.domain.model.FriendRequests
import com.solrador.domain.model.SearchedUser

/**
 * Friends — friend list, requests, recent players and user search.
 */
interface FriendsRepository {
    /** All friends. */
    suspend fun friends(): Result<List<FriendEntry>>

    /** Pending friend requests. */
    suspend fun requests(): Result<FriendRequests>

    /** The viewer's recent players. */
    suspend fun recentPlayers(): Result<List<SearchedUser>>

    /** Search users by [query]. */
    suspend fun search(query: String): Result<List<SearchedUser>>

    /** Send a friend request to another user. */
    suspend fun sendRequest(userId: Int): Result<String>

    /** Accept an incoming request. */
    suspend fun accept(requestId: Int): Result<String>

    /** Decline an incoming request. */
    suspend fun decline(requestId: Int): Result<String>

    /** Withdraw an outbound pending request. */
    suspend fun cancel(requestId: Int): Result<String>

    /** Remove a friend. */
    suspend fun remove(userId: Int): Result<String>
}
