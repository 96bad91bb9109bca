package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One duel or Next Goal history row; type, title and status default to empty. */
@Serializable
data class HistoryItemDto(
    val type: String = "",
    val title: String = "",
    val subtitle: String? = null,
    val status: String = "",
    val amount: String? = null,
    @SerialName("home_logo") val homeLogo: String? = null,
    @SerialName("away_logo") val awayLogo: String? = null,
    val home: String? = null,
    val away: String? = null,
    val score: String? = null,
)
