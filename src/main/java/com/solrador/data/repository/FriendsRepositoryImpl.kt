/*
 * Turns friend-list, friend-request, search and friendship-change operations into FriendsApi
 * calls, nearly all through one action endpoint keyed by an action name. Read calls decode the
 * loosely typed data element through decodeData into one shared DTO, then map it to domain models.
 * Write calls go through mutate and return the server's message. Every public method switches to
 * the IO dispatcher and catches any Throwable, returning Result.Error instead of throwing.
 */
package com.solrador.data.repository

import com.solrador.core.common.AppError
import com.solrador.core.common.DispatcherProvider
import com.solrador.core.common.Result
import com.solrador.data.remote.api.FriendsApi
import com.solrador.data.remote.dto.FriendActionDataDto
import com.solrador.data.remote.dto.FriendActionRequest
import com.solrador.data.remote.dto.FriendRequestDto
import com.solrador.data.remote.toAppError
import com.solrador.domain.model.FriendEntry
import com.solrador.domain.model.FriendRequest
import com.solrador.domain.model.FriendRequests
import com.solrador.domain.model.SearchedUser
import com.solrador.domain.repository.FriendsRepository
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FriendsRepositoryImpl @Inject constructor(
    private val api: FriendsApi,
    private val dispatchers: DispatcherProvider,
) : FriendsRepository {

    /**
     * ignoreUnknownKeys lets extra server fields through without failing, and isLenient accepts
     * relaxed JSON syntax such as unquoted strings.
     */
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }

    // Falls back to an empty payload when the data is missing, not an object, or fails to decode.
    private fun decodeData(el: JsonElement?): FriendActionDataDto {
        if (el !is JsonObject) return FriendActionDataDto()
        // Because decode errors are swallowed here, a malformed payload reaches callers as empty
        // lists inside Result.Success, not as Result.Error.
        return runCatching {
            json.decodeFromJsonElement(FriendActionDataDto.serializer(), el)
        }.getOrDefault(FriendActionDataDto())
    }

    override suspend fun friends(): Result<List<FriendEntry>> = withContext(dispatchers.io) {
        try {
            val r = api.action(FriendActionRequest("get_friends"))
            val d = decodeData(r.data)
            // Entries may arrive under either users or friends, so both are joined. The id prefers
            // friendId, then friendUserId, then userId; for example, friendId null and
            // friendUserId 7 gives 7. The online check ignores case, so "ONLINE" counts, and
            // lastSeenText overrides the derived status.
            val list = (d.users + d.friends).map { u ->
                FriendEntry(
                    userId = u.friendId ?: u.friendUserId ?: u.userId,
                    username = u.friendUsername ?: u.username.orEmpty(),
                    teamLogo = u.friendTeamLogo ?: u.teamLogo,
                    online = u.onlineStatus.equals("online", true),
                    status = u.lastSeenText ?: (if (u.onlineStatus.equals("online", true)) "Online" else "Offline"),
                )
            }
            Result.Success(list)
        } catch (t: Throwable) {
            Result.Error(t.toAppError())
        }
    }

    override suspend fun requests(): Result<FriendRequests> = withContext(dispatchers.io) {
        try {
            val d = decodeData(api.action(FriendActionRequest("get_friend_requests")).data)
            // The trailing-lambda call inside resolves to the standard map, since this local map
            // takes no arguments. A non-positive userId falls back to senderId; for example,
            // userId 0 and senderId 12 gives 12.
            fun List<FriendRequestDto>.map(): List<FriendRequest> = map {
                FriendRequest(it.requestId, if (it.userId > 0) it.userId else it.senderId, it.username.orEmpty(), it.teamLogo, it.message, it.createdAt)
            }
            Result.Success(
                FriendRequests(
                    incoming = d.incoming.ifEmpty { d.requests }.map(),
                    outgoing = d.outgoing.map(),
                ),
            )
        } catch (t: Throwable) {
            Result.Error(t.toAppError())
        }
    }

    override suspend fun search(query: String): Result<List<SearchedUser>> = withContext(dispatchers.io) {
        try {
            val r = api.action(FriendActionRequest("search_users", search = query))
            val users = decodeData(r.data).users.map {
                SearchedUser(it.userId, it.username.orEmpty(), it.teamLogo, it.friendStatus ?: "none", it.requestId)
            }
            Result.Success(users)
        } catch (t: Throwable) {
            Result.Error(t.toAppError())
        }
    }

    override suspend fun recentPlayers(): Result<List<SearchedUser>> = withContext(dispatchers.io) {
        try {
            val env = api.recentPlayers()
            // A missing data object or player list yields an empty list.
            val users = env.data?.players.orEmpty().map {
                SearchedUser(it.userId, it.username.orEmpty(), it.teamLogo, it.friendStatus ?: "none", it.requestId)
            }
            Result.Success(users)
        } catch (t: Throwable) {
            Result.Error(t.toAppError())
        }
    }

    private suspend fun mutate(req: FriendActionRequest): Result<String> = withContext(dispatchers.io) {
        try {
            val r = api.action(req)
            // A success flag of false is thrown so that the catch below reports the server's
            // message. Every failure here, network errors included, becomes AppError.Api rather
            // than going through toAppError.
            if (!r.success) error(r.message ?: "Failed")
            Result.Success(r.message ?: "Done")
        } catch (t: Throwable) {
            Result.Error(AppError.Api(t.message ?: "Failed"))
        }
    }

    /**
     * Sending and removing are keyed by a user id (receiverId, friendId); accept, decline and
     * cancel are keyed by the request id.
     */
    override suspend fun sendRequest(userId: Int) = mutate(FriendActionRequest("send_friend_request", receiverId = userId))
    override suspend fun accept(requestId: Int) = mutate(FriendActionRequest("accept_friend_request", requestId = requestId))
    override suspend fun decline(requestId: Int) = mutate(FriendActionRequest("decline_friend_request", requestId = requestId))
    override suspend fun cancel(requestId: Int) = mutate(FriendActionRequest("cancel_friend_request", requestId = requestId))
    override suspend fun remove(userId: Int) = mutate(FriendActionRequest("remove_friend", friendId = userId))
}
