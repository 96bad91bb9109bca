/*
 * Converts network DTOs for dashboard, challenges, lobby, bets, news, video, ticker, live scores,
 * profile, limits and leaderboard into domain models, filling text defaults for missing fields.
 * Private helpers read loosely typed JSON primitives as text or integers, parse UTC timestamps,
 * and format odds to two decimals and money with thousands separators. The challenge, lobby and
 * recent-bet mappers combine these helpers, while most others copy fields across with fallbacks.
 * No state is shared; only the challenge countdown reads the device clock, so its label is fixed
 * at the moment of mapping.
 */
package com.solrador.data.mapper

import com.solrador.data.remote.dto.BetDetailDto
import com.solrador.data.remote.dto.BlogArticleDto
import com.solrador.data.remote.dto.ChallengeDetailDto
import com.solrador.data.remote.dto.ChallengeDto
import com.solrador.data.remote.dto.DashboardStatsDto
import com.solrador.data.remote.dto.LeaderboardRowDto
import com.solrador.data.remote.dto.LeagueDto
import com.solrador.data.remote.dto.LiveMatchDto
import com.solrador.data.remote.dto.LiveScoresDto
import com.solrador.data.remote.dto.LobbyCardDto
import com.solrador.data.remote.dto.LobbyResponseDto
import com.solrador.data.remote.dto.MatchStatsDto
import com.solrador.data.remote.dto.ProfileDataDto
import com.solrador.data.remote.dto.RecentBetDto
import com.solrador.data.remote.dto.RssItemDto
import com.solrador.data.remote.dto.SliderDataDto
import com.solrador.data.remote.dto.TickerSlideDto
import com.solrador.data.remote.dto.TvVideoDto
import com.solrador.data.remote.dto.UpcomingMatchDto
import com.solrador.data.remote.dto.WithdrawalLimitsDto
import com.solrador.domain.model.BetDetail
import com.solrador.domain.model.BetResult
import com.solrador.domain.model.ChallengeDetail
import com.solrador.domain.model.ChallengeItem
import com.solrador.domain.model.DashboardStats
import com.solrador.domain.model.FirstPick
import com.solrador.domain.model.LeaderboardRow
import com.solrador.domain.model.LeagueItem
import com.solrador.domain.model.LimitTier
import com.solrador.domain.model.LiveMatch
import com.solrador.domain.model.LiveScores
import com.solrador.domain.model.LobbyCard
import com.solrador.domain.model.LobbySummary
import com.solrador.domain.model.MatchStats
import com.solrador.domain.model.NewsItem
import com.solrador.domain.model.ProfileData
import com.solrador.domain.model.ProfileStats
import com.solrador.domain.model.RecentBet
import com.solrador.domain.model.SliderConfig
import com.solrador.domain.model.StatRow
import com.solrador.domain.model.TickerSlide
import com.solrador.domain.model.TvItem
import com.solrador.domain.model.UpcomingMatch
import com.solrador.domain.model.WithdrawalLimits
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonPrimitive
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** Primitive JSON value as text; null when missing or not a primitive. */
private fun JsonElement?.asText(): String? =
    this?.let { runCatching { it.jsonPrimitive.content }.getOrNull() }

/** Parses a "yyyy-MM-dd HH:mm:ss" UTC date to epoch millis; null when blank or unparsable. */
private fun parseUtcMs(s: String?): Long? =
    s?.takeIf { it.isNotBlank() }?.let {
        // parse throws on malformed text; runCatching turns that into null. A new formatter is
        // built on every call because SimpleDateFormat is not thread-safe.
        runCatching {
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
                // Without this the string would be read in the device's time zone and shift the
                // result by its offset.
                timeZone = TimeZone.getTimeZone("UTC")
            }
            // parse(String) stops after the seconds field, so trailing text does not make the
            // parse fail.
            format.parse(it)?.time
        }.getOrNull()
    }

