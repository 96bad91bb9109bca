/*
 * Turns the remote games API into domain results for the quiz, Pick'em, duel, NG, smart challenge,
 * swipe, grid, prediction, streak and achievement features. Each public call moves to the IO
 * dispatcher, invokes one GamesApi endpoint, maps the DTO to domain models and wraps it in
 * Result.Success, while any thrown error becomes Result.Error through toAppError(). Write
 * endpoints that return a GameActionDto or ScActionDto are reduced by act() or scAct() to a
 * user-facing message string. Endpoints that can report "nothing today" return a nullable round,
 * and a null round becomes an API error that carries the server's message. The top-level extension
 * functions at the end build the LobbyHistoryItem rows for the history screens.
 */
package com.solrador.data.repository

import com.solrador.core.common.AppError
import com.solrador.core.common.DispatcherProvider
import com.solrador.core.common.Result
import com.solrador.core.common.Result as AppResult
import com.solrador.data.mapper.asStr
import com.solrador.data.mapper.toDomain
import com.solrador.data.mapper.toLobby
import com.solrador.data.remote.api.GamesApi
import com.solrador.data.remote.dto.DuelAcceptDto
import com.solrador.data.remote.dto.DuelCreateDto
import com.solrador.data.remote.dto.GameActionDto
import com.solrador.data.remote.dto.GridSubmitDto
import com.solrador.data.remote.dto.NgAcceptDto
import com.solrador.data.remote.dto.NgCreateDto
import com.solrador.data.remote.dto.PickemEnterDto
import com.solrador.data.remote.dto.PickemHistoryEntryDto
import com.solrador.data.remote.dto.QuizSubmitDto
import com.solrador.data.remote.dto.ScAcceptDto
import com.solrador.data.remote.dto.ScActionDto
import com.solrador.data.remote.dto.ScCancelDto
import com.solrador.data.remote.dto.ScCreateDto
import com.solrador.data.remote.dto.StreakPickReqDto
import com.solrador.data.remote.dto.SwipeSubmitDto
import com.solrador.data.remote.toAppError
import com.solrador.domain.model.Achievement
import com.solrador.domain.model.AchievementsInfo
import com.solrador.domain.model.GameFixture
import com.solrador.domain.model.GameLobby
import com.solrador.domain.model.GridRound
import com.solrador.domain.model.LobbyHistoryItem
import com.solrador.domain.model.OpenGame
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
import com.solrador.domain.model.UserBet
import com.solrador.domain.repository.BetsRepository
import com.solrador.domain.repository.GamesRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext

