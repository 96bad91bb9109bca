/*
 * Rooms-list payload: a missing rooms key decodes to an empty list.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class RoomsDataDto(val rooms: List<RoomDto> = emptyList())
