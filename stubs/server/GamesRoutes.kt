// Part of the stand-in of the app's backend: the games endpoints (GamesApi: quiz, swipe, grid, streak,
// pick'em, duels, smart challenges, next goal, predictions, achievements, the games leaderboards), the
// lobby of open games (DashboardApi.lobby) and the tournaments (TournamentApi), whose matches are dice
// games of the duel-games area. Quiz questions, grid and swipe rounds, fixtures, pools, achievements
// and tournaments on offer are read from seed.json (keys "games_*"); everything users do is kept here.
package stubs.server

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import java.time.LocalDate

internal fun gamesRoutes(server: StandInServer): Map<String, (Req) -> JsonObject> {
    val g = GamesArea(server)
    return mapOf(
        "GET native/quiz-api.php" to g::quizGet,
        "POST native/quiz-api.php" to g::quizPost,
        "GET native/games-leaderboard.php" to g::miniLeaderboard,
        "GET native/swipe-api.php" to g::swipeGet,
        "POST native/swipe-api.php" to g::swipePost,
        "GET native/grid-api.php" to g::gridGet,
        "POST native/grid-api.php" to g::gridPost,
        "GET native/streak-api.php" to g::streakGet,
        "POST native/streak-api.php" to g::streakPost,
        "GET native/pickem-api.php" to g::pickemGet,
        "POST native/pickem-api.php" to g::pickemPost,
        "GET native/duel-api.php" to g::duelGet,
        "POST native/duel-api.php" to g::duelPost,
        "GET native/smart-challenge-api.php" to g::smartGet,
        "POST native/smart-challenge-api.php" to g::smartPost,
        "GET native/nextgoal-api.php" to g::ngGet,
        "POST native/nextgoal-api.php" to g::ngPost,
        "GET native/predictions-api.php" to g::predictions,
        "GET native/achievements.php" to g::achievements,
        "GET native/tournament-actions.php" to g::tournamentGet,
        "POST native/tournament-actions.php" to g::tournamentPost,
        "POST native/create-tournament.php" to g::tournamentCreate,
        "GET native/get-lobby.php" to g::lobby,
    )
}

private fun JsonObject.s(k: String): String? = (this[k] as? JsonPrimitive)?.contentOrNull
private fun JsonObject.i(k: String): Int? = (this[k] as? JsonPrimitive)?.let { it.intOrNull ?: it.doubleOrNull?.toInt() }
private fun JsonObject.d(k: String): Double = (this[k] as? JsonPrimitive)?.doubleOrNull ?: 0.0
private fun JsonObject.list(k: String): List<JsonObject> = (this[k] as? JsonArray)?.map { it.jsonObject }.orEmpty()

/** A finished round of quiz, swipe or grid: score out of total, in timeMs. */
private class RoundEntry(val userId: Int, val score: Int, val total: Int, val timeMs: Long)

private class Duel(val id: Int, val creatorId: Int, val fixture: JsonObject, val pick: String, val stake: Double) {
    var opponentId: Int? = null
    val status get() = if (opponentId == null) "open" else "matched"
}

private class NgGame(val id: Int, val creatorId: Int, val match: JsonObject, val pick: String, val stake: Double, val maxJoins: Int) {
    val joiners = mutableListOf<Int>()
    val status get() = if (joiners.size >= maxJoins) "matched" else "open"
}

private class Smart(val id: Int, val creatorId: Int, val fixture: JsonObject, val creatorPick: String, val stake: Double, val maxSeats: Int) {
    val seats = linkedMapOf<Int, String>()
    var cancelled = false
    val status get() = when { cancelled -> "cancelled"; seats.size >= maxSeats -> "full"; else -> "open" }
}

private class StreakPick(val userId: Int, val date: String, val fixture: JsonObject, val side: String) {
    val result: String get() = fixture.s("result")?.let { if (it == side) "won" else "lost" } ?: "pending"
}

private class Tourn(
    val id: Int, val name: String, val size: Int, val entryFee: Double, val housePct: Double, val mode: String,
    val format: String, var status: String, val createdBy: Int, val creatorType: String,
) {
    /** Entrants in joining order: user id and the time they joined. */
    val entrants = mutableListOf<Pair<Int, Long>>()
    /** The knockout's dice games round by round; the last round holds the final, then the match for third place. */
    val rounds = mutableListOf<List<DuelGame>>()
}

private class GamesArea(private val server: StandInServer) {
    private val state = server.state
    private val seed = state.seed
    private val settings = seed["games_settings"]!!.jsonObject
    private val quizGames = seed["games_quiz"]!!.jsonArray.map { it.jsonObject }
    private val swipe = seed["games_swipe"]!!.jsonObject
    private val grid = seed["games_grid"]!!.jsonObject
    private val fixtures = seed["games_fixtures"]!!.jsonArray.map { it.jsonObject }
    private val liveMatches = seed["games_live_matches"]!!.jsonArray.map { it.jsonObject }
    private val pools = seed["games_pickem_pools"]!!.jsonArray.map { it.jsonObject }
    private val streak = seed["games_streak"]!!.jsonObject
    private val achievementList = seed["games_achievements"]!!.jsonArray.map { it.jsonObject }

    private val quizEntries = mutableMapOf<String, MutableList<RoundEntry>>()
    private val swipeEntries = mutableListOf<RoundEntry>()
    private val gridEntries = mutableListOf<RoundEntry>()
    private val poolEntries = mutableMapOf<Int, MutableMap<Int, Map<Int, String>>>()
    private val duels = mutableListOf<Duel>()
    private val ngGames = mutableListOf<NgGame>()
    private val smarts = mutableListOf<Smart>()
    private val streakPicks = mutableListOf<StreakPick>()
    private val tournaments = seed["games_tournaments"]!!.jsonArray.map { it.jsonObject }.map {
        Tourn(it.i("id")!!, it.s("name")!!, it.i("size")!!, it.d("entry_fee"), it.d("house_pct"), it.s("mode") ?: "highest",
            it.s("format") ?: "knockout", it.s("status") ?: "open", 0, "admin")
    }.toMutableList()
    private var nextId = 1000

    private fun action(r: Req) = r.query["action"].orEmpty()
    private fun unknown(r: Req): Nothing = throw fail(400, "Unknown action: ${action(r)}")
    private fun username(id: Int) = state.users.firstOrNull { it.id == id }?.username ?: "Player"
    private fun favLogo(id: Int) = state.users.firstOrNull { it.id == id }?.let { state.team(it.teamId)?.s("team_logo") }
    private fun amount(v: Double) = if (v % 1.0 == 0.0) v.toLong().toString() else "%.2f".format(v)
    private fun fixture(eventId: Int?) = fixtures.firstOrNull { it.i("event_id") == eventId }