// Games repository; every call runs on the IO dispatcher and maps failures to app errors.
@Singleton
class GamesRepositoryImpl @Inject constructor(
    private val api: GamesApi,
    internal val betsRepository: BetsRepository,
    private val dispatchers: DispatcherProvider,
) : GamesRepository {
    /**
     * Turns a write response into a message result: success with message "Joined" gives
     * Success("Joined"), success with a null or blank message gives Success("Done"), and failure
     * gives an Api error with the server message or "Action failed"; a blank message on failure is
     * kept as is.
     */
    private fun act(a: GameActionDto): Result<String> =
        if (a.success) Result.Success(a.message?.takeIf { it.isNotBlank() } ?: "Done")
        else Result.Error(AppError.Api(a.message ?: "Action failed"))

    /**
     * The whole request and the mapping sit in one try, so an exception raised while mapping a
     * game is reported as an error too.
     */
    override suspend fun quizGames(): Result<List<QuizGame>> = withContext(dispatchers.io) {
        try { Result.Success(api.quizGames().games.map { it.toDomain() }) }
        catch (t: Throwable) { Result.Error(t.toAppError()) }
    }

    override suspend fun quizLeaderboard(): Result<List<QuizLeader>> = withContext(dispatchers.io) {
        try {
            // Ranks are not read from the server; they come from list position starting at 1, so
            // the server's order decides them (the third entry is rank 3). A null username becomes
            // an empty string.
            Result.Success(api.quizLeaderboard().leaders.mapIndexed { i, l ->
                QuizLeader(i + 1, l.username.orEmpty(), l.totalCorrect, l.gamesPlayed, l.favLogo)
            })
        } catch (t: Throwable) { Result.Error(t.toAppError()) }
    }

    override suspend fun quizRoundScores(game: String): Result<List<QuizRoundScore>> = withContext(dispatchers.io) {
        try { Result.Success(api.quizRoundLeaderboard(game).leaders.map { it.toDomain() }) }
        catch (t: Throwable) { Result.Error(t.toAppError()) }
    }

    override suspend fun quizRound(gameKey: String): Result<QuizRound> = withContext(dispatchers.io) {
        try {
            // A response without a round still counts as a successful HTTP call, so it is checked
            // here rather than caught.
            val r = api.quizRound(gameKey)
            val round = r.round
            // A null round becomes an error carrying the server's explanation, with a generic text
            // only when the server sends none.
            if (round == null) Result.Error(AppError.Api(r.message ?: "No round available today"))
            else Result.Success(round.toDomain())
        } catch (t: Throwable) { Result.Error(t.toAppError()) }
    }

    override suspend fun quizSubmit(gameKey: String, answers: List<Int>, timeMs: Long): Result<QuizResult> =
        withContext(dispatchers.io) {
            try {
                val r = api.quizSubmit(QuizSubmitDto(gameKey, answers, timeMs))
                // A null score or total defaults to 0, so a successful submit always yields a
                // QuizResult even from a partial response.
                if (r.success) Result.Success(QuizResult(r.score ?: 0, r.total ?: 0, r.message.orEmpty()))
                else Result.Error(AppError.Api(r.message ?: "Submit failed"))
            } catch (t: Throwable) { Result.Error(t.toAppError()) }
        }

    /**
     * Checks a single answer and, on success, returns the index of the correct option so the
     * caller can compare it with the player's choice.
     */
    override suspend fun quizCheck(
        gameKey: String,
        qIndex: Int,
        answer: Int
    ): Result<Int> = withContext(dispatchers.io) {
        try {
            val response = api.quizCheck(gameKey, qIndex, answer)
            if (response.success) {
                Result.Success(response.correctIndex)
            } else {
                // The server message is ignored here; every rejected check gives the same fixed
                // "check failed" text.
                Result.Error(AppError.Api("check failed"))
            }
        } catch (e: Throwable) {
            Result.Error(e.toAppError())
        }
    }

    override suspend fun pickemPools(): Result<List<PickemPool>> = withContext(dispatchers.io) {
        try {
            val pools = api.pickemPools().pools.map { it.toDomain() }
            Result.Success(pools)
        } catch (e: Throwable) {
            Result.Error(e.toAppError())
        }
    }

    override suspend fun pickemEnter(
        poolId: Int,
        picks: Map<Int, String>
    ): Result<String> = withContext(dispatchers.io) {
        // Only the API call is guarded; errors raised by act() propagate.
        runCatching {
            api.pickemEnter(
                PickemEnterDto(
                    poolId = poolId,
                    picks = picks.mapKeys { it.key.toString() },
                ),
            )
        }.fold(
            onSuccess = { action: GameActionDto -> act(action) },
            onFailure = { Result.Error(it.toAppError()) },
        )
    }

    override suspend fun pickemHistory(): Result<List<LobbyHistoryItem>> = withContext(dispatchers.io) {
        try {
            val items = api.pickemHistory().history.map { it.toHistoryItem() }
            Result.Success(items)
        } catch (e: Throwable) {
            Result.Error(e.toAppError())
        }
    }

    override suspend fun duelLobby(): Result<GameLobby> = withContext(dispatchers.io) {
        try {
            // Returns the whole lobby; duelLobbyMine reads the same endpoint but keeps only the
            // user's own games.
            Result.Success(api.duelList().toLobby())
        } catch (e: Throwable) {
            Result.Error(e.toAppError())
        }
    }

    override suspend fun duelFixtures(): Result<List<GameFixture>> = withContext(dispatchers.io) {
        // Fixtures from this list are marked not live; only ngLiveMatches sets live to true.
        runCatching { api.duelFixtures().fixtures.map { it.toDomain(live = false) } }
            .fold({ Result.Success(it) }, { Result.Error(it.toAppError()) })
    }

    override suspend fun duelCreate(
        fixtureId: Int, pick: String, stake: Double, label: String, league: String,
        home: String, away: String, kickoff: String, homeLogo: String, awayLogo: String,
    ): Result<String> = withContext(dispatchers.io) {
        runCatching {
            // DuelCreateDto is built positionally and takes the logos before kickoff, unlike this
            // method's parameter order, so any change to either signature must keep this mapping
            // intact.
            api.duelCreate(DuelCreateDto(fixtureId, pick, stake, label, league, home, away, homeLogo, awayLogo, kickoff))
        }.fold({ act(it) }, { Result.Error(it.toAppError()) })
    }

    override suspend fun duelAccept(duelId: Int): Result<String> = withContext(dispatchers.io) {
        // Accepting a duel sends only its id; the outcome text comes from act().
        runCatching { api.duelAccept(DuelAcceptDto(duelId)) }.fold({ act(it) }, { Result.Error(it.toAppError()) })
    }

    override suspend fun ngLobby(): Result<GameLobby> = withContext(dispatchers.io) {
        // Same lobby mapping as duelLobby, applied to the NG list endpoint.
        runCatching { api.ngList().toLobby() }.fold({ Result.Success(it) }, { Result.Error(it.toAppError()) })
    }

    override suspend fun ngLiveMatches(): Result<List<GameFixture>> = withContext(dispatchers.io) {
        // These matches are marked live, unlike duelFixtures, so UI code can tell the two fixture
        // sources apart.
        runCatching { api.ngLive().matches.map { it.toDomain(live = true) } }
            .fold({ Result.Success(it) }, { Result.Error(it.toAppError()) })
    }

    override suspend fun ngCreate(eventId: Int, pick: String, stake: Double): Result<String> =
        withContext(dispatchers.io) {
            // Creation sends the event, the chosen side and the stake; success or failure text is
            // produced by act().
            runCatching { api.ngCreate(NgCreateDto(eventId, pick, stake)) }
                .fold({ act(it) }, { Result.Error(it.toAppError()) })
        }

    override suspend fun ngAccept(gameId: Int): AppResult<String> = withContext(dispatchers.io) {
        // AppResult is an import alias of Result, so this returns the same type as the other
        // methods.
        runCatching { api.ngAccept(NgAcceptDto(gameId)) }
            .fold({ act(it) }, { AppResult.Error(it.toAppError()) })
    }

    // Falls back to "Done" when the server sends no message or a blank one.
    private fun scAct(a: ScActionDto): AppResult<String> =
        if (a.success) AppResult.Success(a.message?.takeIf { it.isNotBlank() } ?: "Done")
        else AppResult.Error(AppError.Api(a.message ?: "Action failed"))

    /**
     * Smart challenge calls use the AppResult alias and, for writes, scAct(), because their
     * responses are ScActionDto rather than GameActionDto.
     */
    override suspend fun smartFixtures(): AppResult<List<SmartChallengeFixture>> = withContext(dispatchers.io) {
        runCatching { api.scFixtures().fixtures.map { it.toDomain() } }
            .fold({ AppResult.Success(it) }, { AppResult.Error(it.toAppError()) })
    }

    override suspend fun smartList(): AppResult<SmartChallengeList> = withContext(dispatchers.io) {
        // The whole list response maps to one SmartChallengeList domain object rather than to a
        // list.
        runCatching { api.scList().toDomain() }
            .fold({ AppResult.Success(it) }, { AppResult.Error(it.toAppError()) })
    }

    override suspend fun smartCreate(eventId: Int, pick: String, stake: Double, maxSeats: Int): AppResult<String> =
        withContext(dispatchers.io) {
            // maxSeats is passed through unchecked; any limit on it is left to the server.
            runCatching { api.scCreate(ScCreateDto(eventId, pick, stake, maxSeats)) }
                .fold({ scAct(it) }, { AppResult.Error(it.toAppError()) })
        }

    override suspend fun smartAccept(id: Int, pick: String): AppResult<String> =
        withContext(dispatchers.io) {
            // Joining a smart challenge sends the joiner's own pick along with the challenge id.
            runCatching { api.scAccept(ScAcceptDto(id, pick)) }
                .fold({ scAct(it) }, { AppResult.Error(it.toAppError()) })
        }

    override suspend fun smartCancel(id: Int): AppResult<String> =
        withContext(dispatchers.io) {
            // Cancellation is a write like create and accept, so its text also comes from scAct().
            runCatching { api.scCancel(ScCancelDto(id)) }
                .fold({ scAct(it) }, { AppResult.Error(it.toAppError()) })
        }

    override suspend fun smartInsight(eventId: Int): Result<SmartChallengeInsight> =
        withContext(dispatchers.io) {
            // The insight is fetched per event id and mapped directly; there is no null-round
            // check here.
            runCatching { api.scInsight(eventId).toDomain() }
                .fold({ Result.Success(it) }, { Result.Error(it.toAppError()) })
        }

    override suspend fun smartHistory(): Result<List<LobbyHistoryItem>> =
        withContext(dispatchers.io) {
            runCatching { api.scHistory().history.map { it.toDomain() } }
                .fold({ Result.Success(it) }, { Result.Error(it.toAppError()) })
        }

    override suspend fun swipeRound(): Result<SwipeRound> =
        withContext(dispatchers.io) {
            runCatching { api.swipeRound() }
                .fold(
                    onSuccess = { r ->
                        val round = r.round
                        if (round != null) Result.Success(round.toDomain())
                        else Result.Error(AppError.Api(r.message ?: "No round available today"))
                    },
                    onFailure = { Result.Error(it.toAppError()) },
                )
        }

    /**
     * Returns whether the player's true/false answer for one card was right; a rejected check
     * gives the fixed "check failed" error.
     */
    override suspend fun swipeCheck(cardIndex: Int, answer: Boolean): Result<Boolean> =
        withContext(dispatchers.io) {
            // The API takes the answer as 1 (true) or 0 (false).
            runCatching { api.swipeCheck(cardIndex, if (answer) 1 else 0) }
                .fold(
                    onSuccess = { r ->
                        if (r.success) Result.Success(r.correct)
                        else Result.Error(AppError.Api("check failed"))
                    },
                    onFailure = { Result.Error(it.toAppError()) },
                )
        }

    override suspend fun swipeSubmit(answers: List<Boolean>, timeMs: Long): Result<QuizResult> =
        withContext(dispatchers.io) {
            runCatching {
                // Answers are sent as booleans in card order together with the elapsed time in
                // milliseconds.
                api.swipeSubmit(SwipeSubmitDto(answers, timeMs))
            }.fold(
                onSuccess = { r ->
                    if (r.success) Result.Success(
                        QuizResult(r.score ?: 0, r.total ?: 0, r.message ?: "")
                    ) else Result.Error(AppError.Api(r.message ?: "Submit failed"))
                },
                onFailure = { Result.Error(it.toAppError()) },
            )
        }

    override suspend fun swipeRoundScores(): Result<List<QuizRoundScore>> =
        withContext(dispatchers.io) {
            // Swipe round scores share the QuizRoundScore model with the quiz and grid
            // leaderboards.
            try { Result.Success(api.swipeRoundLeaderboard().leaders.map { it.toDomain() }) }
            catch (e: Throwable) { Result.Error(e.toAppError()) }
        }

    // Grid
    override suspend fun gridRound(): Result<GridRound> = withContext(dispatchers.io) {
        val r = try { api.gridRound() } catch (e: Throwable) { return@withContext Result.Error(e.toAppError()) }
        if (r.round != null) Result.Success(r.round.toDomain())
        else Result.Error(AppError.Api(r.message ?: "No grid available today"))
    }

    /**
     * Checks one cell's pick and returns every correct index for that cell, so a cell may accept
     * more than one answer.
     */
    override suspend fun gridCheck(cellIndex: Int, pick: Int): Result<List<Int>> =
        withContext(dispatchers.io) {
            try {
                val r = api.gridCheck(cellIndex, pick)
                // A list is returned instead of a single index; a rejected check gives the fixed
                // "check failed" error.
                if (r.success) Result.Success(r.correctIndices) else Result.Error(AppError.Api("check failed"))
            } catch (e: Throwable) { Result.Error(e.toAppError()) }
        }

    override suspend fun gridSubmit(picks: List<Int>, timeMs: Long): Result<QuizResult> =
        withContext(dispatchers.io) {
            // As in gridRound, only the network call is guarded; the result mapping below runs
            // outside the try.
            val r = try {
                api.gridSubmit(GridSubmitDto(picks, timeMs))
            } catch (e: Throwable) { return@withContext Result.Error(e.toAppError()) }
            if (r.success) Result.Success(QuizResult(r.score ?: 0, r.total ?: 0, r.message ?: ""))
            else Result.Error(AppError.Api(r.message ?: "Submit failed"))
        }

    override suspend fun gridRoundScores(): Result<List<QuizRoundScore>> =
        withContext(dispatchers.io) {
            // Same shape as quizRoundScores and swipeRoundScores, but with no game key argument.
            try { Result.Success(api.gridRoundLeaderboard().leaders.map { it.toDomain() }) }
            catch (e: Throwable) { Result.Error(e.toAppError()) }
        }

    // Predictions
    override suspend fun predictions(): Result<List<Prediction>> =
        withContext(dispatchers.io) {
            // Predictions are mapped one by one; a failure on any entry fails the whole list.
            try { Result.Success(api.predictions().predictions.map { it.toDomain() }) }
            catch (e: Throwable) { Result.Error(e.toAppError()) }
        }

    override suspend fun streakToday(): Result<StreakInfo> = withContext(dispatchers.io) {
        try {
            // Every nullable part of the response gets a default, so a user with no streak yet
            // reads as current 0 and longest 0.
            val d = api.streakToday()
            Result.Success(
                StreakInfo(
                    current = d.streak?.current ?: 0,
                    longest = d.streak?.longest ?: 0,
                    pickedToday = d.pickedToday,
                    myPickSide = d.myPick?.side,
                    myPickResult = d.myPick?.result,
                    fixture = d.fixture?.let {
                        // A fixture is built only when the server sends one; otherwise fixture
                        // stays null. Missing team names become empty strings while logos,
                        // kickoff, provider and league stay nullable.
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
            val resp = try {
                // The pick sends back the fixture details the client already holds, together with
                // the chosen side.
                api.streakPick(
                    StreakPickReqDto(
                        eventId = fixture.eventId, side = side,
                        home = fixture.home, away = fixture.away,
                        homeLogo = fixture.homeLogo, awayLogo = fixture.awayLogo,
                        kickoff = fixture.kickoff, provider = fixture.provider,
                    ),
                )
            } catch (t: Throwable) { return@withContext Result.Error(t.toAppError()) }
            // Runs outside the try, so the response text and errors come from act() just as for
            // the other write calls.
            act(resp)
        }

    override suspend fun achievements(): Result<AchievementsInfo> = withContext(dispatchers.io) {
        try {
            val d = api.achievements()
            Result.Success(
                AchievementsInfo(
                    xp = d.xp, level = d.level, nextLevelXp = d.nextLevelXp,
                    items = d.achievements.map {
                        // Each achievement carries its target and progress, so the UI can show
                        // partial completion next to the completed flag.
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
                        // Unlike quizLeaderboard, the rank comes from the server; a null username
                        // is shown as "Player".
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
                        // Missing fields fall back to defaults: date and team names become empty
                        // strings, the side becomes "home" and the result becomes "pending".
                        StreakHistoryEntry(
                            date = it.pickDate ?: "",
                            home = it.home ?: "",
                            away = it.away ?: "",
                            homeLogo = it.homeLogo,
                            awayLogo = it.awayLogo,
                            pickedSide = it.side ?: "home",
                            result = it.result ?: "pending",
                        )
                    },
                )
            } catch (t: Throwable) { Result.Error(t.toAppError()) }
        }

    override suspend fun miniLeaderboard(): Result<List<QuizRoundScore>> = withContext(dispatchers.io) {
        try {
            // Mini leaderboard rows reuse the QuizRoundScore mapping.
            val dto = api.miniLeaderboard()
            Result.Success(dto.leaders.map { it.toDomain() })
        } catch (t: Throwable) {
            Result.Error(t.toAppError())
        }
    }

    override suspend fun duelHistory(): Result<List<LobbyHistoryItem>> = withContext(dispatchers.io) {
        try {
            val dto = api.duelHistory()
            Result.Success(dto.history.map { it.toDomain() })
        } catch (t: Throwable) {
            Result.Error(t.toAppError())
        }
    }

    override suspend fun ngHistory(): Result<List<LobbyHistoryItem>> = withContext(dispatchers.io) {
        try {
            // NG history rows are mapped the same way as duel history.
            val dto = api.ngHistory()
            Result.Success(dto.history.map { it.toDomain() })
        } catch (t: Throwable) {
            Result.Error(t.toAppError())
        }
    }

    /** The four lobby history sources, merged by [loadLobbyHistory]. */
    override suspend fun lobbyHistory(): Result<List<LobbyHistoryItem>> = withContext(dispatchers.io) {
        // All the merging runs inside the IO context set up here.
        loadLobbyHistory()
    }

    /** The current user's own open duel games, from the lobby list. */
    internal suspend fun duelLobbyMine(): Result<List<OpenGame>> = try {
        // Has no withContext of its own, so it runs on the caller's dispatcher. It fetches the
        // full lobby and keeps only the mine list.
        Result.Success(api.duelList().toLobby().mine)
    } catch (t: Throwable) {
        Result.Error(t.toAppError())
    }

    /** The current user's own open NG games, from the lobby list. */
    internal suspend fun ngLobbyMine(): Result<List<OpenGame>> = try {
        // Same as duelLobbyMine but for the NG list; it also does not switch dispatcher.
        Result.Success(api.ngList().toLobby().mine)
    } catch (t: Throwable) {
        Result.Error(t.toAppError())
    }
}

/**
 * Builds a "Challenge" history row from a bet. The subtitle is "vs <opponent>" when an opponent is
 * known, otherwise the user's own choice label.
 */
internal fun UserBet.toChallengeHistoryItem(): LobbyHistoryItem = LobbyHistoryItem(
    type = "Challenge",
    title = "$teamA vs $teamB",
    subtitle = opponentName?.let { "vs $it" } ?: myChoiceLabel,
    status = statusLabel,
    amount = amountDeltaText,
    homeLogo = teamALogo,
    awayLogo = teamBLogo,
)

/**
 * The subtitle prefers a non-blank pick, such as "Pick: home", then falls back to a non-blank
 * creator name, otherwise null.
 */
internal fun OpenGame.toHistoryItem(type: String): LobbyHistoryItem = LobbyHistoryItem(
    type = type,
    title = "$home vs $away",
    subtitle = pick?.takeIf { it.isNotBlank() }?.let { "Pick: $it" } ?: by.takeIf { !it.isNullOrBlank() },
    status = (status?.takeIf { it.isNotBlank() } ?: "joined").replaceFirstChar { it.uppercase() },
    amount = stake?.takeIf { it.isNotBlank() && it != "0" }?.let { "$it FC" },
    homeLogo = homeLogo,
    awayLogo = awayLogo,
)

internal fun PickemHistoryEntryDto.toHistoryItem(): LobbyHistoryItem {
    // A blank session is dropped, and "evening" becomes "Evening", which gives the title "Pick'em
    // · Evening".
    val sessionLabel = session?.takeIf { it.isNotBlank() }?.replaceFirstChar { it.uppercase() }
    val title = "Pick'em" + (sessionLabel?.let { " · $it" } ?: "")
    // The date and the game count are joined with " · ", for example "2 · 10 games"; if both are
    // missing the join is empty and the subtitle becomes null.
    val subtitle = listOfNotNull(
        poolDate?.takeIf { it.isNotBlank() },
        totalFixtures?.takeIf { it > 0 }?.let { "$it games" },
    ).joinToString(" · ").takeIf { it.isNotBlank() }
    // Adds a score suffix only when score.asStr() yields a value: score 7 with 10 fixtures gives "
    // · 7/10", and with no fixture count it gives " · 7".
    val scoreText = score.asStr()?.let { s -> " · $s" + totalFixtures?.let { "/$it" }.orEmpty() }.orEmpty()
    // A missing status counts as settled, so a null status with score 7 of 10 reads "Settled ·
    // 7/10".
    val statusText = (status ?: "settled").replaceFirstChar { it.uppercase() } + scoreText
    // The pot is shown only when it is present, non-blank and not the string "0"; 150 gives "Pot
    // 150 FC".
    val pot = prizePot.asStr()?.takeIf { it.isNotBlank() && it != "0" }?.let { "Pot $it FC" }
    return LobbyHistoryItem(
        type = "Pick'em",
        title = title,
        subtitle = subtitle,
        status = statusText,
        amount = pot,
    )
}
