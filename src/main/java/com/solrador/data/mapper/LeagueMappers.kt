package com.solrador.data.mapper

import com.solrador.data.remote.dto.LeagueCardDto
import com.solrador.data.remote.dto.LeagueChatMessageDto
import com.solrador.data.remote.dto.LeagueDetailDto
import com.solrador.data.remote.dto.LeagueLbRowDto
import com.solrador.data.remote.dto.LeagueMemberDto
import com.solrador.data.remote.dto.MyLeagueDto
import com.solrador.data.remote.dto.ShareChallengeDto
import com.solrador.data.remote.dto.StandingDto
import com.solrador.domain.model.LeagueCard
import com.solrador.domain.model.LeagueDetail
import com.solrador.domain.model.LeagueMember
import com.solrador.domain.model.LeagueMessage
import com.solrador.domain.model.LeagueStanding
import com.solrador.domain.model.MyLeague
import com.solrador.domain.model.RewardTier
import com.solrador.domain.model.ShareChallenge

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The card's fee uses entryFeeFormatted verbatim when present; otherwise it prefixes "FC " to the
 * raw fee, which defaults to "0".
 */
fun LeagueCardDto.toDomain(): LeagueCard {
    val statusCap = (status ?: "").replaceFirstChar { it.uppercase() }
    val entryFeeFmt = entryFeeFormatted ?: ("FC " + (entryFee.asStr() ?: "0"))
    // A missing prize pool shows "—" instead of an amount.
    val prizeFmt = totalPrizePool.asStr()?.let { "FC $it" } ?: "—"
    return LeagueCard(
        id,
        name ?: "League",
        description ?: "",
        iconUrl,
        bannerUrl,
        statusCap,
        entryFeeFmt,
        targetPoints,
        totalUsers,
        prizeFmt,
        canJoin,
        joinDisabledReason,
        userJoined,
        betRange,
        rewardTiers.map { tier ->
            val raw = tier.returnPercent.asStr()?.toDoubleOrNull() ?: 0.0
            // Whole percentages drop the decimal part, so 25.0 becomes "25%" while 12.5 stays
            // "12.5%". An unparsable returnPercent becomes "0%".
            val pctLabel = if (raw == raw.toInt().toDouble()) raw.toInt().toString() else raw.toString()
            RewardTier(tier.rankStart, tier.rankEnd, "$pctLabel%")
        },
    )
}

/** Status is capitalized; a non-blank icon name becomes an uploads path. */
fun MyLeagueDto.toDomain(): MyLeague {
    // Only the bare icon name is expected here, so it is joined onto a relative uploads path and
    // not treated as a full URL.
    val iconPath = if (!icon.isNullOrBlank()) "/uploads/leagues/$icon" else null
    // toInt truncates toward zero, so "12.7" points become 12. A missing or non-numeric value
    // becomes 0.
    val pts = (currentPoints.asStr()?.toDoubleOrNull() ?: 0.0).toInt()
    val pct = (progressPct.asStr()?.toDoubleOrNull() ?: 0.0).toInt()
    // leagueStatus wins over status, and with neither the status reads "Active".
    val statusCap = (leagueStatus ?: status ?: "active").replaceFirstChar { it.uppercase() }
    return MyLeague(
        id = id,
        name = name ?: "League",
        iconUrl = iconPath,
        currentPoints = pts,
        targetPoints = targetPoints,
        progressPct = pct,
        status = statusCap,
        entryFeePaid = entryFeePaid.asStr() ?: "0",
        canLeave = canLeave,
        members = members,
        prizePool = prizePool.asStr() ?: "0",
        seasonEndsAt = seasonEndsAt?.takeIf { it > 0 },
        seasonStartsAt = seasonStartsAt?.takeIf { it > 0 },
    )
}

/**
 * The name prefers username, then fullName, then "Player". Points go through the same
 * parse-and-truncate path as the other mappers.
 */