/** Time left until [targetMs] as "2d 3h", "3h 15m" or "15m" (at least one minute). */
private fun countdownLabel(targetMs: Long?): String {
    // A null target happens when neither seconds-to-kickoff nor a parsable match date was
    // available.
    if (targetMs == null) return "TBD"
    val diff = targetMs - System.currentTimeMillis()
    // A target in the past or exactly now counts as started.
    if (diff <= 0L) return "Live now"
    // Integer division truncates toward zero, e.g. 184,530,000 ms is 3075 minutes, giving days 2,
    // hours 195 / 60 = 3 and "2d 3h"; once days are shown the minutes are dropped.
    val mins = diff / 60_000
    val days = mins / 1440
    val hours = (mins % 1440) / 60
    val m = mins % 60
    return when {
        days > 0L -> "${days}d ${hours}h"
        // A target 30 seconds away gives 0 minutes and falls through to else, which shows "1m".
        hours > 0L -> "${hours}h ${m}m"
        else -> "${maxOf(1L, m)}m"
    }
}

/**
 * Straight rename of the totals fields; no defaults are applied.
 */
fun DashboardStatsDto.toDomain() = DashboardStats(
    wins = totalWins,
    losses = totalLosses,
    draws = totalDraws,
    activeBets = activeBets,
    totalWinnings = totalWinnings,
    openChallenges = openChallenges,
    lobbyOpen = lobbyOpen,
    friendsCount = friendsCount,
    rank = rank,
)

/** Formats numeric odds to two decimals; null when the value is not a number. */
private fun odd(v: String?): String? {
    // Null, blank or non-numeric text yields null instead of a formatted value.
    val n = v?.toDoubleOrNull() ?: return null
    return "%.2f".format(java.util.Locale.US, n)
}

fun ChallengeDto.toDomain(): ChallengeItem {
    val home = odd(oddsTeamA?.asText())
    val away = odd(oddsTeamB?.asText())
    // A draw price of zero or less, e.g. "0" formatted to "0.00", becomes null so it reads as no
    // draw odds.
    val drawOdds = odd(oddsDraw?.asText())?.takeIf { (it.toDoubleOrNull() ?: 0.0) > 0.0 }
    // Pool source order: server-formatted text, then total pool, then the single bet amount; money
    // returns non-numeric text unchanged before " FC" is appended.
    val pool = formattedTotalPool ?: totalPool?.asText()?.let { money(it) + " FC" }
        ?: betAmount?.asText()?.let { money(it) + " FC" }
    // Only whole-number text parses here, so "3.0" yields null and the bet count is left out.
    val betCount = totalBets?.asText()?.toIntOrNull()
    // challengeStatus wins over status; "open" becomes "Open".
    val statusLabel = (challengeStatus ?: status)?.replaceFirstChar { it.uppercase() }
    // Prefer the server-provided secondsToKickoff; fall back to parsing the UTC match date.
    val startMs = secondsToKickoff?.let { System.currentTimeMillis() + it * 1000L }
        ?: parseUtcMs(matchDate)
    // betsInfo joins the status label and bet count with " · ", e.g. "Open · 12 Bets Placed"; when
    // both are missing the blank result becomes null. kickoffEpochMs is the same instant used for
    // the countdown.
    return ChallengeItem(
        id = challengeId,
        teamA = teamA ?: "Team A",
        teamB = teamB ?: "Team B",
        teamALogo = teamALogo ?: logo1,
        teamBLogo = teamBLogo ?: logo2,
        oddsHome = home,
        oddsDraw = drawOdds,
        oddsAway = away,
        prizePool = pool,
        endingIn = countdownLabel(startMs),
        betsInfo = listOfNotNull(statusLabel, betCount?.let { "$it Bets Placed" })
            .joinToString(" · ")
            .ifBlank { null },
        winRateA = teamAWinrate,
        winRateB = teamBWinrate,
        kickoffEpochMs = startMs,
    )
}

/**
 * The icon prefers iconUrl over icon.
 */
fun LeagueDto.toDomain() = LeagueItem(
    id = id,
    name = name ?: "League",
    icon = iconUrl ?: icon,
    isMember = isMember,
)

