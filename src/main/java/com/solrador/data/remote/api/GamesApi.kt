/*
 * Declares the Retrofit contract for the mini-game backend. Each suspend method maps to one
 * relative URL, usually a PHP script with a fixed action query written into the path, and Retrofit
 * appends any @Query arguments after it, so quizCheck("x", 2, 1) requests
 * native/quiz-api.php?action=check&game=x&q=2&a=1. Replies are decoded into the named DTOs by
 * whatever converter the building Retrofit instance has. Several games share response types: the
 * per-round leaderboards reuse QuizRoundLeaderboardDto, the quiz, swipe and grid submits reuse
 * QuizSubmitResponseDto, and the writes of streak, pick'em, duel and next goal reuse
 * GameActionDto.
 */
package com.solrador.data.remote.api

import com.solrador.data.remote.dto.AchievementsDto
import com.solrador.data.remote.dto.DuelAcceptDto
import com.solrador.data.remote.dto.DuelCreateDto
import com.solrador.data.remote.dto.DuelFixturesDto
import com.solrador.data.remote.dto.GameActionDto
import com.solrador.data.remote.dto.GameHistoryDto
import com.solrador.data.remote.dto.GameListDto
import com.solrador.data.remote.dto.GridCheckDto
import com.solrador.data.remote.dto.GridRoundResponseDto
import com.solrador.data.remote.dto.GridSubmitDto
import com.solrador.data.remote.dto.NgAcceptDto
import com.solrador.data.remote.dto.NgCreateDto
import com.solrador.data.remote.dto.NgMatchesDto
import com.solrador.data.remote.dto.PickemEnterDto
import com.solrador.data.remote.dto.PickemHistoryDto
import com.solrador.data.remote.dto.PickemPoolsDto
import com.solrador.data.remote.dto.PredictionsDto
import com.solrador.data.remote.dto.QuizCheckDto
import com.solrador.data.remote.dto.QuizGamesDto
import com.solrador.data.remote.dto.QuizLeaderboardDto
import com.solrador.data.remote.dto.QuizRoundLeaderboardDto
import com.solrador.data.remote.dto.QuizRoundResponseDto
import com.solrador.data.remote.dto.QuizSubmitDto
import com.solrador.data.remote.dto.QuizSubmitResponseDto
import com.solrador.data.remote.dto.ScAcceptDto
import com.solrador.data.remote.dto.ScActionDto
import com.solrador.data.remote.dto.ScCancelDto
import com.solrador.data.remote.dto.ScCreateDto
import com.solrador.data.remote.dto.ScFixturesDto
import com.solrador.data.remote.dto.ScHistoryDto
import com.solrador.data.remote.dto.ScInsightDto
import com.solrador.data.remote.dto.ScListDto
import com.solrador.data.remote.dto.StreakHistoryDto
import com.solrador.data.remote.dto.StreakLeaderboardDto
import com.solrador.data.remote.dto.StreakPickReqDto
import com.solrador.data.remote.dto.StreakTodayDto
import com.solrador.data.remote.dto.SwipeCheckDto
import com.solrador.data.remote.dto.SwipeRoundResponseDto
import com.solrador.data.remote.dto.SwipeSubmitDto

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The FanBet mini-game surface: quiz, swipe, grid, streak, pick'em,
 * duel, smart challenge, next goal, predictions and achievements, plus
 * the shared leaderboards.
 */
interface GamesApi {

    // ── shared leaderboard ────────────────────────────────────────────

    @GET("native/quiz-api.php?action=leaderboard")
    suspend fun quizLeaderboard(): QuizLeaderboardDto

    /**
     * Unlike quizLeaderboard, this decodes into QuizRoundLeaderboardDto, the same type the round
     * leaderboards of quiz, swipe and grid return.
     */
    @GET("native/games-leaderboard.php")
    suspend fun miniLeaderboard(): QuizRoundLeaderboardDto

    // ── quiz (quiz-api.php) ───────────────────────────────────────────

    @GET("native/quiz-api.php?action=games")
    suspend fun quizGames(): QuizGamesDto

    /**
     * The game string is sent as the game query parameter, the same key quizRoundLeaderboard and
     * quizCheck use, so one value addresses the round, its leaderboard and its checks.
     */
    @GET("native/quiz-api.php?action=get_round")
    suspend fun quizRound(@Query("game") game: String): QuizRoundResponseDto

    @GET("native/quiz-api.php?action=round_leaderboard")
    suspend fun quizRoundLeaderboard(@Query("game") game: String): QuizRoundLeaderboardDto

    /**
     * The three arguments are forwarded unchanged as query parameters after action=check; nothing
     * on the client checks the range of q or a before the request goes out.
     */
    @GET("native/quiz-api.php?action=check")
    suspend fun quizCheck(
        @Query("game") game: String,
        @Query("q") q: Int,
        @Query("a") a: Int,
    ): QuizCheckDto

    /**
     * The request DTO is serialized as the JSON body, while action=submit stays in the URL.
     */
    @POST("native/quiz-api.php?action=submit")
    suspend fun quizSubmit(@Body req: QuizSubmitDto): QuizSubmitResponseDto

    // ── swipe (swipe-api.php) ─────────────────────────────────────────

    @GET("native/swipe-api.php?action=round")
    suspend fun swipeRound(): SwipeRoundResponseDto

    /**
     * Takes no arguments, unlike quizRoundLeaderboard, so the request carries only
     * action=round_leaderboard.
     */
    @GET("native/swipe-api.php?action=round_leaderboard")
    suspend fun swipeRoundLeaderboard(): QuizRoundLeaderboardDto

    @POST("native/swipe-api.php?action=submit")
    suspend fun swipeSubmit(@Body req: SwipeSubmitDto): QuizSubmitResponseDto