fun StandingDto.toDomain(): LeagueStanding = LeagueStanding(
    rank = rank,
    name = username ?: fullName ?: "Player",
    teamLogo = teamLogo,
    points = (points.asStr()?.toDoubleOrNull() ?: 0.0).toInt(),
    isMe = isCurrentUser,
    wins = wins,
    draws = draws,
    losses = losses,
)

/* ─── Detail ─── */

/** Parses a UTC "yyyy-MM-dd HH:mm:ss" timestamp into epoch millis; null when blank or invalid. */
private fun parseTs(s: String?): Long? {
    // Null, empty or whitespace-only input skips parsing entirely.
    if (s.isNullOrBlank()) return null
    return try {
        // A fresh formatter per call avoids sharing one SimpleDateFormat across callers. Any parse
        // exception becomes null.
        val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        fmt.parse(s)?.time
    } catch (e: Throwable) { null }
}

/**
 * When endDate is missing, the start (or creation) time is extended by durationDays. For example,
 * a start of T with durationDays = 7 gives T + 7 × 86,400,000 = T + 604,800,000 ms.
 */
fun LeagueDetailDto.toDomain(): LeagueDetail {
    // Without an end date, the season end is the start (or creation) time plus the duration.
    val end = parseTs(endDate) ?: (parseTs(startDate) ?: parseTs(createdAt))?.let { it + durationDays * 86_400_000L }
    // targetPoints comes from the user's participation only when that value is positive; otherwise
    // the league's own target is used. Without stats, members is 0 and the prize pool shows "—".
    return LeagueDetail(
        id = id,
        name = name ?: "League",
        iconUrl = iconUrl,
        status = (status ?: "").replaceFirstChar { it.uppercase() },
        description = description ?: "",
        entryFee = entryFeeFormatted?.let { "FC $it" } ?: ("FC " + (entryFee.asStr() ?: "0")),
        targetPoints = userParticipation?.targetPoints?.takeIf { it > 0 } ?: targetPoints,
        members = stats?.totalUsers ?: 0,
        prizePool = stats?.totalPrizePoolFormatted?.let { "FC $it" }
            ?: stats?.totalPrizePool.asStr()?.let { "FC $it" } ?: "—",
        myPoints = (userParticipation?.currentPoints.asStr()?.toDoubleOrNull() ?: 0.0).toInt(),
        progressPct = (userParticipation?.progressPct.asStr()?.toDoubleOrNull() ?: 0.0).toInt(),
        seasonEndsAt = end,
    )
}

/* ─── Leaderboard ─── */
fun LeagueLbRowDto.toStanding(): LeagueStanding = LeagueStanding(
    rank = leagueRank,
    name = username ?: fullName ?: "Player",
    teamLogo = teamLogo,
    points = (currentPoints.asStr()?.toDoubleOrNull() ?: 0.0).toInt(),
    isMe = isCurrentUser,
    wins = wins,
    draws = draws,
    losses = losses,
)

/* ─── Chat ─── */
fun LeagueChatMessageDto.toDomain(): LeagueMessage = LeagueMessage(
    id = id,
    senderId = senderId,
    username = username ?: fullName ?: "Player",
    teamLogo = teamLogo,
    content = content ?: "",
    createdAt = createdAt,
)

/* ─── Members ─── */
fun LeagueMemberDto.toDomain(): LeagueMember = LeagueMember(
    id = userId,
    username = username ?: fullName ?: "Player",
    points = (currentPoints.asStr()?.toDoubleOrNull() ?: 0.0).toInt(),
    teamLogo = teamLogo,
)

/* ─── Share challenge ─── */
fun ShareChallengeDto.toDomain(): ShareChallenge = ShareChallenge(
    id = challengeId,
    teamA = teamA ?: "Team A",
    teamB = teamB ?: "Team B",
    matchDate = matchDate,
    teamALogo = teamALogo,
    teamBLogo = teamBLogo,
    oddsTeamA = oddsTeamA.asStr()?.toDoubleOrNull(),
    oddsTeamB = oddsTeamB.asStr()?.toDoubleOrNull(),
    oddsDraw = oddsDraw.asStr()?.toDoubleOrNull(),
)
