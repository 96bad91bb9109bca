/*
 * Converts chat room and room message DTOs into domain models, replacing missing fields with fixed
 * defaults so the domain side sees non-null text.
 */
package com.solrador.data.mapper

import com.solrador.data.remote.dto.RoomDto
import com.solrador.data.remote.dto.RoomMessageDto
import com.solrador.domain.model.RoomMessage
import com.solrador.domain.model.RoomSummary

/**
 * The unread count becomes a flag (3 gives true, 0 gives false), and a blank description becomes
 * null.
 */
fun RoomDto.toDomain(): RoomSummary = RoomSummary(
    roomId = roomId,
    type = type ?: "user",
    slug = slug ?: "",
    name = name ?: "Room",
    description = description?.ifBlank { null },
    members = members,
    unread = unread > 0,
    joined = joined
)

/**
 * The display name tries username, then full name, then "Player".
 */
fun RoomMessageDto.toDomain(): RoomMessage = RoomMessage(
    id = id,
    senderId = senderId,
    username = username ?: fullName ?: "Player",
    teamLogo = teamLogo,
    content = content ?: "",
    createdAt = createdAt,
    type = messageType ?: "text"
)
