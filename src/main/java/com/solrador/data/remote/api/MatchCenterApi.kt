/*
 * Declares four read-only Retrofit GETs for match-center data, each decoding straight into its own
 * DTO without an ApiEnvelope. Standings are keyed by league_id and the other three by event_id, so
 * one event id serves odds, incidents and rich data.
 */
package com.solrador.data.remote.api

import com.solrador.data.remote.dto.BsdIncidentsDto
import com.solrador.data.remote.dto.BsdMatchRichDto
import com.solrador.data.remote.dto.BsdOddsDto
import com.solrador.data.remote.dto.BsdStandingsDto

import retrofit2.http.GET
import retrofit2.http.Query

/** Match center reads: standings, odds, incidents and rich match data. */
interface MatchCenterApi {
    @GET("native/bsd-standings.php")
    suspend fun standings(@Query("league_id") leagueId: Int): BsdStandingsDto

    @GET("native/bsd-odds.php")
    suspend fun odds(@Query("event_id") eventId: Int): BsdOddsDto

    @GET("native/bsd-incidents.php")
    suspend fun incidents(@Query("event_id") eventId: Int): BsdIncidentsDto

    @GET("native/bsd-match-rich.php")
    suspend fun rich(@Query("event_id") eventId: Int): BsdMatchRichDto
}