    private fun charge(u: User, amount: Double) {
        if (u.balance < amount) throw fail(400, "Insufficient balance: you need ${amount(amount)} FC")
        u.balance -= amount
    }

    private fun stakeIn(r: Req, key: String, prefix: String): Double {
        val stake = r.str(key)?.toDoubleOrNull() ?: throw fail(400, "Enter a stake")
        val min = settings.d("${prefix}_min_stake")
        val max = settings.d("${prefix}_max_stake")
        if (stake < min || stake > max) throw fail(400, "Stake must be between ${amount(min)} and ${amount(max)} FC")
        return stake
    }

    /** Odds-implied home/draw/away shares (0..1) of a fixture. */
    private fun implied(f: JsonObject): List<Double> {
        val inv = listOf("home_odds", "draw_odds", "away_odds").map { f.d(it).let { o -> if (o > 1.0) 1.0 / o else 0.0 } }
        val tot = inv.sum()
        return if (tot <= 0) listOf(1 / 3.0, 1 / 3.0, 1 / 3.0) else inv.map { it / tot }
    }

    private val sides = listOf("home", "draw", "away")
    private fun predicted(f: JsonObject) = implied(f).let { p -> sides[p.indexOf(p.max())] }

    // ── XP and leaderboards ─────────────────────────────────────────────

    private fun metric(userId: Int, name: String): Int = when (name) {
        "quiz_rounds" -> quizEntries.values.sumOf { l -> l.count { it.userId == userId } }
        "correct_answers" -> (quizEntries.values.flatten() + swipeEntries + gridEntries).filter { it.userId == userId }.sumOf { it.score }
        "duels" -> duels.count { it.creatorId == userId || it.opponentId == userId }
        "pools" -> poolEntries.values.count { userId in it }
        "tournaments" -> tournaments.count { t -> t.entrants.any { it.first == userId } }
        "streak_picks" -> streakPicks.count { it.userId == userId }
        else -> 0
    }

    private fun xp(userId: Int): Int =
        10 * metric(userId, "correct_answers") +
            achievementList.filter { metric(userId, it.s("metric")!!) >= it.i("target")!! }.sumOf { it.i("xp_reward") ?: 0 }

    private fun level(userId: Int) = 1 + xp(userId) / (settings.i("xp_per_level") ?: 500)

    private fun roundBoard(entries: List<RoundEntry>, me: User, game: String?): JsonObject {
        val rows = entries.sortedWith(compareByDescending<RoundEntry> { it.score }.thenBy { it.timeMs }).mapIndexed { i, e ->
            obj("rank" to i + 1, "user_id" to e.userId, "username" to username(e.userId), "score" to e.score, "time_ms" to e.timeMs,
                "level" to level(e.userId), "fav_logo" to favLogo(e.userId), "is_me" to (e.userId == me.id))
        }
        return obj("success" to true, "game" to game, "round_id" to 1, "leaders" to rows,
            "me" to rows.firstOrNull { it["user_id"]!!.jsonPrimitive.intOrNull == me.id })
    }

    private fun submitted(entries: MutableList<RoundEntry>, u: User, score: Int, total: Int, timeMs: Long): JsonObject {
        entries += RoundEntry(u.id, score, total, timeMs)
        return obj("success" to true, "score" to score, "total" to total, "message" to "You got $score of $total right!")
    }

    private fun myEntry(entries: List<RoundEntry>, u: User) =
        entries.firstOrNull { it.userId == u.id }?.let { obj("score" to it.score, "time_ms" to it.timeMs) }

    fun miniLeaderboard(r: Req): JsonObject {
        val me = server.authed(r)
        val all = quizEntries.values.flatten() + swipeEntries + gridEntries
        val totals = all.groupBy { it.userId }.map { (uid, l) -> RoundEntry(uid, l.sumOf { it.score }, l.sumOf { it.total }, l.sumOf { it.timeMs }) }
        return roundBoard(totals, me, null)
    }

    // ── Quiz ────────────────────────────────────────────────────────────

    private fun quizGame(key: String?) = quizGames.firstOrNull { it.s("key") == key } ?: throw fail(404, "No such quiz: $key")

    fun quizGet(r: Req): JsonObject {
        val u = server.authed(r)
        return when (action(r)) {
            "games" -> obj("success" to true, "enabled" to true, "games" to quizGames.map { q ->
                val entries = quizEntries[q.s("key")].orEmpty()
                obj("key" to q.s("key"), "title" to q.s("title"), "tip" to q.s("tip"), "icon" to q.s("icon"),
                    "timed" to (q["timed"]?.jsonPrimitive?.booleanOrNull ?: false), "entrants" to entries.size,
                    "prize_pot" to q["prize_pot"], "played" to entries.any { it.userId == u.id })
            })
            "get_round" -> {
                val q = quizGame(r.query["game"])
                val questions = q.list("questions")
                val entries = quizEntries[q.s("key")].orEmpty()
                obj("success" to true, "round" to obj(
                    "game_key" to q.s("key"), "title" to q.s("title"), "secs_per_q" to (q.i("secs_per_q") ?: 0),
                    "total" to questions.size, "prize_pot" to q["prize_pot"], "entrants" to entries.size,
                    "my_entry" to myEntry(entries, u),
                    "questions" to questions.map { qq ->
                        obj("prompt" to obj("text" to qq.s("text")), "options" to qq["options"]!!.jsonArray.map { obj("label" to it.jsonPrimitive.content) })
                    },
                ))
            }
            "check" -> {
                val q = quizGame(r.query["game"])
                val question = q.list("questions").getOrNull(r.int("q") ?: -1) ?: throw fail(400, "No such question")
                val right = question.i("answer")!!
                obj("success" to true, "correct_index" to right, "is_correct" to (r.int("a") == right))
            }
            "round_leaderboard" -> roundBoard(quizEntries[quizGame(r.query["game"]).s("key")].orEmpty(), u, r.query["game"])
            "leaderboard" -> obj("success" to true, "leaders" to quizEntries.values.flatten().groupBy { it.userId }
                .map { (uid, l) -> Triple(uid, l.sumOf { it.score }, l.size) }
                .sortedWith(compareByDescending<Triple<Int, Int, Int>> { it.second }.thenBy { it.third })
                .map { (uid, correct, played) ->
                    obj("user_id" to uid, "username" to username(uid), "total_correct" to correct, "games_played" to played, "fav_logo" to favLogo(uid))
                })
            else -> unknown(r)
        }
    }