fun SliderDataDto.toDomain() = SliderConfig(
    backgrounds = backgrounds,
    headerLogo = headerLogo,
    title = title,
    subtitle = subtitle,
)

/** Numeric-or-string number → formatted amount (e.g. "1500.00" → "1,500"). */
private fun money(raw: String?): String {
    // Null becomes "0", and non-numeric text is returned as is without formatting.
    val n = raw?.toDoubleOrNull() ?: return raw ?: "0"
    // Rounds to whole units with commas, e.g. 1234567.5 becomes "1,234,568".
    return "%,.0f".format(Locale.US, n)
}

fun LobbyCardDto.toDomain(): LobbyCard {
    // A missing type defaults to "challenge".
    val cardType = type ?: "challenge"
    // The title falls back to "home vs away", to whichever single side is present, or to "Open
    // game". The stake is parsed to Double and back, e.g. 250 goes through "250.0" to "250 FC".
    // Status and badge compare case-insensitively, and a null status or badge does not count as
    // closed.
    return LobbyCard(
        type = cardType,
        challengeId = challengeId,
        betId = id,
        title = title ?: listOfNotNull(home, away).joinToString(" vs ").ifBlank { "Open game" },
        home = home,
        away = away,
        homeLogo = homeLogo,
        awayLogo = awayLogo,
        badge = badge,
        stake = stake?.asText()?.toDoubleOrNull()?.let { money(it.toString()) + " FC" },
        by = by,
        sub = sub,
        open = !status.equals("closed", true) && !badge.equals("closed", true),
        matchDate = matchDate,
        oddsHome = odd(oddsHome?.asText()),
        oddsDraw = odd(oddsDraw?.asText())?.takeIf { (it.toDoubleOrNull() ?: 0.0) > 0.0 },
        oddsAway = odd(oddsAway?.asText()),
        seatsLeft = seatsLeft,
    )
}

/**
 * The total prefers the server's counts.all, so it can differ from the number of mapped cards.
 */
fun LobbyResponseDto.toSummary() = LobbySummary(
    total = counts?.all ?: cards.size,
    cards = cards.map { it.toDomain() },
)

/** Lower-cases the outcome and maps it to a [BetResult]; unknown values count as pending. */
fun RecentBetDto.toDomain(): RecentBet {
    // The user's own outcome takes priority over the general outcome field.
    val oc = (myOutcome ?: outcome)?.lowercase()
    val result = when (oc) {
        "refund", "refunded" -> BetResult.REFUND
        "win" -> BetResult.WIN
        "draw" -> BetResult.DRAW
        "loss" -> BetResult.LOSS
        else -> BetResult.PENDING
    }
    // Wins and draws show winnings when present, else the stake, e.g. winnings "300" gives "+300
    // FC"; losses are negated stake and pending shows an unsigned stake.
    val amountText = when (result) {
        BetResult.WIN -> "+" + money(winnings ?: amount) + " FC"
        BetResult.LOSS -> "-" + money(amount) + " FC"
        BetResult.DRAW -> "+" + money(winnings ?: amount) + " FC"
        BetResult.REFUND -> "+" + money(amount) + " FC"
        BetResult.PENDING -> money(amount) + " FC"
    }
    val label = when (result) {
        BetResult.WIN -> "Won"
        BetResult.LOSS -> "Lost"
        BetResult.DRAW -> "Draw"
        BetResult.REFUND -> "Refunded"
        // Pending bets show the raw status capitalised, e.g. "open" becomes "Open", or "Pending"
        // when status is null.
        BetResult.PENDING -> (status ?: "Pending").replaceFirstChar { it.uppercase() }
    }
    // Swap the players when the user backed team B
    val (rowPlayerA, rowPlayerB) = if (myChoice == "team_b_win") {
        playerB to playerA
    } else {
        playerA to playerB
    }
    // Arguments are positional, so their order must match RecentBet's constructor parameters.
    return RecentBet(
        teamA ?: "Team A",
        teamB ?: "Team B",
        teamALogo,
        teamBLogo,
        label,
        amountText,
        result,
        id,
        shareUrl,
        odds,
        teamAScore,
        teamBScore,
        rowPlayerA,
        rowPlayerB,
    )
}

