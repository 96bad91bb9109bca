/*
 * Declares the suspending reads and small writes behind the dashboard and its related screens, and
 * each call except heartbeat returns a Result that callers must unwrap. Several success types are
 * nullable, so a successful call may still carry no value, and callers must handle that apart from
 * a failure.
 */
package com.solrador.domain.repository

import com.solrador.core.common.Result
import com.solrador.domain.model.AppUpdateInfo
import com.solrador.domain.model.BetDetail
import com.solrador.domain.model.ChallengeDetail
import com.solrador.domain.model.ChallengeItem
import com.solrador.domain.model.DashboardStats
import com.solrador.domain.model.FanbetTvContent
import com.solrador.domain.model.LeaderboardRow
import com.solrador.domain.model.LeagueItem
import com.solrador.domain.model.LiveMatch
import com.solrador.domain.model.LiveScores
import com.solrador.domain.model.LobbySummary
import com.solrador.domain.model.MatchStats
import com.solrador.domain.model.NewsItem
import com.solrador.domain.model.ProfileData
import com.solrador.domain.model.ProfileStats
import com.solrador.domain.model.RecentBet
import com.solrador.domain.model.SliderConfig
import com.solrador.domain.model.TickerSlide
import com.solrador.domain.model.TvItem
import com.solrador.domain.model.WithdrawalLimits

interface DashboardRepository {
    suspend fun stats(): Result<DashboardStats>
    /**
     * A success may carry a null configuration.
     */
    suspend fun sliders(): Result<SliderConfig?>
    /**
     * The scope is free text and defaults to "global".
     */
    suspend fun leaderboard(scope: String = "global"): Result<List<LeaderboardRow>>
    suspend fun latestNews(): Result<List<NewsItem>>
    suspend fun leagues(): Result<List<LeagueItem>>
    suspend fun challenges(): Result<List<ChallengeItem>>
    /**
     * betId defaults to 0 when omitted, and a success may carry a null detail.
     */
    suspend fun challengeDetail(id: Int, betId: Int = 0): Result<ChallengeDetail?>
    suspend fun lobby(): Result<LobbySummary>
    /**
     * This takes a String event id, unlike the Int ids used by challengeDetail and betDetail.
     */
    suspend fun matchStats(eventId: String): Result<MatchStats>
    /**
     * A success may carry a null detail.
     */
    suspend fun betDetail(betId: Int): Result<BetDetail?>
    /**
     * Returns a plain list of TvItem, while fanbetTvFull returns a FanbetTvContent instead.
     */
    suspend fun fanbetTv(): Result<List<TvItem>>
    /** Unread-message count. */
    suspend fun unreadMessages(): Result<Int>
    /** Unread-notification count. */
    suspend fun unreadNotifications(): Result<Int>
    /** The viewer's most-recent bets. */
    suspend fun recentBets(): Result<List<RecentBet>>
    /** Profile data together with profile stats. */
    suspend fun profile(): Result<Pair<ProfileData, ProfileStats>?>
    /**
     * Returns only a count, while liveScores returns the full LiveScores payload.
     */
    suspend fun liveCount(): Result<Int>
    suspend fun liveScores(): Result<LiveScores>
    /**
     * Returns finished matches as a list of LiveMatch.
     */
    suspend fun finishedScores(): Result<List<LiveMatch>>
    suspend fun fanbetTvFull(): Result<FanbetTvContent>
    /**
     * A success may carry a null String.
     */
    suspend fun appearancePrimary(): Result<String?>
    /** Withdrawal limits. */
    suspend fun withdrawalLimits(): Result<WithdrawalLimits?>
    /**
     * A success may carry null, which must not be read as a failed fetch.
     */
    suspend fun appVersion(): Result<AppUpdateInfo?>
    suspend fun ticker(): Result<List<TickerSlide>>
    /** Device-token registration for push. */
    suspend fun registerDeviceToken(token: String, platform: String = "android"): Result<Boolean>
    /** Keep-alive heartbeat. */
    suspend fun heartbeat()
}
