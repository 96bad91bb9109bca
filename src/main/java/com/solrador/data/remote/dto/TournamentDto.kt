/*
 * Holds one tournament as decoded from JSON by kotlinx.serialization, with its fees, pot, entrant
 * count, joined flag and placement.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a payload missing any key still decodes. Placement stays null when
 * absent, and four snake_case keys map through SerialName.
 */
@Serializable
data class TournamentDto(
    val id: Int = 0,
    val name: String = "",
    val size: Int = 0,
    @SerialName("entry_fee") val entryFee: Double = 0.0,
    @SerialName("house_pct") val housePct: Double = 0.0,
    val mode: String = "highest",
    val format: String = "knockout",
    val status: String = "open",
    val pot: Double = 0.0,
    val entrants: Int = 0,
    val joined: Boolean = false,
    val placement: Int? = null,
    @SerialName("can_cancel") val canCancel: Boolean = false,
    @SerialName("created_by") val createdBy: Int = 0,
    @SerialName("creator_type") val creatorType: String = "admin",
)
