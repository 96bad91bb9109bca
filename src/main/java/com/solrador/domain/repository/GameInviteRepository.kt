package com.solrador.domain.repository

import com.solrador.core.common.Result

/** Invite-friend sending for the game-code screens. */
interface GameInviteRepository {
    /** Sends [code]'s invite to each of [friendIds]; returns a count from the server. */
    suspend fun sendInvite(game: String, code: String, stake: String, friendIds: List<Int>): Result<Int>
}
