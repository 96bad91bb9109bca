/*
 * Declares the suspending reads behind a match screen. Three of them are keyed by eventId and one
 * by leagueId, and each returns the shared Result type.
 */
package com.solrador.domain.repository

import com.solrador.core.common.Result
import com.solrador.domain.model.MatchIncidents
import com.solrador.domain.model.MatchOdds
import com.solrador.domain.model.MatchRich
import com.solrador.domain.model.Standings

/** Match-center reads (odds, incidents, standings, rich match data). */
interface MatchCenterRepository {
    suspend fun odds(eventId: Int): Result<MatchOdds>
    suspend fun incidents(eventId: Int): Result<MatchIncidents>
    /**
     * Standings is nullable inside Result, so callers must handle a success that carries no table.
     */
    suspend fun standings(leagueId: Int): Result<Standings?>
    suspend fun rich(eventId: Int): Result<MatchRich>
}
