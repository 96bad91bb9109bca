/*
 * Declares the suspending calls for leagues: browsing and joining, reading standings, members and
 * chat, leaving one, and challenging members. Each call wraps its answer in the shared Result
 * type, so callers check for failure before reading any data. Every call scoped to one league
 * takes the same leagueId.
 */
package com.solrador.domain.repository

import com.solrador.core.common.Result
import com.solrador.domain.model.LeagueCard
import com.solrador.domain.model.LeagueDetail
import com.solrador.domain.model.LeagueMember
import com.solrador.domain.model.LeagueMessage
import com.solrador.domain.model.LeagueStanding
import com.solrador.domain.model.MyLeague
import com.solrador.domain.model.ShareChallenge

/** League contract. */
interface LeaguesRepository {
    suspend fun available(): Result<List<LeagueCard>>
    suspend fun mine(): Result<List<MyLeague>>
    /**
     * Returns the league detail and its standings together in one Pair, so a screen can fill both
     * from a single call. standings(leagueId) returns the standings alone.
     */
    suspend fun detail(leagueId: Int): Result<Pair<LeagueDetail, List<LeagueStanding>>>
    suspend fun standings(leagueId: Int): Result<List<LeagueStanding>>
    suspend fun members(leagueId: Int): Result<List<LeagueMember>>
    suspend fun join(leagueId: Int): Result<String>
    /**
     * confirmNoRefund defaults to false, so a caller must pass true explicitly.
     */
    suspend fun leave(leagueId: Int, confirmNoRefund: Boolean = false): Result<String>
    /**
     * page defaults to 1 when a caller gives none.
     */
    suspend fun chat(leagueId: Int, page: Int = 1): Result<List<LeagueMessage>>
    suspend fun sendChat(leagueId: Int, content: String): Result<Unit>
    suspend fun shareableChallenges(leagueId: Int): Result<List<ShareChallenge>>
    /**
     * Unlike challengeMember, this call carries a side string and an amount in place of a message.
     */
    suspend fun challengeMemberBet(leagueId: Int, receiverId: Int, challengeId: Int, side: String, amount: Double): Result<Unit>
    suspend fun challengeMember(leagueId: Int, receiverId: Int, challengeId: Int, message: String): Result<Unit>
}