    fun quizPost(r: Req): JsonObject {
        val u = server.authed(r)
        if (action(r) != "submit") unknown(r)
        val q = quizGame(r.str("game"))
        val entries = quizEntries.getOrPut(q.s("key")!!) { mutableListOf() }
        if (entries.any { it.userId == u.id }) throw fail(400, "You already played this quiz today")
        val answers = r.body["answers"]?.jsonArray?.map { it.jsonPrimitive.intOrNull ?: -1 }.orEmpty()
        val questions = q.list("questions")
        val score = questions.indices.count { answers.getOrNull(it) == questions[it].i("answer") }
        return submitted(entries, u, score, questions.size, r.body["time_ms"]?.jsonPrimitive?.longOrNull ?: 0L)
    }

    // ── Swipe ───────────────────────────────────────────────────────────

    private val cards get() = swipe.list("cards")

    fun swipeGet(r: Req): JsonObject {
        val u = server.authed(r)
        return when (action(r)) {
            "round" -> obj("success" to true, "round" to obj(
                "round_id" to swipe.i("round_id"), "secs_per_card" to (swipe.i("secs_per_card") ?: 0), "total" to cards.size,
                "prize_pot" to swipe["prize_pot"], "entrants" to swipeEntries.size, "my_entry" to myEntry(swipeEntries, u),
                "cards" to cards.map { obj("player" to it.s("player"), "team" to it.s("team"), "statement" to it.s("statement")) },
            ))
            "check" -> {
                val card = cards.getOrNull(r.int("card") ?: -1) ?: throw fail(400, "No such card")
                val truth = card["answer"]!!.jsonPrimitive.booleanOrNull!!
                obj("success" to true, "correct" to truth, "is_correct" to ((r.int("a") == 1) == truth))
            }
            "round_leaderboard" -> roundBoard(swipeEntries, u, "swipe")
            else -> unknown(r)
        }
    }

    fun swipePost(r: Req): JsonObject {
        val u = server.authed(r)
        if (action(r) != "submit") unknown(r)
        if (swipeEntries.any { it.userId == u.id }) throw fail(400, "You already played today's swipe round")
        val answers = r.body["answers"]?.jsonArray?.map { it.jsonPrimitive.booleanOrNull }.orEmpty()
        val score = cards.indices.count { answers.getOrNull(it) == cards[it]["answer"]!!.jsonPrimitive.booleanOrNull }
        return submitted(swipeEntries, u, score, cards.size, r.body["time_ms"]?.jsonPrimitive?.longOrNull ?: 0L)
    }

    // ── Grid ────────────────────────────────────────────────────────────

    private val cells get() = grid.list("cells")
    private fun cellAnswers(i: Int) = cells[i]["answers"]!!.jsonArray.map { it.jsonPrimitive.intOrNull }

    fun gridGet(r: Req): JsonObject {
        val u = server.authed(r)
        return when (action(r)) {
            "round" -> obj("success" to true, "round" to obj(
                "round_id" to grid.i("round_id"), "secs" to (grid.i("secs") ?: 0), "prize_pot" to grid["prize_pot"],
                "entrants" to gridEntries.size, "my_entry" to myEntry(gridEntries, u),
                "row_teams" to grid["row_teams"], "col_countries" to grid["col_countries"],
                "cells" to cells.map { c -> obj("options" to c["options"]!!.jsonArray.map { obj("name" to it.jsonPrimitive.content) }) },
            ))
            "check" -> {
                val cell = r.int("cell")?.takeIf { it in cells.indices } ?: throw fail(400, "No such cell")
                obj("success" to true, "is_correct" to (r.int("pick") in cellAnswers(cell)), "correct_indices" to cellAnswers(cell))
            }
            "round_leaderboard" -> roundBoard(gridEntries, u, "grid")
            else -> unknown(r)
        }
    }

    fun gridPost(r: Req): JsonObject {
        val u = server.authed(r)
        if (action(r) != "submit") unknown(r)
        if (gridEntries.any { it.userId == u.id }) throw fail(400, "You already played today's grid")
        val picks = r.body["picks"]?.jsonArray?.map { it.jsonPrimitive.intOrNull ?: -1 }.orEmpty()
        // picks[i] is the option chosen for cell i, row-major (row * 3 + column); -1 leaves it empty.
        val score = cells.indices.count { i -> picks.getOrNull(i)?.takeIf { it >= 0 } in cellAnswers(i) }
        return submitted(gridEntries, u, score, cells.size, r.body["time_ms"]?.jsonPrimitive?.longOrNull ?: 0L)
    }

    // ── Streak ──────────────────────────────────────────────────────────

    private fun today() = LocalDate.now().toString()
    private fun streakFixture() = fixture(streak.i("event_id")) ?: throw fail(404, "No streak fixture today")

    /** Current run of won picks (newest first, pending ones skipped) and the longest run. */
    private fun runs(userId: Int): Pair<Int, Int> {
        val settled = streakPicks.filter { it.userId == userId && it.result != "pending" }
        var longest = 0; var run = 0
        settled.forEach { if (it.result == "won") { run++; longest = maxOf(longest, run) } else run = 0 }
        return run to longest
    }

    fun streakGet(r: Req): JsonObject {
        val u = server.authed(r)
        return when (action(r)) {
            "today" -> {
                val f = streakFixture()
                val mine = streakPicks.firstOrNull { it.userId == u.id && it.date == today() }
                val (current, longest) = runs(u.id)
                obj("success" to true, "streak" to obj("current" to current, "longest" to longest),
                    "picked_today" to (mine != null), "my_pick" to mine?.let { obj("side" to it.side, "result" to it.result) },
                    "fixture" to obj("event_id" to f.i("event_id"), "home" to f.s("home"), "away" to f.s("away"), "kickoff" to f.s("kickoff"),
                        "league" to f.s("league"), "provider" to "stand-in"),
                    "entry_fee" to streak.d("entry_fee"), "prize_pool" to streak.d("prize_pool"))
            }
            "history" -> obj("success" to true, "picks" to streakPicks.filter { it.userId == u.id }.reversed().map {
                obj("pick_date" to it.date, "event_id" to it.fixture.i("event_id"), "side" to it.side, "result" to it.result,
                    "home" to it.fixture.s("home"), "away" to it.fixture.s("away"), "kickoff" to it.fixture.s("kickoff"))
            })
            "leaderboard" -> obj("success" to true, "leaders" to streakPicks.map { it.userId }.distinct()
                .map { it to runs(it) }
                .sortedWith(compareByDescending<Pair<Int, Pair<Int, Int>>> { it.second.first }.thenByDescending { it.second.second })
                .mapIndexed { i, (uid, run) ->
                    obj("rank" to i + 1, "user_id" to uid, "username" to username(uid), "current" to run.first, "longest" to run.second,
                        "fav_logo" to favLogo(uid), "is_me" to (uid == u.id))
                })
            else -> unknown(r)
        }
    }

