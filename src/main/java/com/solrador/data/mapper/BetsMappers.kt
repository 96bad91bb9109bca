/*
 * Turns bet DTOs from the API into display-ready domain models: UserBet for the user's own bets
 * and for incoming challenges, and OpenChallenge for public listings. Private helpers read status
 * and outcome strings case-insensitively, turn choice codes into team names, and format stakes and
 * odds with US number formatting. For a user bet the category is decided first, and it then sets
 * the amount sign, the status label and whether scores are shown. Missing team names become
 * placeholders before any choice labels are built from them.
 */
package com.solrador.data.mapper

import com.solrador.data.remote.dto.IncomingBetDto
import com.solrador.data.remote.dto.PublicChallengeDto
import com.solrador.data.remote.dto.UserBetDto
import com.solrador.domain.model.BetCategory
import com.solrador.domain.model.BetOutcome
import com.solrador.domain.model.OpenChallenge
import com.solrador.domain.model.UserBet
import java.util.Locale

/**
 * Locale.US keeps comma grouping and a dot decimal on every device, so 1234.5 becomes "1,234.50
 * FC".
 */
fun formatBetFc(value: Double): String = String.format(Locale.US, "%,.2f FC", value)

/**
 * Null, zero and negative odds give null so no odds text is shown; 1.5 becomes "1.50x".
 */
private fun oddsText(v: Double?): String? =
    if (v == null || v <= 0.0) null else String.format(Locale.US, "%.2fx", v)

/**
 * Unknown or null choice codes give null, so callers can supply their own fallback label.
 */
private fun choiceLabel(choice: String?, teamA: String, teamB: String): String? = when (choice) {
    "team_a_win" -> teamA
    "team_b_win" -> teamB
    "draw" -> "Draw"
    else -> null
}

/**
 * Matching is case-insensitive, so "WIN" counts as a win; null or unrecognised values are treated
 * as PENDING.
 */
private fun outcomeOf(raw: String?): BetOutcome = when (raw?.lowercase(Locale.ROOT)) {
    "win" -> BetOutcome.WIN
    "loss" -> BetOutcome.LOSS
    "draw" -> BetOutcome.DRAW
    "refund", "refunded" -> BetOutcome.REFUND
    else -> BetOutcome.PENDING
}

private fun isSettled(status: String?): Boolean = when (val s = status?.lowercase(Locale.ROOT)) {
    // The prefix check catches any status that begins with "settled", in addition to the exact
    // terminal values listed.
    null -> false
    else -> s.startsWith("settled") ||
        s == "completed" ||
        s == "refunded" ||
        s == "won" ||
        s == "lost" ||
        s == "draw" ||
        s == "closed"
}

private fun isPaired(status: String?): Boolean = when (status?.lowercase(Locale.ROOT)) {
    "paired", "active", "matched" -> true
    else -> false
}

fun UserBetDto.toDomain(currentUserId: Int): UserBet {
    val aName = teamA ?: "Team A"
    val bName = teamB ?: "Team B"
    val outcome = outcomeOf(myOutcome)

    // Branch order matters: a settled status wins over a paired one, and the user-id checks only
    // run for statuses that are neither settled nor paired.
    val category = when {
        isSettled(betStatus) -> BetCategory.SETTLED
        isPaired(betStatus) -> BetCategory.ACCEPTED
        // Pending: distinguish a challenge that TARGETS me (incoming) from one
        // I created myself (own listing) by comparing user_2_id to my id.
        currentUserId > 0 && user2Id != null -> when {
            user2Id != currentUserId -> BetCategory.OUTGOING // open, awaiting anyone
            user1Id == currentUserId -> BetCategory.OUTGOING // my own listing
            else -> BetCategory.INCOMING // a user challenged me — show to accept/decline
        }
        else -> BetCategory.OUTGOING
    }

    // The plain amount and the winnings both feed amountStr; the winnings are used only for
    // settled wins.
    val amount = myAmount.asDouble()
    val winnings = myWinnings.asDouble()
    val amountStr = when {
        category == BetCategory.SETTLED && outcome == BetOutcome.WIN ->
            "+" + formatBetFc(if (winnings > 0.0) winnings else amount)
        category == BetCategory.SETTLED && outcome == BetOutcome.LOSS ->
            "-" + formatBetFc(amount)
        else -> formatBetFc(amount)
    }

    val status = when (category) {
        BetCategory.SETTLED -> when (outcome) {
            BetOutcome.WIN -> "Won"
            BetOutcome.LOSS -> "Lost"
            BetOutcome.DRAW -> "Draw"
            BetOutcome.REFUND -> "Refunded"
            // A settled bet with no recognised outcome shows its raw status with the first letter
            // capitalised, or "Settled" when the status is missing.
            BetOutcome.PENDING -> (betStatus ?: "Settled").replaceFirstChar { it.uppercase() }
        }
        BetCategory.ACCEPTED -> "Paired"
        BetCategory.INCOMING -> "Awaiting you"
        BetCategory.OUTGOING -> "Open"
    }

    return UserBet(
        betId = betId,
        category = category,
        outcome = outcome,
        statusLabel = status,
        teamA = aName,
        teamB = bName,
        teamALogo = logo1,
        teamBLogo = logo2,
        matchDate = matchDate,
        myChoice = myChoice,
        myChoiceLabel = choiceLabel(myChoice, aName, bName),
        myAmountText = formatBetFc(amount),
        myOddsText = oddsText(myOdds.asDouble().takeIf { it > 0.0 }),
        amountDeltaText = amountStr,
        opponentName = opponentName,
        opponentChoiceLabel = choiceLabel(opponentChoice, aName, bName),
        potentialReturnText = myPotentialReturn.asDouble().takeIf { it > 0.0 }?.let(::formatBetFc),
        createdAt = createdAt,
        playerA = opponentName?.takeIf { it.isNotBlank() }?.let { if (myChoice == "team_b_win") it else myName },
        playerB = opponentName?.takeIf { it.isNotBlank() }?.let { if (myChoice == "team_b_win") myName else it },
        teamAScore = if (category == BetCategory.SETTLED) teamAScore else null,
        teamBScore = if (category == BetCategory.SETTLED) teamBScore else null,
    )
}

