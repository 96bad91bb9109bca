/*
 * Serializable recent-players payload: a missing players field decodes as an empty list.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class RecentPlayersDataDto(
    val players: List<FriendUserDto> = emptyList(),
)
