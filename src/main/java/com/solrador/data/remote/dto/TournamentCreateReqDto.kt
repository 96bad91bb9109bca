/*
 * Serializable request body describing a new tournament to create.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property serializes under its own name, except entryFee, which uses the serial name
 * entry_fee.
 */
@Serializable
data class TournamentCreateReqDto(
    val name: String,
    val size: Int,
    val mode: String,
    @SerialName("entry_fee") val entryFee: Double
)