/**
 * Blog articles use the slug as their link and are flagged isNews false to tell them apart from
 * RSS items.
 */
fun BlogArticleDto.toDomain() = NewsItem(
    title = title ?: "",
    imageUrl = thumbnailUrl,
    link = slug,
    source = categoryName,
    isNews = false,
)

/**
 * The source falls back to the feed label when the item names none.
 */
fun RssItemDto.toDomain() = NewsItem(
    title = title ?: "",
    imageUrl = imageUrl,
    link = link,
    source = source ?: feedLabel,
    isNews = true,
    description = description,
    time = pubDate,
)

/** Builds a YouTube watch URL from the video id when no URL is given. */
fun TvVideoDto.toDomain() = TvItem(
    title = title ?: "",
    thumbnailUrl = thumbnailUrl,
    youtubeUrl = youtubeUrl ?: youtubeId?.let { "https://www.youtube.com/watch?v=$it" },
    youtubeId = youtubeId,
    isEmbeddable = isEmbeddable != 0,
    subtitle = subtitle,
    description = description,
)

/**
 * Positional arguments; type defaults to "cta" and the main text to an empty string.
 */
fun TickerSlideDto.toDomain() = TickerSlide(
    type ?: "cta",
    icon,
    eyebrow,
    main ?: "",
    sub,
    tone,
    href,
    logo,
)

/**
 * The draw price uses the same zero-or-less filter as the challenge list.
 */
fun ChallengeDetailDto.toDomain() = ChallengeDetail(
    challengeId = challengeId,
    teamA = teamA ?: "Team A",
    teamB = teamB ?: "Team B",
    teamALogo = teamALogo,
    teamBLogo = teamBLogo,
    oddHome = odd(oddsTeamA?.asText()),
    oddDraw = odd(oddsDraw?.asText())?.takeIf { (it.toDoubleOrNull() ?: 0.0) > 0.0 },
    oddAway = odd(oddsTeamB?.asText()),
    teamAGoalAdvantage = teamAGoalAdvantage,
    teamBGoalAdvantage = teamBGoalAdvantage,
    winRateA = teamAWinrate,
    winRateB = teamBWinrate,
    matchDate = matchDate,
    endTime = endTime,
    participants = participants,
    firstPick = firstPick?.let {
        // Username and choice default to empty strings; the amount and avatar stay nullable.
        FirstPick(betId = it.betId, username = it.username.orEmpty(), choice = it.choice.orEmpty(), amount = it.amount, avatar = it.avatar)
    },
    requestedBetTaken = requestedBetTaken,
    openBetsCount = openBetsCount,
    balance = balance,
)

/**
 * Missing text fields become empty strings, and KYC status defaults to "unverified".
 */
fun ProfileDataDto.toProfile() = ProfileData(
    username = profile.username ?: "",
    fullName = profile.fullName ?: "",
    email = profile.email ?: "",
    phone = profile.phone ?: "",
    balance = profile.balance,
    points = profile.points,
    teamLogo = profile.teamLogo,
    teamName = profile.teamName,
    kycStatus = profile.kycStatus ?: "unverified",
    memberSince = profile.memberSince ?: "",
)

/**
 * winRate accepts a number or numeric text; anything else, or missing, gives 0.0.
 */
fun ProfileDataDto.toStats() = ProfileStats(
    totalBets = stats.totalBets,
    wins = stats.wins,
    losses = stats.losses,
    draws = stats.draws,
    winRate = stats.winRate?.asText()?.toDoubleOrNull() ?: 0.0,
    rank = stats.rank,
    friendsCount = stats.friendsCount,
)

/**
 * The level defaults to "basic", and a tier without a level gets an empty string.
 */
