/*
 * Converts the nested match-centre DTOs for incidents, rich stats, shots, standings and odds into
 * domain models, one extension function per DTO type, with the list mappers calling the
 * single-item mappers. The incidents, rich-stats, standings and odds mappers resolve the note the
 * same way: an explicit note wins, and otherwise the envelope message is kept only when success is
 * false. Incidents without a type and shots without coordinates are dropped, while non-positive
 * player ids and blank groups become null.
 */
package com.solrador.data.mapper

import com.solrador.data.remote.dto.BsdIncidentDto
import com.solrador.data.remote.dto.BsdIncidentsDto
import com.solrador.data.remote.dto.BsdMatchRichDto
import com.solrador.data.remote.dto.BsdOddsDto
import com.solrador.data.remote.dto.BsdShotDto
import com.solrador.data.remote.dto.BsdStandingRowDto
import com.solrador.data.remote.dto.BsdStandingsDto
import com.solrador.domain.model.MatchIncident
import com.solrador.domain.model.MatchIncidents
import com.solrador.domain.model.MatchOdds
import com.solrador.domain.model.MatchRich
import com.solrador.domain.model.MomentumPoint
import com.solrador.domain.model.Shot
import com.solrador.domain.model.StandingRow
import com.solrador.domain.model.Standings
import com.solrador.domain.model.XgPoint

/**
 * Map the nested `bsd.*` DTOs into slim domain models.
 */

fun BsdIncidentsDto.toDomain() = MatchIncidents(
    enabled = enabled,
    // Prefer the BSD `note`; fall back to the `message` envelope only when the call failed.
    note = note ?: if (success) null else message,
    finished = finished,
    scoreHome = score?.h, scoreAway = score?.a,
    incidents = incidents.filter { !it.type.isNullOrBlank() }.map { it.toDomain() },
)

/**
 * The type is lower-cased, so "GOAL" becomes "goal" and a null type becomes an empty string. The
 * incidents mapper has already filtered out blank types, so that fallback only matters for direct
 * callers. A playerId of 0 or below becomes null.
 */
fun BsdIncidentDto.toDomain() = MatchIncident(
    minute = minute, added = added,
    type = (type ?: "").lowercase(),
    side = side, player = player, playerId = playerId?.takeIf { it > 0 },
    assist = assist, playerOut = playerOut, detail = detail,
    scoreHome = score?.h, scoreAway = score?.a,
)

/**
 * Momentum and xG timeline entries are copied field by field into points. A shot missing a
 * coordinate is removed by mapNotNull instead of failing the whole mapping.
 */
fun BsdMatchRichDto.toDomain() = MatchRich(
    enabled = enabled,
    note = note ?: if (success) null else message,
    possessionHome = possession?.home, possessionAway = possession?.away,
    momentum = momentum.map { MomentumPoint(it.m, it.v) },
    xgTimeline = xgTimeline.map { XgPoint(it.m, it.h, it.a) },
    shotmap = shotmap.mapNotNull { it.toDomainOrNull() },
)

/**
 * Returns null when x or y is missing, which tells the caller to drop the shot.
 */
private fun BsdShotDto.toDomainOrNull(): Shot? {
    val px = x ?: return null
    val py = y ?: return null
    // Side is reduced to two values: exactly "home" stays home, and anything else, including null
    // or "Home", becomes away.
    return Shot(
        minute = minute, x = px, y = py,
        xg = xg, xgot = xgot,
        side = if (side == "home") "home" else "away",
        type = type, body = body,
        playerId = playerId?.takeIf { it > 0 },
    )
}

/**
 * A null team name or form becomes an empty string, and a blank group becomes null, so " " and
 * null both mean ungrouped.
 */
fun BsdStandingRowDto.toDomain() = StandingRow(
    pos = pos, teamId = teamId, team = team ?: "", logo = logo,
    played = played, w = w, d = d, l = l, gf = gf, ga = ga, gd = gd, pts = pts,
    xgf = xgf, xga = xga, xgd = xgd, form = form ?: "", live = live,
    group = group?.takeIf { it.isNotBlank() },
)

/**
 * The season name is null when the season block is absent.
 */
fun BsdStandingsDto.toDomain() = Standings(
    enabled = enabled,
    note = note ?: if (success) null else message,
    seasonName = season?.name,
    grouped = grouped,
    table = table.map { it.toDomain() },
)

/**
 * All three match-result prices are null when either markets or its matchResult block is missing.
 */
fun BsdOddsDto.toDomain() = MatchOdds(
    enabled = enabled,
    note = note ?: if (success) null else message,
    bookmaker = bookmaker,
    home = markets?.matchResult?.home,
    draw = markets?.matchResult?.draw,
    away = markets?.matchResult?.away,
)
