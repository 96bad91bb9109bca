/*
 * Converts network DTOs into the domain models used for quiz, pick'em, lobby, swipe, grid,
 * history, prediction and smart challenge data. Each mapper is a pure extension function that
 * replaces missing text with a fixed fallback label, turns blank image or logo strings into null,
 * and passes loosely typed numbers through asStr or asDouble. Container mappers such as rounds,
 * pools and lists call the item mappers on each nested list, so the output keeps the input's
 * nesting and order. Played or entered flags come from whether myEntry is present. The smart
 * challenge mappers share the private toPct helper to scale probabilities.
 */
package com.solrador.data.mapper

import com.solrador.data.remote.dto.GameFixtureDto
import com.solrador.data.remote.dto.GameListDto
import com.solrador.data.remote.dto.GridCellDto
import com.solrador.data.remote.dto.GridOptionDto
import com.solrador.data.remote.dto.GridRoundDto
import com.solrador.data.remote.dto.GridTeamDto
import com.solrador.data.remote.dto.HistoryItemDto
import com.solrador.data.remote.dto.OpenGameDto
import com.solrador.data.remote.dto.PickemFixtureDto
import com.solrador.data.remote.dto.PickemPoolDto
import com.solrador.data.remote.dto.PredictionDto
import com.solrador.data.remote.dto.QuizGameDto
import com.solrador.data.remote.dto.QuizOptionDto
import com.solrador.data.remote.dto.QuizQuestionDto
import com.solrador.data.remote.dto.QuizRoundDto
import com.solrador.data.remote.dto.QuizRoundScoreDto
import com.solrador.data.remote.dto.ScFixtureDto
import com.solrador.data.remote.dto.ScHistoryItemDto
import com.solrador.data.remote.dto.ScInsightDto
import com.solrador.data.remote.dto.ScListDto
import com.solrador.data.remote.dto.ScRowDto
import com.solrador.data.remote.dto.SwipeCardDto
import com.solrador.data.remote.dto.SwipeRoundDto
import com.solrador.domain.model.GameFixture
import com.solrador.domain.model.GameLobby
import com.solrador.domain.model.GamesMeta
import com.solrador.domain.model.GridCell
import com.solrador.domain.model.GridOption
import com.solrador.domain.model.GridRound
import com.solrador.domain.model.GridTeam
import com.solrador.domain.model.LobbyHistoryItem
import com.solrador.domain.model.OpenGame
import com.solrador.domain.model.PickemFixture
import com.solrador.domain.model.PickemPool
import com.solrador.domain.model.Prediction
import com.solrador.domain.model.QuizGame
import com.solrador.domain.model.QuizOption
import com.solrador.domain.model.QuizQuestion
import com.solrador.domain.model.QuizRound
import com.solrador.domain.model.QuizRoundScore
import com.solrador.domain.model.SmartChallenge
import com.solrador.domain.model.SmartChallengeFixture
import com.solrador.domain.model.SmartChallengeInsight
import com.solrador.domain.model.SmartChallengeList
import com.solrador.domain.model.SmartChallengeMeta
import com.solrador.domain.model.SwipeCard
import com.solrador.domain.model.SwipeRound

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

// ── Quiz ────────────────────────────────────────────────────────────────────

fun QuizGameDto.toDomain() = QuizGame(
    key = key,
    title = title,
    tip = tip,
    icon = icon,
    timed = timed,
    entrants = entrants,
    prizePot = asStr(prizePot) ?: "0",
    played = played,
)

/**
 * A missing username shows as "Player". A blank favLogo becomes null, so callers only need to
 * check for null.
 */
fun QuizRoundScoreDto.toDomain() = QuizRoundScore(
    rank = rank,
    username = username ?: "Player",
    score = score,
    favLogo = favLogo?.ifBlank { null },
    isMe = isMe,
    userId = userId,
    level = level,
)

/**
 * Both an empty img and a null img map to null, so the two cases look the same downstream.
 */
fun QuizOptionDto.toDomain() = QuizOption(label = label, img = img?.ifBlank { null })

/**
 * A missing prompt and a blank text or img field both give null. The options keep their server
 * order.
 */
fun QuizQuestionDto.toDomain() = QuizQuestion(
    promptText = prompt?.text?.ifBlank { null },
    promptImg = prompt?.img?.ifBlank { null },
    options = options.map { it.toDomain() },
)

/**
 * alreadyPlayed is true whenever myEntry exists, whatever it holds. prizePot falls back to "0"
 * when asStr yields null.
 */
fun QuizRoundDto.toDomain() = QuizRound(
    gameKey = gameKey,
    title = title,
    secsPerQ = secsPerQ,
    total = total,
    prizePot = asStr(prizePot) ?: "0",
    entrants = entrants,
    alreadyPlayed = myEntry != null,
    questions = questions.map { it.toDomain() },
)

