/*
 * Maps one JSON league object onto Kotlin fields, pairing each snake_case key with its property
 * through SerialName.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent keys decode to 0, null or false instead of failing.
 */
@Serializable
data class LeagueDto(
    @SerialName("league_id")       val id: Int = 0,
    @SerialName("league_name")     val name: String? = null,
    @SerialName("league_icon_url") val iconUrl: String? = null,
    @SerialName("league_icon")     val icon: String? = null,
    @SerialName("is_member")       @Serializable(LenientBooleanSerializer::class)
    val isMember: Boolean = false
)
