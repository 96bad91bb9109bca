package com.solrador.data.repository

import com.solrador.core.common.DispatcherProvider
import com.solrador.core.common.Result
import com.solrador.data.remote.toAppError
import com.solrador.data.remote.api.GamesApi
import com.solrador.data.remote.dto.GameActionDto
import com.solrador.data.remote.dto.StreakPickReqDto
import com.solrador.domain.model.Achievement
import com.solrador.domain.model.AchievementsInfo
import com.solrador.domain.model.StreakFixture
import com.solrador.domain.model.StreakHistoryEntry
import com.solrador.domain.model.StreakInfo
import com.solrador.domain.model.StreakLeader
import com.solrador.domain.repository.GamesRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext

/**
 * Holds no state beyond the injected API and dispatchers. Every call runs on the IO dispatcher,
 * and any throw becomes Result.Error, so callers never receive an exception.
 */
@Singleton
class GamesRepositoryImpl @Inject constructor(
    private val api: GamesApi,
    private val dispatchers: DispatcherProvider,
) : GamesRepository {

    override suspend fun streakToday(): Result<StreakInfo> = withContext(dispatchers.io) {
        try {
            val d = api.streakToday()
            Result.Success(
                StreakInfo(
                    currentStreak = d.streak?.current ?: 0,
                    longestStreak = d.streak?.longest ?: 0,
                    pickedToday = d.pickedToday,
                    todaySide = d.myPick?.side,
                    todayResult = d.myPick?.result,
                    fixture = d.fixture?.let {
                        StreakFixture(
                            eventId = it.eventId,
                            home = it.home ?: "",
                            away = it.away ?: "",
                            homeLogo = it.homeLogo,
                            awayLogo = it.awayLogo,
                            kickoff = it.kickoff,
                            provider = it.provider,
                            league = it.league,
                        )
                    },
                    entryFee = d.entryFee,
                    prizePool = d.prizePool,
                ),
            )
        } catch (t: Throwable) { Result.Error(t.toAppError()) }
    }

    override suspend fun streakPick(fixture: StreakFixture, side: String): Result<String> =
        withContext(dispatchers.io) {
            // Only the request is inside the try. The early return keeps a failed call from
            // reaching act, so act only ever sees a received response.
            val resp = try {
                // Sends the fixture's display fields along with eventId and side; league is not
                // sent.
                api.streakPick(
                    StreakPickReqDto(
                        eventId = fixture.eventId, side = side,
                        home = fixture.home, away = fixture.away,
                        homeLogo = fixture.homeLogo, awayLogo = fixture.awayLogo,
                        kickoff = fixture.kickoff, provider = fixture.provider,
                    ),
                )
            } catch (t: Throwable) { return@withContext Result.Error(t.toAppError()) }
            act(resp)
        }

    override suspend fun achievements(): Result<AchievementsInfo> = withContext(dispatchers.io) {
        try {
            val d = api.achievements()
            Result.Success(
                AchievementsInfo(
                    xp = d.xp, level = d.level, nextLevelXp = d.nextLevelXp,
                    achievements = d.achievements.map {
                        // These arguments are positional, so their order must match Achievement's
                        // constructor.
                        Achievement(it.code, it.title, it.description, it.tier,
                            it.target, it.progress, it.completed, it.xpReward)
                    },
                ),
            )
        } catch (t: Throwable) { Result.Error(t.toAppError()) }
    }

    override suspend fun streakLeaderboard(): Result<List<StreakLeader>> =
        withContext(dispatchers.io) {
            try {
                Result.Success(
                    api.streakLeaderboard().leaders.map {
                        // A null username is shown as "Player".
                        StreakLeader(it.rank, it.username ?: "Player", it.current,
                            it.longest, it.favLogo, it.isMe)
                    },
                )
            } catch (t: Throwable) { Result.Error(t.toAppError()) }
        }

    override suspend fun streakHistory(): Result<List<StreakHistoryEntry>> =
        withContext(dispatchers.io) {
            try {
                Result.Success(
                    api.streakHistory().picks.map {
                        StreakHistoryEntry(
                            pickDate = it.pickDate ?: "",
                            home = it.home ?: "",
                            away = it.away ?: "",
                            homeLogo = it.homeLogo,
                            awayLogo = it.awayLogo,
                            side = it.side ?: "home",
                            result = it.result ?: "pending",
                        )
                    },
                )
            } catch (t: Throwable) { Result.Error(t.toAppError()) }
        }
}