/**
 * An incoming challenge is always INCOMING and PENDING. A creator pick of "draw" puts the accepter
 * on team A, and any other non-B pick, including null, puts them on team B.
 */
fun IncomingBetDto.toDomain(): UserBet {
    val aName = teamA ?: "Team A"
    val bName = teamB ?: "Team B"
    // The one stake value fills both the amount text and the delta text, because an unaccepted
    // challenge has no gain or loss.
    val stake = betAmount.asDouble()
    // The challenge creator is the opponent; their name goes on the side they picked.
    return UserBet(
        betId = betId,
        category = BetCategory.INCOMING,
        outcome = BetOutcome.PENDING,
        statusLabel = "Awaiting you",
        teamA = aName,
        teamB = bName,
        teamALogo = teamALogo,
        teamBLogo = teamBLogo,
        matchDate = matchDate,
        myChoice = betChoiceUser1,
        // Accepting takes the side opposite the creator's pick, as UserBetsViewModel.accept does.
        myChoiceLabel = when (betChoiceUser1) {
            "team_b_win", "draw" -> aName
            else -> bName
        },
        myAmountText = formatBetFc(stake),
        myOddsText = null,
        amountDeltaText = formatBetFc(stake),
        opponentName = betCreatorUsername,
        opponentChoiceLabel = creatorChoice ?: choiceLabel(betChoiceUser1, aName, bName),
        potentialReturnText = null,
        createdAt = null,
        playerA = if (betChoiceUser1 == "team_a_win") betCreatorUsername else null,
        playerB = if (betChoiceUser1 != "team_a_win") betCreatorUsername else null,
    )
}

/**
 * Each OpenChallenge field takes its team logos and creator label from the primary DTO field first
 * and falls back to an alternate one.
 */
fun PublicChallengeDto.toDomain(): OpenChallenge {
    val aName = teamA ?: "Team A"
    val bName = teamB ?: "Team B"
    // betAmount takes precedence, and amountUser1 is used only when betAmount is null.
    val stake = (betAmount ?: amountUser1).asDouble()
    val affordRaw = canAfford.asStr()
    val afford = when (affordRaw?.trim()?.lowercase(Locale.ROOT)) {
        // A missing value counts as affordable, while "", "0" or "false" (after trimming, in any
        // case) count as not affordable; for example, " FALSE " gives false and "yes" gives true.
        null, "", "0", "false" -> affordRaw == null
        else -> true
    }
    // Each odds string is kept only when it parses to a positive number: "2.1" is kept, while "0",
    // "abc" or blank become null.
    return OpenChallenge(
        betId = betId,
        challengeId = challengeId,
        teamA = aName,
        teamB = bName,
        teamALogo = teamALogo ?: logo1,
        teamBLogo = teamBLogo ?: logo2,
        matchDate = matchDate,
        creatorName = betCreatorUsername,
        creatorLogo = betCreatorLogo,
        creatorChoiceLabel = choiceLabel(betChoiceUser1, aName, bName) ?: chosenTeam,
        stakeText = formatBetFc(stake),
        oddsA = oddsTeamA.asStr()?.takeIf { it.isNotBlank() && (it.toDoubleOrNull() ?: 0.0) > 0.0 },
        oddsDraw = oddsDraw.asStr()?.takeIf { it.isNotBlank() && (it.toDoubleOrNull() ?: 0.0) > 0.0 },
        oddsB = oddsTeamB.asStr()?.takeIf { it.isNotBlank() && (it.toDoubleOrNull() ?: 0.0) > 0.0 },
        goalAdvA = teamAGoalAdvantage,
        goalAdvB = teamBGoalAdvantage,
        winRateA = teamAWinrate,
        winRateB = teamBWinrate,
        seatsLeft = seatsLeft,
        canAfford = afford,
    )
}