    fun streakPost(r: Req): JsonObject {
        val u = server.authed(r)
        if (action(r) != "pick") unknown(r)
        val f = streakFixture()
        if (r.int("event_id") != f.i("event_id")) throw fail(400, "That match is not today's streak match")
        val side = r.str("side")?.takeIf { it == "home" || it == "away" } ?: throw fail(400, "Pick home or away")
        if (streakPicks.any { it.userId == u.id && it.date == today() }) throw fail(400, "You already picked today")
        charge(u, streak.d("entry_fee"))
        streakPicks += StreakPick(u.id, today(), f, side)
        return obj("success" to true, "message" to "Picked ${f.s(side)} — good luck!")
    }

    // ── Pick'em ─────────────────────────────────────────────────────────

    private fun poolFixtures(p: JsonObject) = p["fixture_ids"]!!.jsonArray.mapNotNull { fixture(it.jsonPrimitive.intOrNull) }
    private fun pot(p: JsonObject) = p.d("prize_pot") + p.d("entry_fee") * poolEntries[p.i("pool_id")].orEmpty().size

    fun pickemGet(r: Req): JsonObject {
        val u = server.authed(r)
        return when (action(r)) {
            "get_pools" -> obj("success" to true, "enabled" to true, "pools" to pools.map { p ->
                val entries = poolEntries[p.i("pool_id")].orEmpty()
                obj("pool" to obj("pool_id" to p.i("pool_id"), "session" to p.s("session"), "status" to p.s("status"),
                        "scoring_mode" to p.s("scoring_mode"), "prize_pot" to amount(pot(p))),
                    "fixtures" to poolFixtures(p).map { f ->
                        obj("fixture_id" to f.i("event_id"), "league" to f.s("league"), "home" to f.s("home"), "away" to f.s("away"),
                            "kickoff" to f.s("kickoff"), "result" to f.s("result"), "home_odds" to f.d("home_odds"),
                            "draw_odds" to f.d("draw_odds"), "away_odds" to f.d("away_odds"))
                    },
                    "my_entry" to entries[u.id]?.let { picks -> obj("picks" to picks.mapKeys { it.key.toString() }) },
                    "entrants" to entries.size)
            })
            "get_history" -> obj("success" to true, "history" to pools.filter { poolEntries[it.i("pool_id")]?.containsKey(u.id) == true }.map { p ->
                val picks = poolEntries[p.i("pool_id")]!![u.id]!!
                val fs = poolFixtures(p)
                val settled = fs.all { it.s("result") != null }
                obj("pool_id" to p.i("pool_id"), "pool_date" to p.s("pool_date"), "session" to p.s("session"),
                    "status" to if (settled) "settled" else "pending", "prize_pot" to amount(pot(p)), "entry_fee" to amount(p.d("entry_fee")),
                    "score" to if (settled) fs.count { picks[it.i("event_id")] == it.s("result") } else null, "total_fixtures" to fs.size)
            })
            else -> unknown(r)
        }
    }

    fun pickemPost(r: Req): JsonObject {
        val u = server.authed(r)
        if (action(r) != "enter") unknown(r)
        val p = pools.firstOrNull { it.i("pool_id") == r.int("pool_id") } ?: throw fail(404, "No such pool")
        if (p.s("status") != "open") throw fail(400, "Entries for this pool are closed")
        val entries = poolEntries.getOrPut(p.i("pool_id")!!) { mutableMapOf() }
        if (u.id in entries) throw fail(400, "You already entered this pool")
        val sent = (r.body["picks"] as? JsonObject).orEmpty()
        val picks = poolFixtures(p).associate { f ->
            val id = f.i("event_id")!!
            id to ((sent[id.toString()] as? JsonPrimitive)?.contentOrNull?.takeIf { it in sides } ?: throw fail(400, "Pick all ${poolFixtures(p).size} matches"))
        }
        charge(u, p.d("entry_fee"))
        entries[u.id] = picks
        return obj("success" to true, "message" to "You're in the ${p.s("session")} pool — good luck!")
    }

    // ── Duels ───────────────────────────────────────────────────────────

    private fun duelJson(d: Duel) = obj(
        "duel_id" to d.id, "home" to d.fixture.s("home"), "away" to d.fixture.s("away"), "creator_pick" to d.pick,
        "stake" to amount(d.stake), "creator_username" to username(d.creatorId), "league" to d.fixture.s("league"),
        "fixture_label" to "${d.fixture.s("home")} vs ${d.fixture.s("away")}", "status" to d.status,
    )

    private fun meta(u: User, prefix: String) = arrayOf<Pair<String, Any?>>(
        "success" to true, "balance" to u.balance, "min_stake" to settings.d("${prefix}_min_stake"), "max_stake" to settings.d("${prefix}_max_stake"),
    )

    fun duelGet(r: Req): JsonObject {
        val u = server.authed(r)
        return when (action(r)) {
            "list" -> obj(*meta(u, "duel"),
                "lobby" to duels.filter { it.status == "open" && it.creatorId != u.id }.map(::duelJson),
                "mine" to duels.filter { it.status == "open" && it.creatorId == u.id }.map(::duelJson))
            "fixtures" -> obj("success" to true, "fixtures" to fixtures.filter { it.s("result") == null }.map { f ->
                obj("id" to f.i("event_id"), "event_id" to f.i("event_id"), "label" to "${f.s("home")} vs ${f.s("away")}",
                    "home" to f.s("home"), "away" to f.s("away"), "league" to f.s("league"), "kickoff" to f.s("kickoff"))
            })
            "history" -> obj("success" to true, "history" to duels.filter { it.creatorId == u.id || it.opponentId == u.id }.reversed().map { d ->
                val mine = d.creatorId == u.id
                val other = if (mine) d.opponentId else d.creatorId
                obj("type" to "Duel", "title" to "${d.fixture.s("home")} vs ${d.fixture.s("away")}",
                    "subtitle" to (if (mine) "Pick: ${d.pick}" else "Against ${d.pick}") + (other?.let { " · vs ${username(it)}" } ?: ""),
                    "status" to d.status.replaceFirstChar { it.uppercase() }, "amount" to "${amount(d.stake)} FC",
                    "home" to d.fixture.s("home"), "away" to d.fixture.s("away"))
            })
            else -> unknown(r)
        }
    }

