/*
 * Turns a notification DTO into the domain Notification and derives extra display fields from its
 * loosely typed JSON payload. A private reader pulls non-blank primitive values by key, and these
 * values feed the subtitle, the one or two image URLs and the deep-link route. The route comes
 * from a keyword search over the lower-cased type and payload url.
 */
package com.solrador.data.mapper

import com.solrador.data.remote.dto.NotificationDto
import com.solrador.domain.model.Notification
import com.solrador.domain.model.NotificationType

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * Infer the deep-link route from the notification type + the payload's `url`,
 * by keyword matching on both. Unknown types resolve to `null`.
 */
private fun routeFor(type: String?, payload: JsonObject?): String? {
    val t = (type ?: "").lowercase()
    val url = payload?.str("url").orEmpty().lowercase()
    // Joining type and url with a space lets one substring check cover both values.
    val hay = "$t $url"
    // The first matching branch wins, so order matters: "friend_duel" resolves to friends, and
    // "betting_league" resolves to leagues before the bet check is reached.
    return when {
        "message" in hay -> "messages"
        "friend" in hay -> "friends"
        "duel" in hay -> "duels"
        "pickem" in hay || "pick'em" in hay -> "pickem"
        "nextgoal" in hay || "next-goal" in hay -> "nextgoal"
        "swipe" in hay -> "swipe"
        "grid" in hay -> "grid"
        "quiz" in hay -> "quiz"
        "penalty" in hay -> "penalty"
        "pingpong" in hay || "ping-pong" in hay -> "pingpong"
        "dice" in hay -> "dice"
        "tournament" in hay -> "tournaments"
        "streak" in hay -> "streak"
        "leaderboard" in hay -> "leaderboard"
        "league" in hay -> "leagues"
        "withdraw" in hay || "deposit" in hay || "wallet" in hay -> "wallet"
        "challenge" in hay || "bet" in hay -> "bets"
        else -> null
    }
}

/**
 * Returns null for a missing key, for an object or array value, for JSON null and for a blank
 * string.
 */
private fun JsonObject.str(key: String): String? =
    (this[key] as? JsonPrimitive)?.contentOrNull?.takeIf { it.isNotBlank() }

fun NotificationDto.toDomain(): Notification {
    val payload = data as? JsonObject
    // Context line from the team names and stake, when the payload carries them.
    val teamA = payload?.str("team_a")
    val teamB = payload?.str("team_b")
    val stake = payload?.str("stake")
    // The subtitle needs both team names. For example, team_a "Lions", team_b "Eagles" and stake
    // "50" give "Lions vs Eagles · 50 FC", and without a stake the suffix is left off.
    val subtitle = if (teamA != null && teamB != null) {
        buildString {
            append(teamA).append(" vs ").append(teamB)
            if (stake != null) append(" · ").append(stake).append(" FC")
        }
    } else null

    // Either a 2-team-logo pair or a single avatar.
    val logoA = payload?.str("logo_a") ?: payload?.str("team_a_logo")
    // Each logo accepts either key, and the short key is preferred.
    val logoB = payload?.str("logo_b") ?: payload?.str("team_b_logo")
    val twoTeam = logoA != null && logoB != null

    // With both logos present, the images are logoA and logoB. Otherwise the avatar is used,
    // falling back to logoA, and imageUrlB stays null. timeAgo falls back to createdAt, then to an
    // empty string.
    return Notification(
        id = id,
        type = NotificationType.from(type),
        title = title.orEmpty(),
        message = message.orEmpty(),
        isRead = isRead,
        createdAt = createdAt.orEmpty(),
        timeAgo = timeAgo ?: createdAt.orEmpty(),
        imageUrl = if (twoTeam) logoA else avatar ?: logoA,
        imageUrlB = if (twoTeam) logoB else null,
        subtitle = subtitle,
        route = routeFor(type, payload),
    )
}