// ── Pickem ──────────────────────────────────────────────────────────────────

fun PickemFixtureDto.toDomain() = PickemFixture(
    fixtureId = fixtureId,
    home = home ?: homeTeam ?: "Home",
    away = away ?: awayTeam ?: "Away",
    homeLogo = homeLogo,
    awayLogo = awayLogo,
    league = league ?: "",
    kickoff = kickoff ?: "",
    result = result,
    homeOdds = asDouble(homeOdds),
    drawOdds = asDouble(drawOdds),
    awayOdds = asDouble(awayOdds),
    liveGh = liveGh,
    liveGa = liveGa,
    liveResult = liveResult,
    liveFinished = liveFinished,
    liveInplay = liveInplay,
    liveStatus = liveStatus,
)

/**
 * status and locked share the same "open" fallback, so they always agree. A missing status gives
 * "open" and locked false, and any other value, such as "closed", gives locked true. scoringMode
 * defaults to "equal".
 */
fun PickemPoolDto.toDomain() = PickemPool(
    poolId = pool.poolId,
    session = pool.session ?: "",
    status = pool.status ?: "open",
    prizePot = asStr(pool.prizePot) ?: "0",
    entrants = entrants,
    locked = (pool.status ?: "open") != "open",
    entered = myEntry != null,
    scoringMode = pool.scoringMode ?: "equal",
    fixtures = fixtures.map { it.toDomain() },
)

/**
 * duelId is used only when positive, otherwise gameId is used. For example, duelId 0 and gameId 17
 * give id 17. Each text field prefers its first-named source: creatorPick over pick, by over
 * creatorUsername, and label over fixtureLabel.
 */
fun OpenGameDto.toDomain() = OpenGame(
    id = if (duelId > 0) duelId else gameId,
    home = home ?: homeTeam ?: "Home",
    away = away ?: awayTeam ?: "Away",
    homeLogo = homeLogo,
    awayLogo = awayLogo,
    pick = creatorPick ?: pick ?: "",
    stake = asStr(stake) ?: "0",
    by = by ?: creatorUsername ?: "",
    label = label ?: fixtureLabel ?: "",
    league = league ?: "",
    status = status ?: "open",
)

// ── Lobby ───────────────────────────────────────────────────────────────────

fun GameFixtureDto.toDomain(live: Boolean) = GameFixture(
    id = if (id > 0) id else eventId,
    label = label ?: "${home ?: ""} vs ${away ?: ""}",
    home = home ?: "Home",
    away = away ?: "Away",
    league = league ?: "",
    kickoff = kickoff,
    homeLogo = homeLogo,
    awayLogo = awayLogo,
    gh = gh,
    ga = ga,
    minute = min,
    live = live,
)

fun GameListDto.toLobby() = GameLobby(
    meta = GamesMeta(
        balance = asDouble(balance),
        minStake = asDouble(minStake),
        maxStake = asDouble(maxStake),
    ),
    open = lobby.map { it.toDomain() },
    mine = mine.map { it.toDomain() },
)

// ── Swipe / Grid ────────────────────────────────────────────────────────────

fun SwipeCardDto.toDomain() = SwipeCard(
    player = player,
    portrait = portrait?.ifBlank { null },
    team = team,
    teamLogo = teamLogo?.ifBlank { null },
    statement = statement,
)

/**
 * alreadyPlayed and myScore both come from myEntry, so a null myEntry gives false and null
 * together.
 */
fun SwipeRoundDto.toDomain() = SwipeRound(
    secsPerCard = secsPerCard,
    total = total,
    prizePot = asStr(prizePot) ?: "0",
    entrants = entrants,
    alreadyPlayed = myEntry != null,
    myScore = myEntry?.score,
    cards = cards.map { it.toDomain() },
)

/**
 * A blank logo becomes null.
 */
fun GridTeamDto.toDomain() = GridTeam(
    id = id,
    name = name,
    logo = logo?.ifBlank { null },
)

/**
 * A blank portrait becomes null.
 */
fun GridOptionDto.toDomain() = GridOption(
    name = name,
    portrait = portrait?.ifBlank { null },
)

/**
 * The cell's options are mapped in order.
 */
fun GridCellDto.toDomain() = GridCell(
    options = options.map { it.toDomain() },
)

/**
 * myScore is null exactly when the round has not been played.
 */
fun GridRoundDto.toDomain() = GridRound(
    secs = secs,
    prizePot = asStr(prizePot) ?: "0",
    entrants = entrants,
    alreadyPlayed = myEntry != null,
    myScore = myEntry?.score,
    rowTeams = rowTeams.map { it.toDomain() },
    colCountries = colCountries,
    cells = cells.map { it.toDomain() },
)