    fun duelPost(r: Req): JsonObject {
        val u = server.authed(r)
        return when (action(r)) {
            "create" -> {
                val f = fixture(r.int("fixture_id"))?.takeIf { it.s("result") == null } ?: throw fail(400, "That match is not open for duels")
                val pick = r.str("pick")?.takeIf { it in sides } ?: throw fail(400, "Pick home, draw or away")
                val stake = stakeIn(r, "stake", "duel")
                charge(u, stake)
                val d = Duel(nextId++, u.id, f, pick, stake).also { duels += it }
                obj("success" to true, "message" to "Duel posted: ${amount(stake)} FC on $pick", "duel_id" to d.id)
            }
            "accept" -> {
                val d = duels.firstOrNull { it.id == r.int("duel_id") } ?: throw fail(404, "No such duel")
                if (d.creatorId == u.id) throw fail(400, "You can't join your own duel")
                if (d.status != "open") throw fail(400, "This duel is already taken")
                charge(u, d.stake)
                d.opponentId = u.id
                obj("success" to true, "message" to "You joined the duel against ${username(d.creatorId)}", "duel_id" to d.id)
            }
            else -> unknown(r)
        }
    }

    // ── Next goal ───────────────────────────────────────────────────────

    private fun ngJson(g: NgGame) = obj(
        "game_id" to g.id, "home" to g.match.s("home"), "away" to g.match.s("away"), "pick" to g.pick, "stake" to amount(g.stake),
        "by" to username(g.creatorId), "label" to "${g.match.s("home")} vs ${g.match.s("away")}", "league" to g.match.s("league"), "status" to g.status,
    )

    fun ngGet(r: Req): JsonObject {
        val u = server.authed(r)
        return when (action(r)) {
            "list" -> obj(*meta(u, "ng"),
                "lobby" to ngGames.filter { it.status == "open" && it.creatorId != u.id && u.id !in it.joiners }.map(::ngJson),
                "mine" to ngGames.filter { it.status == "open" && it.creatorId == u.id }.map(::ngJson))
            "live_matches" -> obj("success" to true, "matches" to liveMatches.map { m ->
                obj("id" to m.i("event_id"), "event_id" to m.i("event_id"), "label" to "${m.s("home")} vs ${m.s("away")}", "home" to m.s("home"),
                    "away" to m.s("away"), "league" to m.s("league"), "kickoff" to m.s("kickoff"), "gh" to m.i("gh"), "ga" to m.i("ga"), "min" to m.s("min"))
            })
            "history" -> obj("success" to true, "history" to ngGames.filter { it.creatorId == u.id || u.id in it.joiners }.reversed().map { g ->
                val mine = g.creatorId == u.id
                obj("type" to "Next Goal", "title" to "${g.match.s("home")} vs ${g.match.s("away")}",
                    "subtitle" to if (mine) "Next goal: ${g.match.s(g.pick)}" else "Against ${g.match.s(g.pick)} · by ${username(g.creatorId)}",
                    "status" to g.status.replaceFirstChar { it.uppercase() }, "amount" to "${amount(g.stake)} FC",
                    "home" to g.match.s("home"), "away" to g.match.s("away"), "score" to "${g.match.i("gh")} - ${g.match.i("ga")}")
            })
            else -> unknown(r)
        }
    }

    fun ngPost(r: Req): JsonObject {
        val u = server.authed(r)
        return when (action(r)) {
            "create" -> {
                val m = liveMatches.firstOrNull { it.i("event_id") == r.int("event_id") } ?: throw fail(400, "That match is not live")
                val pick = r.str("pick")?.takeIf { it == "home" || it == "away" } ?: throw fail(400, "Pick the side that scores next")
                val stake = stakeIn(r, "stake", "ng")
                charge(u, stake)
                val g = NgGame(nextId++, u.id, m, pick, stake, (r.int("max_joins") ?: 1).coerceAtLeast(1)).also { ngGames += it }
                obj("success" to true, "message" to "Posted: ${m.s(pick)} to score next, ${amount(stake)} FC", "game_id" to g.id)
            }
            "accept" -> {
                val g = ngGames.firstOrNull { it.id == r.int("game_id") } ?: throw fail(404, "No such game")
                if (g.creatorId == u.id || u.id in g.joiners) throw fail(400, "You are already in this game")
                if (g.status != "open") throw fail(400, "This game is full")
                charge(u, g.stake)
                g.joiners += u.id
                obj("success" to true, "message" to "You joined — you win if ${g.match.s(g.pick)} don't score next", "game_id" to g.id)
            }
            else -> unknown(r)
        }
    }

    // ── Smart challenge ─────────────────────────────────────────────────

    private fun probs(f: JsonObject): Array<Pair<String, Any?>> {
        val p = implied(f).map { Math.round(it * 100) / 100.0 }
        val side = predicted(f)
        return arrayOf("prob_home" to p[0], "prob_draw" to p[1], "prob_away" to p[2], "predicted" to side, "confidence" to p.max())
    }

    /** The seed's finished results between the fixture's two teams, either way round. */
    private fun h2h(f: JsonObject) = seed.list("livescore_matches")
        .filter { it.s("status") == "FT" && setOf(it.s("home"), it.s("away")) == setOf(f.s("home"), f.s("away")) }

    /** Home and away expected goals: the odds' estimate (3 / odds) averaged with each side's goals in past meetings. */
    private fun xg(f: JsonObject): List<Double> {
        val past = h2h(f)
        return listOf("home", "away").map { side ->
            val scored = past.sumOf { m -> (if (m.s("home") == f.s(side)) m.i("gh") else m.i("ga")) ?: 0 }
            Math.round((3.0 / f.d("${side}_odds") + scored) / (1 + past.size) * 100) / 100.0
        }
    }

    private fun likelyScore(f: JsonObject) = xg(f).joinToString("-") { Math.round(it).toString() }

