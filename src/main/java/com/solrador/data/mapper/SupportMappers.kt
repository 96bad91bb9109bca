/*
 * Maps support ticket payloads to domain models; status and sender strings are matched after
 * lowercasing, and the detail mapper runs the reply mapper over each reply.
 */
package com.solrador.data.mapper

import com.solrador.data.remote.dto.TicketDetailDto
import com.solrador.data.remote.dto.TicketDto
import com.solrador.data.remote.dto.TicketReplyDto
import com.solrador.domain.model.SupportReply
import com.solrador.domain.model.SupportTicket
import com.solrador.domain.model.SupportTicketDetail
import com.solrador.domain.model.TicketSenderType
import com.solrador.domain.model.TicketStatus

/**
 * Null or unrecognized values, such as "pending", give UNKNOWN; "Resolved" lowercases to match
 * RESOLVED.
 */
fun parseTicketStatus(s: String?): TicketStatus = when (s?.lowercase()) {
    "open" -> TicketStatus.OPEN
    "in_progress" -> TicketStatus.IN_PROGRESS
    "awaiting_user" -> TicketStatus.AWAITING_USER
    "resolved" -> TicketStatus.RESOLVED
    "closed" -> TicketStatus.CLOSED
    else -> TicketStatus.UNKNOWN
}

/**
 * Any value other than admin or system, null included, is treated as the user.
 */
private fun parseSender(s: String?): TicketSenderType = when (s?.lowercase()) {
    "admin" -> TicketSenderType.ADMIN
    "system" -> TicketSenderType.SYSTEM
    else -> TicketSenderType.USER
}

/**
 * lastReplyAt falls back to createdAt when absent; unread is true only for a positive
 * unreadForUser count.
 */
fun TicketDto.toDomain(): SupportTicket = SupportTicket(
    id = id,
    subject = subject ?: "(no subject)",
    category = category ?: "general",
    priority = priority ?: "normal",
    status = parseTicketStatus(status),
    lastReplyAt = lastReplyAt ?: createdAt,
    unread = unreadForUser > 0,
)

fun TicketReplyDto.toDomain(): SupportReply = SupportReply(
    id = id,
    senderType = parseSender(senderType),
    message = message ?: "",
    createdAt = createdAt,
)

/**
 * Applies the same subject, category and priority defaults as the list mapper.
 */
fun TicketDetailDto.toDomain(): SupportTicketDetail = SupportTicketDetail(
    id = id,
    subject = subject ?: "(no subject)",
    category = category ?: "general",
    priority = priority ?: "normal",
    status = parseTicketStatus(status),
    replies = replies.map { it.toDomain() },
)
