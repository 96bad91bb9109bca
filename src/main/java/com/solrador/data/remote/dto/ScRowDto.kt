package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Serializable row of the score feed. Every field has a default, so missing
 * keys in the payload fall back to it.
 */
@Serializable
data class ScRowDto(
// ── Identity ────────────────────────────────────────────────────────────
val id: Int = 0,
@SerialName("bsd_event_id") val bsdEventId: Int = 0,

// ── Match info ──────────────────────────────────────────────────────────
@SerialName("home_team")  val homeTeam: String? = null,
@SerialName("away_team")  val awayTeam: String? = null,
@SerialName("home_logo")  val homeLogo: String? = null,
@SerialName("away_logo")  val awayLogo: String? = null,
    val league:           String? = null,
    val kickoff:          String? = null,

// ── Pod config ──────────────────────────────────────────────────────────
@SerialName("creator_pick") val creatorPick:  String? = null,
    val stake:            JsonElement? = null,
@SerialName("max_seats")  val maxSeats:       Int = 1,
@SerialName("seats_filled") val seatsFilled:  Int = 0,
    val status:           String? = null,
@SerialName("result_outcome") val resultOutcome: String? = null,

// ── Scores ──────────────────────────────────────────────────────────────
@SerialName("home_score") val homeScore: JsonElement? = null,
@SerialName("away_score") val awayScore: JsonElement? = null,

// ── Predictions ─────────────────────────────────────────────────────────
@SerialName("prob_home")  val probHome:  JsonElement? = null,
@SerialName("prob_draw")  val probDraw:  JsonElement? = null,
@SerialName("prob_away")  val probAway:  JsonElement? = null,
    val predicted:        String? = null,
    val confidence:       JsonElement? = null,

// ── Creator and current user ────────────────────────────────────────────
@SerialName("creator_name") val creatorName:  String? = null,
@SerialName("my_pick")      val myPick:       String? = null,
)