    private fun smartJson(c: Smart, u: User) = obj(
        "id" to c.id, "bsd_event_id" to c.fixture.i("event_id"), "home_team" to c.fixture.s("home"), "away_team" to c.fixture.s("away"),
        "league" to c.fixture.s("league"), "kickoff" to c.fixture.s("kickoff"), "creator_pick" to c.creatorPick, "stake" to amount(c.stake),
        "max_seats" to c.maxSeats, "seats_filled" to c.seats.size, "status" to c.status, "result_outcome" to c.fixture.s("result"),
        *probs(c.fixture), "creator_name" to username(c.creatorId), "my_pick" to (if (c.creatorId == u.id) c.creatorPick else c.seats[u.id]),
    )

    fun smartGet(r: Req): JsonObject {
        val u = server.authed(r)
        return when (action(r)) {
            "list" -> obj(*meta(u, "smart"), "enabled" to true, "max_seats" to (settings.i("smart_max_seats") ?: 1), "uid" to u.id,
                "lobby" to smarts.filter { it.status == "open" && it.creatorId != u.id && u.id !in it.seats }.map { smartJson(it, u) },
                "mine" to smarts.filter { !it.cancelled && (it.creatorId == u.id || u.id in it.seats) }.map { smartJson(it, u) })
            "fixtures" -> obj("success" to true, "fixtures" to fixtures.filter { it.s("result") == null }.map { f ->
                val xg = xg(f)
                val goals = xg.sum()
                // Goals as Poisson draws: over 2.5 is 1 - P(0, 1 or 2 goals); both score is P(home > 0) x P(away > 0).
                obj("event_id" to f.i("event_id"), "home_team" to f.s("home"), "away_team" to f.s("away"), "league" to f.s("league"),
                    "kickoff" to f.s("kickoff"), *probs(f), "xg_home" to xg[0], "xg_away" to xg[1],
                    "over25" to 1 - Math.exp(-goals) * (1 + goals + goals * goals / 2), "btts" to xg.fold(1.0) { p, x -> p * (1 - Math.exp(-x)) },
                    "likely_score" to likelyScore(f))
            })
            "get_insight" -> {
                val f = fixture(r.int("event_id")) ?: throw fail(404, "No such match")
                val pr = probs(f).toMap()
                obj("success" to true, "insight" to obj(
                    "prediction" to obj("predicted" to pr["predicted"], "confidence" to pr["confidence"], "prob_home" to pr["prob_home"],
                        "prob_draw" to pr["prob_draw"], "prob_away" to pr["prob_away"], "likely_score" to likelyScore(f)),
                    "h2h" to h2h(f).map { obj("home" to it.s("home"), "away" to it.s("away"), "home_score" to it.i("gh"), "away_score" to it.i("ga")) },
                ))
            }
            "history" -> obj("success" to true, "history" to smarts.filter { it.creatorId == u.id || u.id in it.seats }.reversed().map { c ->
                obj("home_team" to c.fixture.s("home"), "away_team" to c.fixture.s("away"), "result_outcome" to c.fixture.s("result"),
                    "my_pick" to (if (c.creatorId == u.id) c.creatorPick else c.seats[u.id]), "creator_pick" to c.creatorPick,
                    "status" to c.status, "stake" to amount(c.stake))
            })
            else -> unknown(r)
        }
    }

    fun smartPost(r: Req): JsonObject {
        val u = server.authed(r)
        return when (action(r)) {
            "create" -> {
                val f = fixture(r.int("event_id"))?.takeIf { it.s("result") == null } ?: throw fail(400, "That match is not open")
                val pick = r.str("pick")?.lowercase()?.takeIf { it in sides } ?: throw fail(400, "Pick home, draw or away")
                val stake = stakeIn(r, "stake", "smart")
                val maxSeats = settings.i("smart_max_seats") ?: 1
                val seats = r.int("max_seats")?.takeIf { it in 1..maxSeats } ?: throw fail(400, "Seats must be between 1 and $maxSeats")
                charge(u, stake)
                val c = Smart(nextId++, u.id, f, pick, stake, seats).also { smarts += it }
                obj("success" to true, "message" to "Challenge created", "smart_challenge_id" to c.id)
            }
            "accept" -> {
                val c = smarts.firstOrNull { it.id == r.int("smart_challenge_id") } ?: throw fail(404, "No such challenge")
                val pick = r.str("pick")?.lowercase()?.takeIf { it in sides } ?: throw fail(400, "Pick home, draw or away")
                if (c.creatorId == u.id || u.id in c.seats) throw fail(400, "You are already in this challenge")
                if (c.status != "open") throw fail(400, "This challenge is no longer open")
                if (pick == c.creatorPick) throw fail(400, "Pick a different outcome from the creator")
                charge(u, c.stake)
                c.seats[u.id] = pick
                obj("success" to true, "message" to "Challenge accepted", "smart_challenge_id" to c.id)
            }
            "cancel" -> {
                val c = smarts.firstOrNull { it.id == r.int("smart_challenge_id") } ?: throw fail(404, "No such challenge")
                if (c.creatorId != u.id) throw fail(403, "Only the creator can cancel this challenge")
                if (c.cancelled) throw fail(400, "Already cancelled")
                if (c.seats.isNotEmpty()) throw fail(400, "Someone already joined — it can't be cancelled")
                c.cancelled = true
                u.balance += c.stake
                obj("success" to true, "message" to "Challenge cancelled — ${amount(c.stake)} FC refunded", "smart_challenge_id" to c.id)
            }
            else -> unknown(r)
        }
    }

    // ── Predictions and achievements ────────────────────────────────────

    fun predictions(r: Req): JsonObject {
        server.authed(r)
        return obj("success" to true, "predictions" to fixtures.filter { it.s("result") == null }.map { f ->
            // Whole percentages summing to 100: the rounding remainder goes on the largest share.
            val pct = implied(f).map { Math.round(it * 100).toInt() }.toMutableList()
            pct[pct.indexOf(pct.max())] += 100 - pct.sum()
            obj("event_id" to f.i("event_id"), "league" to f.s("league"), "kickoff" to f.s("kickoff"), "home" to f.s("home"), "away" to f.s("away"),
                "home_win_pct" to pct[0], "draw_pct" to pct[1], "away_win_pct" to pct[2], "predicted_side" to predicted(f))
        })
    }

