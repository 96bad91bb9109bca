/*
 * Holds, as one immutable value, everything the dashboard screen shows: the user and balance,
 * stats, content lists, lobby, slider, unread counts, duels, smart cards, preferred currency and
 * optional message or error text.
 */
package com.solrador.feature.dashboard

import com.solrador.domain.model.ChallengeItem
import com.solrador.domain.model.Currency
import com.solrador.domain.model.DashboardStats
import com.solrador.domain.model.HomeSmartCard
import com.solrador.domain.model.LeagueItem
import com.solrador.domain.model.LobbySummary
import com.solrador.domain.model.NewsItem
import com.solrador.domain.model.OpenGame
import com.solrador.domain.model.RecentBet
import com.solrador.domain.model.SliderConfig
import com.solrador.domain.model.TickerSlide
import com.solrador.domain.model.TvItem
import com.solrador.domain.model.User

/**
 * A default instance is the first-load state: loadingUser is true, every nullable field is null,
 * lists are empty and counts are zero. As a data class it gets copy(), so one field can change
 * while all the others stay the same.
 */
data class DashboardUiState(
    val loadingUser: Boolean = true,
    val user: User? = null,
    val cachedBalance: Double? = null,
    val stats: DashboardStats? = null,
    val liveCount: Int = 0,
    val challenges: List<ChallengeItem> = emptyList(),
    val recentBets: List<RecentBet> = emptyList(),
    val tv: List<TvItem> = emptyList(),
    val news: List<NewsItem> = emptyList(),
    val leagues: List<LeagueItem> = emptyList(),
    val lobby: LobbySummary? = null,
    val slider: SliderConfig? = null,
    val ticker: List<TickerSlide> = emptyList(),
    val unread: Int = 0,
    val unreadMessages: Int = 0,
    val duels: List<OpenGame> = emptyList(),
    val smartCards: List<HomeSmartCard> = emptyList(),
    val preferredCurrency: Currency? = null,
    val message: String? = null,
    val error: String? = null,
)
