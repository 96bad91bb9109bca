/*
 * Penalty creation request: stake is required, while action and quick have defaults.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PenaltyCreateReqDto(
    val action: String = "create",
    val stake: Double,
    val quick: Boolean = false,
)
