/*
 * Request body where action defaults to create and quick to false; mode and stake have no
 * defaults, so every caller must supply them.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class DiceCreateReqDto(
    val action: String = "create",
    val mode: String,
    val stake: Double,
    val quick: Boolean = false,
)
