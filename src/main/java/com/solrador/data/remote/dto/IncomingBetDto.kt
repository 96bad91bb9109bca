/*
 * Holds one incoming bet record decoded from JSON with kotlinx.serialization, mapping snake_case
 * keys to Kotlin properties; it carries data only and has no behavior.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every property has a default, so a missing key decodes to 0 or null instead of failing;
 * bet_amount stays a raw JsonElement, so it accepts a number, a string or any other JSON shape,
 * and readers must convert it themselves.
 */
@Serializable
data class IncomingBetDto(
    @SerialName("bet_id")            val betId:               Int    = 0,
    @SerialName("challenge_id")      val challengeId:         Int    = 0,
    @SerialName("reference_id")      val referenceId:         String? = null,
    @SerialName("team_a")            val teamA:               String? = null,
    @SerialName("team_b")            val teamB:               String? = null,
    @SerialName("team_a_logo")       val teamALogo:           String? = null,
    @SerialName("team_b_logo")       val teamBLogo:           String? = null,
    @SerialName("creator_team_logo") val creatorTeamLogo:     String? = null,
    @SerialName("match_date")        val matchDate:           String? = null,
    @SerialName("bet_creator_username") val betCreatorUsername: String? = null,
    @SerialName("creator_choice")    val creatorChoice:       String? = null,
    @SerialName("bet_choice_user1")  val betChoiceUser1:      String? = null,
    @SerialName("bet_amount")        val betAmount:           JsonElement? = null,
)
