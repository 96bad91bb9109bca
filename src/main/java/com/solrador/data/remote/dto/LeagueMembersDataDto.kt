/*
 * Wraps a league's member list, and a missing members key decodes to an empty list.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class LeagueMembersDataDto(
    val members: List<LeagueMemberDto> = emptyList()
)