    fun achievements(r: Req): JsonObject {
        val u = server.authed(r)
        val xp = xp(u.id)
        val perLevel = settings.i("xp_per_level") ?: 500
        return obj("success" to true, "xp" to xp, "level" to level(u.id), "next_level_xp" to level(u.id) * perLevel,
            "achievements" to achievementList.map { a ->
                val target = a.i("target")!!
                val progress = metric(u.id, a.s("metric")!!)
                obj("code" to a.s("code"), "title" to a.s("title"), "description" to a.s("description"), "tier" to a.s("tier"),
                    "target" to target, "progress" to minOf(progress, target), "completed" to (progress >= target), "xp_reward" to a.i("xp_reward"))
            })
    }

    // ── Lobby ───────────────────────────────────────────────────────────

    private fun odds(o: JsonObject?, vararg keys: String) = listOf("odds_home", "odds_draw", "odds_away").zip(keys.map { o?.get(it) }).toTypedArray()

    /** What the caller can still join, one card each (not their own), and how many of each type. */
    fun lobby(r: Req): JsonObject {
        val u = server.authed(r)
        val fx = arrayOf("home_odds", "draw_odds", "away_odds")
        val cards = server.betting.openFeed(u, null).map { w ->
            obj("type" to "challenge", "id" to w.id, "challenge_id" to w.challengeId, "home" to w.teamA, "away" to w.teamB,
                "match_date" to w.challenge.s("match_date"), "stake" to w.amount, "by" to username(w.user1), "seats_left" to w.seats,
                *odds(w.challenge, "odds_team_a", "odds_draw", "odds_team_b"))
        } + duels.filter { it.status == "open" && it.creatorId != u.id }.map { d ->
            obj("type" to "duel", "id" to d.id, "home" to d.fixture.s("home"), "away" to d.fixture.s("away"), "match_date" to d.fixture.s("kickoff"),
                "stake" to d.stake, "by" to username(d.creatorId), *odds(d.fixture, *fx))
        } + ngGames.filter { it.status == "open" && it.creatorId != u.id && u.id !in it.joiners }.map { g ->
            obj("type" to "nextgoal", "id" to g.id, "home" to g.match.s("home"), "away" to g.match.s("away"), "stake" to g.stake,
                "by" to username(g.creatorId), "seats_left" to g.maxJoins - g.joiners.size)
        } + smarts.filter { it.status == "open" && it.creatorId != u.id && u.id !in it.seats }.map { c ->
            obj("type" to "smartchallenge", "challenge_id" to c.id, "home" to c.fixture.s("home"), "away" to c.fixture.s("away"),
                "match_date" to c.fixture.s("kickoff"), "stake" to c.stake, "by" to username(c.creatorId),
                "seats_left" to c.maxSeats - c.seats.size, *odds(c.fixture, *fx))
        } + pools.filter { it.s("status") == "open" && poolEntries[it.i("pool_id")]?.containsKey(u.id) != true }.map { p ->
            obj("type" to "pickem", "id" to p.i("pool_id"), "title" to "${p.s("session")!!.replaceFirstChar { it.uppercase() }} pool",
                "stake" to p.d("entry_fee"), "sub" to "Prize pot ${amount(pot(p))} FC")
        } + quizGames.filter { q -> quizEntries[q.s("key")].orEmpty().none { it.userId == u.id } }.map { q ->
            obj("type" to "quiz", "title" to q.s("title"), "sub" to q.s("tip"))
        } + server.duelGames.games.filter { it.kind == "dice" && it.quick && it.status == "open" && it.creatorId != u.id }.map { g ->
            obj("type" to "dice", "id" to g.id, "title" to "Dice · ${if (g.mode == "doordie") "Do or Die" else "Highest"}", "stake" to g.stake,
                "by" to username(g.creatorId))
        }
        return obj("success" to true, "cards" to cards, "counts" to cards.groupingBy { it.s("type")!! }.eachCount() + ("all" to cards.size))
    }

    // ── Tournaments ─────────────────────────────────────────────────────

    private fun roundCount(t: Tourn) = Integer.numberOfTrailingZeros(t.size)

    /** Once full, the first round pairs the entrants in joining order; each settled round pairs its winners; after the final it is finished. */
    private fun advance(t: Tourn) {
        val last = t.rounds.lastOrNull()
        if (t.status != "live" || last?.any { it.status != "settled" } == true) return
        if (t.rounds.size == roundCount(t)) { t.status = "finished"; return }
        val winners = last?.map { it.winnerId!! } ?: t.entrants.map { it.first }
        // After the semi-finals: the final, and the losers' match for third place.
        val pairs = if (last?.size == 2) listOf(winners, last.map { it.other(it.winnerId!!)!! }) else winners.chunked(2)
        t.rounds += pairs.map { (a, b) -> server.duelGames.tournamentGame(a, b, t.mode) }
    }

    /** 1 to 4 for the players of the last round once the tournament is finished, else null. */
    private fun placement(t: Tourn, uid: Int): Int? = if (t.status != "finished") null
        else t.rounds.last().flatMap { listOf(it.winnerId, it.other(it.winnerId!!)) }.indexOf(uid).takeIf { it >= 0 }?.plus(1)

    /** The player's settled games in the tournament, newest first. */
    private fun played(t: Tourn, uid: Int) = t.rounds.flatten().filter { it.status == "settled" && uid in it.players() }.reversed()

    private fun myGame(t: Tourn, uid: Int) = t.rounds.lastOrNull()?.firstOrNull { it.status == "paired" && uid in it.players() }

    private fun tournJson(t: Tourn, u: User) = obj(
        "id" to t.id, "name" to t.name, "size" to t.size, "entry_fee" to t.entryFee, "house_pct" to t.housePct, "mode" to t.mode,
        "format" to t.format, "status" to t.status, "pot" to t.entryFee * t.entrants.size, "entrants" to t.entrants.size,
        "joined" to t.entrants.any { it.first == u.id }, "placement" to placement(t, u.id),
        "can_cancel" to (t.createdBy == u.id && t.status == "open"), "created_by" to t.createdBy, "creator_type" to t.creatorType,
    )

    private fun tourn(id: Int?) = tournaments.firstOrNull { it.id == id } ?: throw fail(404, "Tournament not found")

