/*
 * Declares suspending calls to list tournaments and fetch one, read the live match and a
 * leaderboard by period, and join, cancel or create a tournament. Each call returns the shared
 * Result type.
 */
package com.solrador.domain.repository

import com.solrador.core.common.Result
import com.solrador.domain.model.Tournament
import com.solrador.domain.model.TournamentDetail
import com.solrador.domain.model.TournamentLeaderboard
import com.solrador.domain.model.TournamentLiveMatch

interface TournamentRepository {
    suspend fun list(): Result<List<Tournament>>
    suspend fun mine(): Result<List<Tournament>>
    /**
     * The live match is nullable inside Result, so a success may carry null.
     */
    suspend fun liveMatch(): Result<TournamentLiveMatch?>
    suspend fun get(id: Int): Result<TournamentDetail>
    suspend fun leaderboard(period: String): Result<TournamentLeaderboard>
    suspend fun cancel(id: Int): Result<String>
    suspend fun join(id: Int): Result<String>
    /**
     * create returns an Int, while cancel and join return a String.
     */
    suspend fun create(name: String, size: Int, mode: String, entryFee: Double): Result<Int>
}