fun WithdrawalLimitsDto.toDomain() = WithdrawalLimits(
    dailyLimit = dailyLimit,
    monthlyLimit = monthlyLimit,
    singleLimit = singleLimit,
    level = level ?: "basic",
    kycStatus = kycStatus ?: "unverified",
    tiers = tiers.map { LimitTier(it.level ?: "", it.dailyLimit, it.monthlyLimit, it.singleLimit, it.current) },
)

/**
 * Goes through Double so "3.0" or 3.7 both give 3; non-numeric text gives null.
 */
private fun JsonElement?.asInt(): Int? = asText()?.toDoubleOrNull()?.toInt()

fun LiveMatchDto.toDomain(): LiveMatch {
    // The set also holds not-started, postponed and cancelled codes, so any of them marks the
    // match as not live.
    val finished = setOf("FT", "NS", "PST", "CANC", "ABD", "SUSP", "POSTP", "CANCELLED")
    // Upper-casing lets "ft" match "FT"; a null status is not in the set and so counts as live.
    val statusUpper = status?.uppercase()
    // A missing status shows the minute with an apostrophe, e.g. 67 gives "67'", else "LIVE".
    return LiveMatch(
        id = id.asText(),
        provider = provider,
        league = league ?: "",
        leagueLogo = leagueLogo,
        home = home ?: "",
        homeLogo = homeLogo,
        away = away ?: "",
        awayLogo = awayLogo,
        scoreHome = gh.asInt(),
        scoreAway = ga.asInt(),
        status = status ?: min.asText()?.let { "$it'" } ?: "LIVE",
        live = statusUpper !in finished,
    )
}

/**
 * Kickoff falls back to the label text when no kickoff value is given.
 */
fun UpcomingMatchDto.toDomain() = UpcomingMatch(
    league = league ?: "",
    home = home ?: "",
    homeLogo = homeLogo,
    away = away ?: "",
    awayLogo = awayLogo,
    kickoff = kickoff ?: label,
    status = status,
)

/**
 * Each match and upcoming entry is mapped with its own element mapper.
 */
fun LiveScoresDto.toDomain() = LiveScores(
    matches = matches.map { it.toDomain() },
    upcoming = upcoming.map { it.toDomain() },
    updated = updated,
)

/**
 * Missing possession becomes 0 on both sides; rows without a label are dropped, and missing values
 * show "0".
 */
fun MatchStatsDto.toDomain() = MatchStats(
    possessionHome = possession?.home ?: 0,
    possessionAway = possession?.away ?: 0,
    rows = rows.mapNotNull { r ->
        val label = r.label ?: return@mapNotNull null
        StatRow(label = label, home = r.home.asText() ?: "0", away = r.away.asText() ?: "0")
    },
)

/**
 * Direct copy; only the username gets a default.
 */
fun LeaderboardRowDto.toDomain() = LeaderboardRow(
    rank = rank,
    userId = userId,
    username = username ?: "",
    teamLogo = teamLogo,
    teamName = teamName,
    points = points,
    leaguePoints = leaguePoints,
    starTier = starTier,
    isMe = isMe,
    wins = wins,
    draws = draws,
    losses = losses,
    form = form,
)

/**
 * Direct copy; team names default to "Team A" and "Team B", and status to an empty string.
 */
fun BetDetailDto.toDomain() = BetDetail(
    betId = betId,
    challengeId = challengeId,
    teamA = teamA ?: "Team A",
    teamB = teamB ?: "Team B",
    teamALogo = teamALogo,
    teamBLogo = teamBLogo,
    matchDate = matchDate,
    status = status ?: "",
    myChoice = myChoice,
    myAmount = myAmount,
    myOdds = myOdds,
    myOutcome = myOutcome,
    myWinnings = myWinnings,
    opponent = opponent,
    opponentChoice = opponentChoice,
    opponentAmount = opponentAmount,
    opponentOdds = opponentOdds,
    opponentOutcome = opponentOutcome,
    opponentWinnings = opponentWinnings,
    teamAScore = teamAScore,
    teamBScore = teamBScore,
    hasScore = hasScore,
    matchResult = matchResult,
    referenceId = referenceId,
    shareUrl = shareUrl,
)