// ── History / Predictions ───────────────────────────────────────────────────

fun HistoryItemDto.toDomain() = LobbyHistoryItem(
    type = type,
    title = title,
    subtitle = subtitle?.ifBlank { null },
    status = status,
    amount = amount?.ifBlank { null },
    homeLogo = homeLogo?.ifBlank { null },
    awayLogo = awayLogo?.ifBlank { null },
    home = home?.ifBlank { null },
    away = away?.ifBlank { null },
    score = score?.ifBlank { null },
)

/**
 * These percentages use a plain toInt rather than toPct. Values are cut toward zero, so 45.9 gives
 * 45. A fraction such as 0.46 gives 0, not 46.
 */
fun PredictionDto.toDomain() = Prediction(
    league = league ?: "",
    kickoff = kickoff ?: "",
    home = home ?: "",
    away = away ?: "",
    homeLogo = homeLogo?.ifBlank { null },
    awayLogo = awayLogo?.ifBlank { null },
    homePct = asDouble(homeWinPct).toInt(),
    drawPct = asDouble(drawPct).toInt(),
    awayPct = asDouble(awayWinPct).toInt(),
    predictedSide = predictedSide ?: "home",
)

// ── Smart Challenges
// Probability fields are normalised to PERCENT (0..100, an Int); confidence
// likewise. Outcomes / picks are lowercased.

/** 0..1 ⇒ treat as fraction, else already percent. */
private fun Double.toPct(): Int = (if (this in 0.0..1.0) this * 100 else this).toInt()

/**
 * Probabilities, confidence, over25 and btts go through toPct: 0.62 gives 62, 62.0 gives 62, 1.0
 * gives 100 and 1.5 gives 1. The xG values stay as doubles. A null or blank likelyScore becomes
 * "".
 */
fun ScFixtureDto.toDomain() = SmartChallengeFixture(
    eventId = eventId,
    home = homeTeam ?: "Home",
    away = awayTeam ?: "Away",
    homeLogo = homeLogo?.ifBlank { null },
    awayLogo = awayLogo?.ifBlank { null },
    league = league ?: "",
    kickoff = kickoff ?: "",
    probHome = asDouble(probHome).toPct(),
    probDraw = asDouble(probDraw).toPct(),
    probAway = asDouble(probAway).toPct(),
    predicted = (predicted ?: "").uppercase(),
    confidence = asDouble(confidence).toPct(),
    xgHome = asDouble(xgHome),
    xgAway = asDouble(xgAway),
    over25 = asDouble(over25).toPct(),
    btts = asDouble(btts).toPct(),
    likelyScore = likelyScore?.ifBlank { null } ?: "",
)

/**
 * maxSeats is raised to at least 1, so 0 or a negative value becomes 1. creatorPick, status,
 * resultOutcome and myPick are lowercased. Blank resultOutcome and myPick become null first.
 * Scores are parsed from asStr with toIntOrNull, so "2" gives 2 and "2.0" gives null. A blank or
 * missing creatorName becomes "Player".
 */
fun ScRowDto.toDomain() = SmartChallenge(
    id = id,
    eventId = bsdEventId,
    home = homeTeam ?: "Home",
    away = awayTeam ?: "Away",
    homeLogo = homeLogo?.ifBlank { null },
    awayLogo = awayLogo?.ifBlank { null },
    league = league ?: "",
    kickoff = kickoff ?: "",
    creatorPick = (creatorPick ?: "").lowercase(),
    stake = asStr(stake) ?: "0",
    maxSeats = maxSeats.coerceAtLeast(1),
    seatsFilled = seatsFilled,
    status = (status ?: "open").lowercase(),
    resultOutcome = resultOutcome?.ifBlank { null }?.lowercase(),
    homeScore = asStr(homeScore)?.toIntOrNull(),
    awayScore = asStr(awayScore)?.toIntOrNull(),
    probHome = asDouble(probHome).toPct(),
    probDraw = asDouble(probDraw).toPct(),
    probAway = asDouble(probAway).toPct(),
    predicted = (predicted ?: "").uppercase(),
    confidence = asDouble(confidence).toPct(),
    creatorName = creatorName?.ifBlank { null } ?: "Player",
    myPick = myPick?.ifBlank { null }?.lowercase(),
)

/**
 * maxSeats gets the same minimum of 1 as each row. Both lobby and mine are mapped in order.
 */
fun ScListDto.toDomain() = SmartChallengeList(
    meta = SmartChallengeMeta(
        enabled = enabled,
        balance = asDouble(balance),
        minStake = asDouble(minStake),
        maxStake = asDouble(maxStake),
        maxSeats = maxSeats.coerceAtLeast(1),
        uid = uid,
    ),
    lobby = lobby.map { it.toDomain() },
    mine = mine.map { it.toDomain() },
)

