package com.solrador.data.repository

import com.solrador.core.common.AppError
import com.solrador.core.common.DispatcherProvider
import com.solrador.core.common.Result
import com.solrador.data.remote.api.GameInviteApi
import com.solrador.data.remote.dto.GameInviteReqDto
import com.solrador.data.remote.toAppError
import com.solrador.domain.repository.GameInviteRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext

/** Remote implementation of [GameInviteRepository]. */
@Singleton
class GameInviteRepositoryImpl @Inject constructor(
    private val api: GameInviteApi,
    private val dispatchers: DispatcherProvider,
) : GameInviteRepository {

    /** The reply is bare: ok with the number sent, or an error text. */
    override suspend fun sendInvite(
        game: String,
        code: String,
        stake: String,
        friendIds: List<Int>,
    ): Result<Int> = withContext(dispatchers.io) {
        try {
            val r = api.send(GameInviteReqDto(game, code, stake, friendIds))
            if (r.ok) Result.Success(r.sent) else Result.Error(AppError.Api(r.error ?: "Could not send the invite"))
        } catch (t: Throwable) { Result.Error(t.toAppError()) }
    }
}
