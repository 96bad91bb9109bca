package com.solrador.data.repository

import com.solrador.data.mapper.asStr
import com.solrador.data.remote.dto.PickemHistoryEntryDto
import com.solrador.domain.model.LobbyHistoryItem
import com.solrador.domain.model.OpenGame
import com.solrador.domain.model.UserBet

private fun UserBet.toChallengeHistoryItem(): LobbyHistoryItem = LobbyHistoryItem(
    type = "Challenge",
    title = "$teamA vs $teamB",
    subtitle = opponentName?.let { "vs $it" } ?: myChoiceLabel,
    status = statusLabel,
    amount = amountDeltaText,
    homeLogo = teamALogo,
    awayLogo = teamBLogo,
)

/**
 * A non-blank pick outranks by, and stake "0" shows no amount.
 */
private fun OpenGame.toHistoryItem(type: String): LobbyHistoryItem = LobbyHistoryItem(
    type = type,
    title = "$home vs $away",
    subtitle = pick?.takeIf { it.isNotBlank() }?.let { "Pick: $it" } ?: by.takeIf { !it.isNullOrBlank() },
    status = (status?.takeIf { it.isNotBlank() } ?: "joined").replaceFirstChar { it.uppercase() },
    amount = stake?.takeIf { it.isNotBlank() && it != "0" }?.let { "$it FC" },
    homeLogo = homeLogo,
    awayLogo = awayLogo,
)

private fun PickemHistoryEntryDto.toHistoryItem(): LobbyHistoryItem {
    val sessionLabel = session?.takeIf { it.isNotBlank() }?.replaceFirstChar { it.uppercase() }
    val title = "Pick'em" + (sessionLabel?.let { " · $it" } ?: "")
    // Missing date and non-positive fixture counts are dropped, so an empty join becomes a null
    // subtitle.
    val subtitle = listOfNotNull(
        poolDate?.takeIf { it.isNotBlank() },
        totalFixtures?.takeIf { it > 0 }?.let { "$it games" },
    ).joinToString(" · ").takeIf { it.isNotBlank() }
    // The score suffix appears only when asStr yields a value; score 7 with totalFixtures 10 gives
    // "Settled · 7/10".
    val scoreText = score.asStr()?.let { " · $it/${totalFixtures}" }.orEmpty()
    val statusText = (status ?: "settled").replaceFirstChar { it.uppercase() } + scoreText
    // A blank or "0" pot leaves amount null rather than showing "Pot 0 FC".
    val pot = prizePot.asStr()?.takeIf { it.isNotBlank() && it != "0" }?.let { "Pot $it FC" }
    return LobbyHistoryItem(
        type = "Pick'em",
        title = title,
        subtitle = subtitle,
        status = statusText,
        amount = pot,
    )
}
