/*
 * Declares one POST that sends a GameInviteReqDto body and decodes the reply straight into
 * GameInviteRespDto, with no ApiEnvelope.
 */
package com.solrador.data.remote.api

import com.solrador.data.remote.dto.GameInviteReqDto
import com.solrador.data.remote.dto.GameInviteRespDto
import retrofit2.http.Body
import retrofit2.http.POST

interface GameInviteApi {
    @POST("native/send-game-invite.php")
    suspend fun send(@Body req: GameInviteReqDto): GameInviteRespDto
}
