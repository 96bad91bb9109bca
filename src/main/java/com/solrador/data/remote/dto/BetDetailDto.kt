/*
 * Holds the details of one bet between the user and an opponent, decoded by kotlinx.serialization
 * from snake_case JSON keys mapped through SerialName. The amount, odds and winnings fields for
 * both sides go through LenientDoubleSerializer, and has_score goes through
 * LenientBooleanSerializer, in place of the default number and boolean decoders.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so any key may be absent. A missing bet_id reads as 0, a missing
 * amount as 0.0 and a missing string as null, so zero cannot be told apart from absent. The two
 * score fields default to null rather than 0, and hasScore defaults to false.
 */
@Serializable
data class BetDetailDto(
    @SerialName("bet_id") val betId: Int = 0,
    @SerialName("challenge_id") val challengeId: Int = 0,
    
    // Teams
    @SerialName("team_a") val teamA: String? = null,
    @SerialName("team_b") val teamB: String? = null,
    @SerialName("team_a_logo") val teamALogo: String? = null,
    @SerialName("team_b_logo") val teamBLogo: String? = null,
    @SerialName("match_date") val matchDate: String? = null,
    @SerialName("status") val status: String? = null,
    
    // MY details
    @SerialName("my_choice") val myChoice: String? = null,
    @Serializable(with = LenientDoubleSerializer::class)
    @SerialName("my_amount") val myAmount: Double = 0.0,
    @Serializable(with = LenientDoubleSerializer::class)
    @SerialName("my_odds") val myOdds: Double = 0.0,
    @SerialName("my_outcome") val myOutcome: String? = null,
    @Serializable(with = LenientDoubleSerializer::class)
    @SerialName("my_winnings") val myWinnings: Double = 0.0,
    
    // OPPONENT details
    @SerialName("opponent") val opponent: String? = null,
    @SerialName("opponent_choice") val opponentChoice: String? = null,
    @Serializable(with = LenientDoubleSerializer::class)
    @SerialName("opponent_amount") val opponentAmount: Double = 0.0,
    @Serializable(with = LenientDoubleSerializer::class)
    @SerialName("opponent_odds") val opponentOdds: Double = 0.0,
    @SerialName("opponent_outcome") val opponentOutcome: String? = null,
    @Serializable(with = LenientDoubleSerializer::class)
    @SerialName("opponent_winnings") val opponentWinnings: Double = 0.0,
    
    // Match results
    @SerialName("team_a_score") val teamAScore: Int? = null,
    @SerialName("team_b_score") val teamBScore: Int? = null,
    @Serializable(with = LenientBooleanSerializer::class)
    @SerialName("has_score") val hasScore: Boolean = false,
    @SerialName("match_result") val matchResult: String? = null,
    @SerialName("reference_id") val referenceId: String? = null,
    @SerialName("share_url") val shareUrl: String? = null
)
