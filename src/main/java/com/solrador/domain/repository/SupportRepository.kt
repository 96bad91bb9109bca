/*
 * Declares suspending calls for support tickets: listing them, reading one, counting unread items,
 * creating a ticket, replying and closing.
 */
package com.solrador.domain.repository

import com.solrador.core.common.Result
import com.solrador.domain.model.SupportTicketDetail
import com.solrador.domain.model.SupportTicketList

interface SupportRepository {
    /**
     * status defaults to null when no filter is given.
     */
    suspend fun tickets(status: String? = null): Result<SupportTicketList>
    suspend fun ticket(ticketId: Int): Result<SupportTicketDetail>
    suspend fun unreadCount(): Result<Int>
    /**
     * create returns an Int, while reply and close return Unit.
     */
    suspend fun create(subject: String, category: String, priority: String, message: String): Result<Int>
    suspend fun reply(ticketId: Int, message: String): Result<Unit>
    suspend fun close(ticketId: Int): Result<Unit>
}
