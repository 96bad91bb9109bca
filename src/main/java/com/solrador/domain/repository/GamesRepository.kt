package com.solrador.domain.repository

import com.solrador.core.common.Result
import com.solrador.domain.model.AchievementsInfo
import com.solrador.domain.model.GameFixture
import com.solrador.domain.model.GameLobby
import com.solrador.domain.model.GridRound
import com.solrador.domain.model.LobbyHistoryItem
import com.solrador.domain.model.PickemPool
import com.solrador.domain.model.Prediction
import com.solrador.domain.model.QuizGame
import com.solrador.domain.model.QuizLeader
import com.solrador.domain.model.QuizResult
import com.solrador.domain.model.QuizRound
import com.solrador.domain.model.QuizRoundScore
import com.solrador.domain.model.SmartChallengeFixture
import com.solrador.domain.model.SmartChallengeInsight
import com.solrador.domain.model.SmartChallengeList
import com.solrador.domain.model.StreakFixture
import com.solrador.domain.model.StreakHistoryEntry
import com.solrador.domain.model.StreakInfo
import com.solrador.domain.model.StreakLeader
import com.solrador.domain.model.SwipeRound

/** The shared backend for the game modes — Smart Challenges, pick'em pools,
 *  Duels/Next Goal, Goal Streak, quizzes and swipe mode. */
interface GamesRepository {
    /** Smart Challenges open list. */
    suspend fun smartList(): Result<SmartChallengeList>
    /** Fixtures for the create picker. */
    suspend fun smartFixtures(): Result<List<SmartChallengeFixture>>
    /** Insight for the fixture [eventId]. */
    suspend fun smartInsight(eventId: Int): Result<SmartChallengeInsight>
    /** Your smart-challenge history. */
    suspend fun smartHistory(): Result<List<LobbyHistoryItem>>
    /** Create a challenge on [eventId] with [pick], [stake] and [maxSeats]. */
    suspend fun smartCreate(eventId: Int, pick: String, stake: Double, maxSeats: Int): Result<String>
    /** Accept a challenge with [pick]. */
    suspend fun smartAccept(id: Int, pick: String): Result<String>
    /** Cancel a challenge. */
    suspend fun smartCancel(id: Int): Result<String>

    /** Pick'em pools. */
    suspend fun pickemPools(): Result<List<PickemPool>>
    /** Pick'em history. */
    suspend fun pickemHistory(): Result<List<LobbyHistoryItem>>
    /** Enter a pool — [picks] maps fixture id to pick. */
    suspend fun pickemEnter(poolId: Int, picks: Map<Int, String>): Result<String>

    /** Duels lobby. */
    suspend fun duelLobby(): Result<GameLobby>
    /** Next Goal lobby. */
    suspend fun ngLobby(): Result<GameLobby>
    /** Live matches for the Next Goal create picker. */
    suspend fun ngLiveMatches(): Result<List<GameFixture>>
    /** Fixtures for the Head-to-Head create picker. */
    suspend fun duelFixtures(): Result<List<GameFixture>>
    /** Lobby history. */
    suspend fun lobbyHistory(): Result<List<LobbyHistoryItem>>
    /** Next Goal history. */
    suspend fun ngHistory(): Result<List<LobbyHistoryItem>>
    /** Head-to-Head history. */
    suspend fun duelHistory(): Result<List<LobbyHistoryItem>>
    /** Create a Head-to-Head challenge on [fixtureId] with [pick] at [stake]. */
    suspend fun duelCreate(
        fixtureId: Int, pick: String, stake: Double, label: String, league: String,
        home: String, away: String, kickoff: String, homeLogo: String = "", awayLogo: String = "",
    ): Result<String>
    /** Accept an open Head-to-Head challenge. */
    suspend fun duelAccept(duelId: Int): Result<String>
    /** Create a Next Goal challenge on [eventId] with [pick] at [stake]. */
    suspend fun ngCreate(eventId: Int, pick: String, stake: Double): Result<String>
    /** Accept an open Next Goal challenge. */
    suspend fun ngAccept(gameId: Int): Result<String>

    /** Today's Goal Streak info. */
    suspend fun streakToday(): Result<StreakInfo>
    /** Make a [side] pick on a streak fixture. */
    suspend fun streakPick(fixture: StreakFixture, side: String): Result<String>
    /** Streak history. */
    suspend fun streakHistory(): Result<List<StreakHistoryEntry>>
    /** Streak leaderboard. */
    suspend fun streakLeaderboard(): Result<List<StreakLeader>>

    // ── Quizzes ──────────────────────────────────────────────────────────────

    /** The round for the quiz [gameKey]. */
    suspend fun quizRound(gameKey: String): Result<QuizRound>

    /** The round for the grid game. */
    suspend fun gridRound(): Result<GridRound>

    /** The grid game's round scores. */
    suspend fun gridRoundScores(): Result<List<QuizRoundScore>>

    /** Submits grid picks with the elapsed time. */
    suspend fun gridSubmit(picks: List<Int>, timeMs: Long): Result<QuizResult>

    /** Checks one grid cell pick. */
    suspend fun gridCheck(cellIndex: Int, pick: Int): Result<List<Int>>

    /** Checks one quiz answer. */
    suspend fun quizCheck(gameKey: String, qIndex: Int, answer: Int): Result<Int>
    /**
     * Submits every answer for the quiz gameKey together with the elapsed time. Unlike quizCheck,
     * which checks one answer at qIndex and returns an Int, this returns a QuizResult for the
     * whole round. gridSubmit and swipeSubmit follow the same pattern for their own games.
     */
    suspend fun quizSubmit(gameKey: String, answers: List<Int>, timeMs: Long): Result<QuizResult>
    /** Round scores for a quiz. */
    suspend fun quizRoundScores(game: String): Result<List<QuizRoundScore>>
    /** Mini games leaderboard. */
    suspend fun miniLeaderboard(): Result<List<QuizRoundScore>>
    /** Quiz leaderboard. */
    suspend fun quizLeaderboard(): Result<List<QuizLeader>>
    /** All quiz games. */
    suspend fun quizGames(): Result<List<QuizGame>>

    // ── Predictions / Achievements / Swipe mode ─────────────────────────────────

    /** The user's predictions. */
    suspend fun predictions(): Result<List<Prediction>>
    /** The achievements payload. */
    suspend fun achievements(): Result<AchievementsInfo>
    /** Swipe mode: today's round. */
    suspend fun swipeRound(): Result<SwipeRound>
    /** Swipe mode: submits the answers with the elapsed time. */
    suspend fun swipeSubmit(answers: List<Boolean>, timeMs: Long): Result<QuizResult>
    /** Round scores for the swipe deck. */
    suspend fun swipeRoundScores(): Result<List<QuizRoundScore>>
    /** Checks one swipe card answer. */
    suspend fun swipeCheck(cardIndex: Int, answer: Boolean): Result<Boolean>
}