/**
 * Merges alternate field names from the history payload and derives a display status, a pick
 * subtitle and a score line.
 */
fun ScHistoryItemDto.toDomain(): LobbyHistoryItem {
    // homeTeam is preferred over home, with "Home" when both are null.
    val h = homeTeam ?: home ?: "Home"
    val a = awayTeam ?: away ?: "Away"
    // resultOutcome wins over result whenever it is non-null, so a blank resultOutcome gives null
    // even if result is set. The value is lowercased so it can be compared with pick.
    val outcome = (resultOutcome ?: result)?.ifBlank { null }?.lowercase()
    // myPick is preferred over creatorPick, with the same blank and case handling as outcome.
    val pick = (myPick ?: creatorPick)?.ifBlank { null }?.lowercase()
    // s is used only for matching, and the labels below are built from the original status.
    val s = status?.lowercase()
    // won and lost are both false unless the outcome and the pick are both known.
    val won = outcome != null && pick != null && pick == outcome
    val lost = outcome != null && pick != null && pick != outcome
    // Explicit statuses come before the computed result. Status "void" with pick "home" and
    // outcome "home" gives "Void", not "Won". A null status with outcome "away" and pick "home"
    // gives "Lost". A null status with outcome "draw" and no pick gives "Settled". Null status and
    // outcome give "Pending", and status "open" gives "Open".
    val statusLabel = when {
        s == "won" || s == "win" -> "Won"
        s == "lost" || s == "loss" -> "Lost"
        s == "draw" -> "Draw"
        // s matched a string here, so status is non-null. Only the first letter is uppercased, so
        // "refunded" gives "Refunded" and "VOID" stays "VOID".
        s == "refunded" || s == "void" || s == "cancelled" -> status!!.replaceFirstChar { it.uppercase() }
        won -> "Won"
        lost -> "Lost"
        outcome != null -> "Settled"
        else -> (status ?: "Pending").replaceFirstChar { it.uppercase() }
    }
    // A non-numeric score gives null, and the score line appears only when both scores parse.
    val hs = asStr(homeScore)?.toIntOrNull()
    val asc = asStr(awayScore)?.toIntOrNull()
    // Blank or zero amounts are not shown.
    val amt = (asStr(amount) ?: asStr(stake))?.takeIf { it.isNotBlank() && it != "0" }?.let { "$it FC" }
    // The subtitle exists only with a pick, so "draw" gives "Your pick: Draw". An amount of "150"
    // shows as "150 FC".
    return LobbyHistoryItem(
        type = "Smart Challenge",
        title = "$h vs $a",
        subtitle = pick?.let { "Your pick: ${it.replaceFirstChar { c -> c.uppercase() }}" },
        status = statusLabel,
        amount = amt,
        homeLogo = homeLogo?.ifBlank { null },
        awayLogo = awayLogo?.ifBlank { null },
        home = h,
        away = a,
        score = if (hs != null && asc != null) "$hs - $asc" else null,
    )
}

/**
 * Reads a loosely shaped JSON insight by key. Missing or mis-shaped parts give zeros and empty
 * strings instead of failing.
 */
fun ScInsightDto.toDomain(): SmartChallengeInsight {
    // If insight is not a JSON object, blob is null and every prediction field takes its default.
    val blob = insight as? JsonObject
    val pred = blob?.get("prediction") as? JsonObject
    // h2h may be absent, an array or an object.
    val h2h = blob?.get("h2h")
    // An array counts its elements, and an object counts its "matches" array. For example,
    // {"matches":[a,b,c]} gives 3, and anything else gives 0.
    val h2hCount = when (h2h) {
        is JsonArray -> h2h.size
        is JsonObject -> (h2h["matches"] as? JsonArray)?.size ?: 0
        else -> 0
    }
    // Parses the primitive's text content, so the string "0.55" and the number 0.55 both give
    // 0.55. A missing key, JSON null or non-numeric text gives 0.0.
    fun jd(k: String): Double = (pred?.get(k) as? JsonPrimitive)?.contentOrNull?.toDoubleOrNull() ?: 0.0
    // A missing key or JSON null gives "".
    fun js(k: String): String = (pred?.get(k) as? JsonPrimitive)?.contentOrNull ?: ""
    return SmartChallengeInsight(
        predicted = js("predicted").uppercase(),
        confidence = jd("confidence").toPct(),
        probHome = jd("prob_home").toPct(),
        probDraw = jd("prob_draw").toPct(),
        probAway = jd("prob_away").toPct(),
        likelyScore = js("likely_score"),
        h2hCount = h2hCount,
    )
}
