package com.solrador.data.repository

import com.solrador.core.common.AppError
import com.solrador.core.common.DispatcherProvider
import com.solrador.core.common.Result
import com.solrador.data.mapper.toDomain
import com.solrador.data.remote.apiCall
import com.solrador.data.remote.parsedMessage
import com.solrador.data.remote.api.SupportApi
import com.solrador.data.remote.dto.CloseTicketReq
import com.solrador.data.remote.dto.CreateTicketReq
import com.solrador.data.remote.dto.ReplyTicketReq
import com.solrador.domain.model.SupportTicketDetail
import com.solrador.domain.model.SupportTicketList
import com.solrador.domain.repository.SupportRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext
import retrofit2.HttpException

@Singleton
class SupportRepositoryImpl @Inject constructor(
    private val api: SupportApi,
    private val dispatchers: DispatcherProvider,
) : SupportRepository {

    /**
     * Calls run on the IO dispatcher, so callers need not switch threads themselves.
     */
    override suspend fun tickets(status: String?): Result<SupportTicketList> =
        withContext(dispatchers.io) {
            // The unread count from the same response travels with the mapped list.
            when (val result = apiCall { api.list(status = status) }) {
                is Result.Success -> Result.Success(
                    SupportTicketList(result.data.tickets.map { dto -> dto.toDomain() }, result.data.unreadCount)
                )
                is Result.Error -> result
                // Loading is passed through so the when covers every Result case.
                Result.Loading -> Result.Loading
            }
        }

    override suspend fun ticket(ticketId: Int): Result<SupportTicketDetail> =
        withContext(dispatchers.io) {
            // A successful response without a ticket becomes an API error, so callers never get a
            // Success holding null.
            when (val r = apiCall { api.get(ticketId) }) {
                is Result.Success ->
                    r.data.ticket?.toDomain()?.let { Result.Success(it) }
                        ?: Result.Error(AppError.Api("Ticket not found"))
                is Result.Error -> r
                Result.Loading -> Result.Loading
            }
        }

    override suspend fun create(
        subject: String,
        category: String,
        priority: String,
        message: String,
    ): Result<Int> = withContext(dispatchers.io) {
        when (val result = apiCall { api.create(CreateTicketReq(subject, category, priority, message)) }) {
            is Result.Success -> Result.Success(result.data.ticketId)
            is Result.Error -> result
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun reply(ticketId: Int, message: String): Result<Unit> =
        withContext(dispatchers.io) {
            // A 2xx body can still report failure through its success flag, so that flag decides
            // the result. The server's message is used when present, else a fixed fallback.
            try {
                val resp = api.reply(ReplyTicketReq(ticketId, message))
                if (resp.success) Result.Success(Unit)
                else Result.Error(AppError.Api(resp.message ?: "Could not send reply"))
            } catch (e: HttpException) {
                // HTTP error codes keep the server's parsed message as an API error. Any other
                // exception is reported as a network error.
                Result.Error(AppError.Api(e.parsedMessage()))
            } catch (e: Exception) {
                Result.Error(AppError.Network())
            }
        }

    override suspend fun close(ticketId: Int): Result<Unit> = withContext(dispatchers.io) {
        // Same mapping as reply: the success flag first, then the HTTP error message, then a
        // network error for anything else.
        try {
            val resp = api.close(CloseTicketReq(ticketId))
            if (resp.success) Result.Success(Unit)
            else Result.Error(AppError.Api(resp.message ?: "Could not close ticket"))
        } catch (e: HttpException) {
            Result.Error(AppError.Api(e.parsedMessage()))
        } catch (e: Exception) {
            Result.Error(AppError.Network())
        }
    }

    override suspend fun unreadCount(): Result<Int> = withContext(dispatchers.io) {
        when (val result = apiCall { api.unread() }) {
            is Result.Success -> Result.Success(result.data.unreadCount)
            is Result.Error -> result
            Result.Loading -> Result.Loading
        }
    }
}
