/*
 * Exposes dashboard, content, scores, profile and app-update requests as suspend calls, and each
 * one first switches to the injected IO dispatcher. Most methods take one of two paths. Calls
 * wrapped in apiCall return a response that is mapped to a domain model only on success. Calls
 * wrapped in rawCall return their Result unchanged. Several helpers receive this repository itself
 * instead of a single API, so they can reach both API fields. No mutable state is kept between
 * calls, so the methods need no particular order.
 */
package com.solrador.data.repository

import com.solrador.core.common.DispatcherProvider
import com.solrador.core.common.Result
import com.solrador.data.mapper.toDomain
import com.solrador.data.mapper.toProfile
import com.solrador.data.mapper.toStats
import com.solrador.data.remote.apiCall
import com.solrador.data.remote.rawCall
import com.solrador.data.remote.api.ContentApi
import com.solrador.data.remote.api.DashboardApi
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
import com.solrador.domain.repository.DashboardRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext

/**
 * Singleton scope gives one shared instance, and since it holds only the injected APIs and
 * dispatcher provider, sharing it adds no per-call state.
 */
@Singleton
class DashboardRepositoryImpl @Inject constructor(
    internal val dashboardApi: DashboardApi,
    internal val contentApi: ContentApi,
    private val dispatchers: DispatcherProvider,
) : DashboardRepository {

    override suspend fun stats(): Result<DashboardStats> = withContext(dispatchers.io) {
        val r = apiCall { loadStats(dashboardApi) }
        // The when is exhaustive over Success, Error and Loading, so a new Result case would stop
        // this and every other mapping block in the class from compiling.
        when (r) {
            is Result.Success -> Result.Success(r.data.toDomain())
            is Result.Error -> r
            // Loading carries no payload, so it is forwarded as it is rather than mapped.
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun challenges(): Result<List<ChallengeItem>> = withContext(dispatchers.io) {
        val r = apiCall { fetchChallenges(this@DashboardRepositoryImpl) }
        when (r) {
            is Result.Success -> Result.Success(r.data.challenges.map { c -> c.toDomain() })
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun recentBets(): Result<List<RecentBet>> = withContext(dispatchers.io) {
        val r = apiCall { loadRecentBets(dashboardApi) }
        when (r) {
            is Result.Success -> Result.Success(r.data.bets.map { b -> b.toDomain() })
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun unreadNotifications(): Result<Int> = withContext(dispatchers.io) {
        // Example: count 2 and unreadCount 5 give 5, and equal values such as 4 and 4 give 4.
        val r = apiCall { dashboardApi.unreadCount() }
        when (r) {
            // Uses whichever of the two count fields is larger.
            is Result.Success -> Result.Success(maxOf(r.data.count, r.data.unreadCount))
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun unreadMessages(): Result<Int> = withContext(dispatchers.io) {
        val r = apiCall { loadUnreadMessages(dashboardApi) }
        when (r) {
            // Uses whichever of the two count fields is larger.
            is Result.Success -> Result.Success(maxOf(r.data.count, r.data.unreadCount))
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun fanbetTv(): Result<List<TvItem>> = withContext(dispatchers.io) {
        // No mapping step here: the Result that rawCall produces from the helper is returned to
        // the caller directly.
        rawCall { fetchFanbetTv(this@DashboardRepositoryImpl) }
    }

    override suspend fun fanbetTvFull(): Result<FanbetTvContent> = withContext(dispatchers.io) {
        rawCall { fetchFanbetTvFull(this@DashboardRepositoryImpl) }
    }

    override suspend fun leagues(): Result<List<LeagueItem>> = withContext(dispatchers.io) {
        rawCall { fetchLeagues() }
    }

    override suspend fun lobby(): Result<LobbySummary> = withContext(dispatchers.io) {
        rawCall { loadLobby(dashboardApi) }
    }

    override suspend fun sliders(): Result<SliderConfig> = withContext(dispatchers.io) {
        // Sliders come through contentApi rather than dashboardApi and become a SliderConfig only
        // when the call succeeds.
        val r = apiCall { loadSliders(contentApi) }
        when (r) {
            is Result.Success -> Result.Success(r.data.toDomain())
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun latestNews(): Result<List<NewsItem>> = withContext(dispatchers.io) {
        rawCall { fetchLatestNews() }
    }

    override suspend fun ticker(): Result<List<TickerSlide>> = withContext(dispatchers.io) {
        rawCall { loadTicker(dashboardApi) }
    }

    override suspend fun challengeDetail(id: Int, betId: Int): Result<ChallengeDetail> =
        withContext(dispatchers.io) {
            // Both ids go to the helper together, and the detail is mapped only when the call
            // succeeds.
            val r = apiCall { fetchChallengeDetail(this@DashboardRepositoryImpl, id, betId) }
            when (r) {
                is Result.Success -> Result.Success(r.data.toDomain())
                is Result.Error -> r
                Result.Loading -> Result.Loading
            }
        }

    override suspend fun liveScores(): Result<LiveScores> = withContext(dispatchers.io) {
        rawCall { fetchLiveScores() }
    }

    override suspend fun liveCount(): Result<Int> = withContext(dispatchers.io) {
        rawCall { fetchLiveCount() }
    }

    override suspend fun matchStats(eventId: String): Result<MatchStats> = withContext(dispatchers.io) {
        // The event id is a String and is handed to the helper unchanged.
        rawCall { loadMatchStats(dashboardApi, eventId) }
    }

    override suspend fun registerDeviceToken(token: String, platform: String): Result<Boolean> =
        withContext(dispatchers.io) { rawCall { registerDeviceToken(dashboardApi, token, platform) } }

    override suspend fun heartbeat() {
        // Failures are swallowed; the outcome is not reported to the caller.
        withContext(dispatchers.io) {
            runCatching { dashboardApi.heartbeat() }
        }
    }

    override suspend fun leaderboard(scope: String): Result<List<LeaderboardRow>> =
        withContext(dispatchers.io) {
            // The scope string is passed through without any check, and on success each row of the
            // leaderboard list is mapped to a LeaderboardRow.
            val r = apiCall { fetchLeaderboard(scope) }
            when (r) {
                is Result.Success -> Result.Success(r.data.leaderboard.map { row -> row.toDomain() })
                is Result.Error -> r
                Result.Loading -> Result.Loading
            }
        }

    override suspend fun appearancePrimary(): Result<String> = withContext(dispatchers.io) {
        rawCall { fetchPrimaryColor(this@DashboardRepositoryImpl) }
    }

    override suspend fun appVersion(): Result<AppUpdateInfo> = withContext(dispatchers.io) {
        val r = apiCall { fetchAppVersion(this@DashboardRepositoryImpl) }
        when (r) {
            is Result.Success -> {
                // Null text fields become empty strings through orEmpty, so a response without an
                // apkUrl yields apkUrl equal to the empty string. latestVersionCode and force are
                // copied as they are.
                val d = r.data
                Result.Success(
                    AppUpdateInfo(
                        latestVersionCode = d.latestVersionCode,
                        latestVersionName = d.latestVersionName.orEmpty(),
                        apkUrl = d.apkUrl.orEmpty(),
                        force = d.force,
                        changelog = d.changelog.orEmpty(),
                    )
                )
            }
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun finishedScores(): Result<List<LiveMatch>> = withContext(dispatchers.io) {
        rawCall { fetchFinishedMatches() }
    }

    override suspend fun betDetail(betId: Int): Result<BetDetail> = withContext(dispatchers.io) {
        val r = apiCall { fetchBetDetail(this@DashboardRepositoryImpl, betId) }
        when (r) {
            is Result.Success -> Result.Success(r.data.toDomain())
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun profile(): Result<Pair<ProfileData, ProfileStats>> =
        withContext(dispatchers.io) {
            // The same response is converted twice, once to ProfileData and once to ProfileStats,
            // and the two are paired in that order.
            val r = apiCall { loadProfile(dashboardApi) }
            when (r) {
                is Result.Success -> Result.Success(r.data.toProfile() to r.data.toStats())
                is Result.Error -> r
                Result.Loading -> Result.Loading
            }
        }

    override suspend fun withdrawalLimits(): Result<WithdrawalLimits> = withContext(dispatchers.io) {
        val r = apiCall { dashboardApi.withdrawalLimits() }
        when (r) {
            is Result.Success -> Result.Success(r.data.toDomain())
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }
}
