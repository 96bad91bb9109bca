/*
 * Decodes a user search payload; a missing users field yields an empty list.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class UserSearchDataDto(
    val users: List<UserHitDto> = emptyList(),
)
