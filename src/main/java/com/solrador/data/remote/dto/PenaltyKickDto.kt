/*
 * Decodes one penalty kick; the JSON key i_shot fills iShot, and missing keys become false or 0.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PenaltyKickDto(
    @SerialName("i_shot") val iShot: Boolean = false,
    val corner: Int = 0,
    val dive: Int = 0,
    val goal: Int = 0
)