    fun tournamentGet(r: Req): JsonObject {
        val u = server.authed(r)
        tournaments.forEach(::advance)
        return when (action(r)) {
            "list" -> obj("success" to true, "tournaments" to tournaments.filter { it.status == "open" || it.status == "live" }.map { tournJson(it, u) })
            "mine" -> obj("success" to true, "tournaments" to tournaments
                .filter { t -> t.createdBy == u.id || t.entrants.any { it.first == u.id } }.map { tournJson(it, u) })
            "get" -> {
                val t = tourn(r.int("id"))
                val bracket = t.rounds.flatMapIndexed { ri, games ->
                    games.mapIndexed { i, g ->
                        obj("round" to ri + 1, "slot" to i + 1, "is_third_place" to if (ri + 1 == roundCount(t) && i == 1) 1 else 0,
                            "p1_name" to username(g.creatorId), "p2_name" to username(g.opponentId!!), "p1_logo" to favLogo(g.creatorId),
                            "p2_logo" to favLogo(g.opponentId!!), "winner_id" to g.winnerId, "winner_label" to g.winnerId?.let(::username),
                            "status" to if (g.winnerId == null) "live" else "done", "game_id" to g.id)
                    }
                }
                // Three points a won match; the finished tournament's placings first.
                val standings = t.entrants.map { (uid, _) -> uid to played(t, uid) }
                    .sortedWith(compareBy<Pair<Int, List<DuelGame>>> { placement(t, it.first) ?: Int.MAX_VALUE }
                        .thenByDescending { (uid, games) -> games.count { it.winnerId == uid } })
                    .mapIndexed { i, (uid, games) ->
                        val wins = games.count { it.winnerId == uid }
                        obj("rank" to i + 1, "user_id" to uid, "username" to username(uid), "logo" to favLogo(uid), "points" to 3 * wins,
                            "wins" to wins, "draws" to 0, "losses" to games.size - wins, "played" to games.size, "placement" to placement(t, uid))
                    }
                obj("success" to true, "tournament" to tournJson(t, u),
                    "entrants" to t.entrants.map { (uid, _) -> obj("user_id" to uid, "username" to username(uid), "logo" to favLogo(uid), "placement" to placement(t, uid)) },
                    "bracket" to bracket, "standings" to standings.takeIf { t.rounds.isNotEmpty() }.orEmpty(), "my_game_id" to (myGame(t, u.id)?.id ?: 0))
            }
            "live_match" -> {
                val t = tournaments.firstOrNull { t -> t.status == "live" && myGame(t, u.id) != null } ?: return obj("success" to true, "live" to false)
                val g = myGame(t, u.id)!!
                val label = when { t.rounds.size < roundCount(t) -> "Round ${t.rounds.size}"; g == t.rounds.last()[0] -> "Final"; else -> "Third place" }
                obj("success" to true, "live" to true, "game_id" to g.id, "tournament_id" to t.id, "tournament_name" to t.name,
                    "opponent_name" to username(g.other(u.id)!!), "opponent_logo" to favLogo(g.other(u.id)!!), "round_label" to label)
            }
            "leaderboard" -> {
                val period = r.query["period"] ?: "all"
                val since = when (period) {
                    "all" -> 0L
                    "month" -> System.currentTimeMillis() - 30L * 86_400_000
                    "week" -> System.currentTimeMillis() - 7L * 86_400_000
                    else -> throw fail(400, "Unknown period: $period")
                }
                val entered = tournaments.flatMap { t -> t.entrants.filter { it.second >= since }.map { it.first to t } }.groupBy({ it.first }, { it.second })
                // Points and wins count the matches won; win rate and streak (newest first) the matches played.
                val rows = entered.map { (uid, ts) -> Triple(uid, ts, ts.flatMap { played(it, uid) }.sortedByDescending { it.id }) }
                    .sortedByDescending { (uid, _, games) -> games.count { it.winnerId == uid } }.mapIndexed { i, (uid, ts, games) ->
                        val wins = games.count { it.winnerId == uid }
                        obj("rank" to i + 1, "user_id" to uid, "username" to username(uid), "fav_logo" to favLogo(uid), "points" to 3 * wins,
                            "wins" to wins, "podiums" to ts.count { (placement(it, uid) ?: 4) <= 3 }, "entered" to ts.size,
                            "win_rate" to if (games.isEmpty()) 0 else wins * 100 / games.size, "streak" to games.takeWhile { it.winnerId == uid }.size,
                            "is_me" to (uid == u.id))
                    }
                obj("success" to true, "leaders" to rows, "me" to rows.firstOrNull { it["user_id"]!!.jsonPrimitive.intOrNull == u.id }, "period" to period)
            }
            else -> unknown(r)
        }
    }

    fun tournamentPost(r: Req): JsonObject {
        val u = server.authed(r)
        val t = tourn(r.int("id"))
        return when (action(r)) {
            "join" -> {
                if (t.status != "open") throw fail(400, "This tournament is not open")
                if (t.entrants.any { it.first == u.id }) throw fail(400, "You already joined this tournament")
                if (t.entrants.size >= t.size) throw fail(400, "This tournament is full")
                charge(u, t.entryFee)
                t.entrants += u.id to System.currentTimeMillis()
                if (t.entrants.size == t.size) t.status = "live"
                obj("success" to true, "message" to "You're in ${t.name}!")
            }
            "cancel" -> {
                if (t.createdBy != u.id) throw fail(403, "Only the creator can cancel this tournament")
                if (t.status != "open") throw fail(400, "This tournament can no longer be cancelled")
                t.entrants.forEach { (uid, _) -> state.users.firstOrNull { it.id == uid }?.let { it.balance += t.entryFee } }
                t.status = "cancelled"
                obj("success" to true, "message" to "Tournament cancelled — ${t.entrants.size} entrants refunded.")
            }
            else -> unknown(r)
        }
    }

    fun tournamentCreate(r: Req): JsonObject {
        val u = server.authed(r)
        val name = r.str("name").orEmpty().trim()
        val size = r.int("size")
        val mode = r.str("mode")
        val fee = r.str("entry_fee")?.toDoubleOrNull()
        val errors = buildMap {
            if (name.length < 3) put("name", "Name needs at least 3 characters.")
            else if (tournaments.any { it.name.equals(name, true) && it.status == "open" }) put("name", "A tournament with this name is already open.")
            if (size !in listOf(4, 8, 16)) put("size", "Size must be 4, 8 or 16.")
            if (mode != "highest" && mode != "doordie") put("mode", "Unknown mode.")
            if (fee == null || fee < 1.0) put("entry_fee", "Entry fee must be at least 1 FC.")
        }
        if (errors.isNotEmpty()) return obj("success" to false, "message" to errors.values.first(), "errors" to errors)
        val t = Tourn(nextId++, name, size!!, fee!!, 10.0, mode!!, "knockout", "open", u.id, "user").also { tournaments += it }
        return obj("success" to true, "message" to "Tournament created", "id" to t.id, "tournament" to tournJson(t, u))
    }
}
