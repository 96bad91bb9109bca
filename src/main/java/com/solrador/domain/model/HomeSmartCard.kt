package com.solrador.domain.model

/** One smart suggestion card on the home screen. */
data class HomeSmartCard(
    val home: String,
    val away: String,
    val homeLogo: String?,
    val awayLogo: String?,
    val line: String,
    val joinable: Boolean,
    val sourceId: Int = 0,
    val probHome: Int = 0,
    val probDraw: Int = 0,
    val probAway: Int = 0,
)