    /**
     * card and a are plain integers passed straight through as query parameters; the reply uses
     * SwipeCheckDto, not the quiz check type.
     */
    @GET("native/swipe-api.php?action=check")
    suspend fun swipeCheck(
        @Query("card") card: Int,
        @Query("a") a: Int,
    ): SwipeCheckDto

    // ── grid (grid-api.php) ───────────────────────────────────────────

    @GET("native/grid-api.php?action=round")
    suspend fun gridRound(): GridRoundResponseDto

    /** Grades a single cell/option pick. */
    @GET("native/grid-api.php?action=check")
    suspend fun gridCheck(
        @Query("cell") cell: Int,
        @Query("pick") pick: Int,
    ): GridCheckDto

    /**
     * Posts the grid answers as one JSON body, separate from the per-cell gridCheck calls above,
     * and decodes the same response type as the quiz and swipe submits.
     */
    @POST("native/grid-api.php?action=submit")
    suspend fun gridSubmit(@Body req: GridSubmitDto): QuizSubmitResponseDto

    @GET("native/grid-api.php?action=round_leaderboard")
    suspend fun gridRoundLeaderboard(): QuizRoundLeaderboardDto

    // ── streak (streak-api.php) ───────────────────────────────────────

    @GET("native/streak-api.php?action=today")
    suspend fun streakToday(): StreakTodayDto

    /**
     * Posts the pick as JSON and decodes the shared GameActionDto rather than a streak-specific
     * type.
     */
    @POST("native/streak-api.php?action=pick")
    suspend fun streakPick(@Body req: StreakPickReqDto): GameActionDto

    @GET("native/streak-api.php?action=history")
    suspend fun streakHistory(): StreakHistoryDto

    /**
     * Decodes into its own StreakLeaderboardDto instead of either shared leaderboard type.
     */
    @GET("native/streak-api.php?action=leaderboard")
    suspend fun streakLeaderboard(): StreakLeaderboardDto

    // ── PICK'EM (pickem-api.php) ────────────────────────────────────

    @GET("native/pickem-api.php?action=get_pools")
    suspend fun pickemPools(): PickemPoolsDto

    /**
     * Entering a pool is a POST with a JSON body whose reply is the shared GameActionDto.
     */
    @POST("native/pickem-api.php?action=enter")
    suspend fun pickemEnter(@Body req: PickemEnterDto): GameActionDto

    @GET("native/pickem-api.php?action=get_history")
    suspend fun pickemHistory(): PickemHistoryDto

    // ── DUEL (duel-api.php) ─────────────────────────────────────────

    @GET("native/duel-api.php?action=list")
    suspend fun duelList(): GameListDto

    /**
     * Duel create and accept both return GameActionDto, the same type next-goal create and accept
     * use.
     */
    @POST("native/duel-api.php?action=create")
    suspend fun duelCreate(@Body req: DuelCreateDto): GameActionDto

    @POST("native/duel-api.php?action=accept")
    suspend fun duelAccept(@Body req: DuelAcceptDto): GameActionDto

    @GET("native/duel-api.php?action=history")
    suspend fun duelHistory(): GameHistoryDto

    /**
     * Fixtures have their own DTO here, separate from ScFixturesDto used by the smart challenge.
     */
    @GET("native/duel-api.php?action=fixtures")
    suspend fun duelFixtures(): DuelFixturesDto

    // ── SMART (smart-challenge-api.php) ─────────────────────────────

    @GET("native/smart-challenge-api.php?action=list")
    suspend fun scList(): ScListDto

    /**
     * Smart challenge writes decode into ScActionDto instead of the GameActionDto the other games
     * use.
     */
    @POST("native/smart-challenge-api.php?action=create")
    suspend fun scCreate(@Body req: ScCreateDto): ScActionDto

    @POST("native/smart-challenge-api.php?action=accept")
    suspend fun scAccept(@Body req: ScAcceptDto): ScActionDto

    @POST("native/smart-challenge-api.php?action=cancel")
    suspend fun scCancel(@Body req: ScCancelDto): ScActionDto

    @GET("native/smart-challenge-api.php?action=history")
    suspend fun scHistory(): ScHistoryDto

    @GET("native/smart-challenge-api.php?action=fixtures")
    suspend fun scFixtures(): ScFixturesDto

    /**
     * eventId goes out as the event_id query parameter, the same key MatchCenterApi uses for odds,
     * incidents and rich data.
     */
    @GET("native/smart-challenge-api.php?action=get_insight")
    suspend fun scInsight(@Query("event_id") eventId: Int): ScInsightDto

    // ── NEXT GOAL (nextgoal-api.php) ────────────────────────────────

    @GET("native/nextgoal-api.php?action=list")
    suspend fun ngList(): GameListDto

    /**
     * Next goal mirrors the duel methods: list and history use the same GameListDto and
     * GameHistoryDto, and the writes return GameActionDto.
     */
    @POST("native/nextgoal-api.php?action=create")
    suspend fun ngCreate(@Body req: NgCreateDto): GameActionDto

    @POST("native/nextgoal-api.php?action=accept")
    suspend fun ngAccept(@Body req: NgAcceptDto): GameActionDto

    @GET("native/nextgoal-api.php?action=history")
    suspend fun ngHistory(): GameHistoryDto

    @GET("native/nextgoal-api.php?action=live_matches")
    suspend fun ngLive(): NgMatchesDto

    // ── FORECAST (predictions-api.php) ────────────────────────────────

    @GET("native/predictions-api.php")
    suspend fun predictions(): PredictionsDto

    // ── ACHIEVEMENTS (achievements.php) ───────────────────────────────

    @GET("native/achievements.php")
    suspend fun achievements(): AchievementsDto
}
