// Part of the stand-in of the app's backend (see StandInServer.kt): the endpoints of the home dashboard,
// bets and betting, search, live scores and the match centre, and media (FanBet TV, news, blog). Bets are
// placed, joined, cancelled and forfeited against the users' balances in memory; the catalogue (challenges
// on offer, matches, videos, news, blog posts) is read from the betting_/livescore_/media_/dashboard_ keys
// of seed.json.
package stubs.server

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Collections
import java.util.Locale
import java.util.WeakHashMap

/** One bet on a challenge: user1 backs [choice1] with [amount]; a second user takes another side. */
class Wager(
    val id: Int, val challenge: JsonObject, val user1: Int, val choice1: String, val amount: Double,
    val visibility: String, val seats: Int, val code: String?, val createdAt: String,
) {
    var user2: Int? = null
    var choice2: String? = null
    /** "open" (waiting for an opponent), "active" (paired), "refunded" (cancelled) or "settled". */
    var status = "open"
    var outcome1: String? = null
    var outcome2: String? = null
    var winnings1 = 0.0
    var winnings2 = 0.0
    val challengeId: Int get() = challenge.i("challenge_id") ?: 0
    val teamA: String get() = challenge.s("team_a").orEmpty()
    val teamB: String get() = challenge.s("team_b").orEmpty()
}

private val bettingStandIns: MutableMap<StandInServer, BettingStandIn> = Collections.synchronizedMap(WeakHashMap())

/** The betting area's state of this server, for tests to set up and check. */
val StandInServer.betting: BettingStandIn get() = bettingStandIns.getValue(this)

internal fun bettingRoutes(server: StandInServer): Map<String, (Req) -> JsonObject> {
    val b = BettingStandIn(server).also { bettingStandIns[server] = it }
    return mapOf(
        // Bets and betting
        "GET native/get-public-challenges.php" to b::publicChallenges,
        "GET native/challenge-actions.php" to b::userBets,
        "POST native/challenge-actions.php" to b::challengeAction,
        "GET native/get-incoming-bets.php" to b::incomingBets,
        "GET native/get-bet-detail.php" to b::betDetail,
        "GET native/get-challenge-detail.php" to b::challengeDetail,
        // Home dashboard
        "GET native/get-ticker.php" to b::ticker,
        "POST native/heartbeat.php" to b::heartbeat,
        "GET native/get-appearance.php" to { _ -> b.appearance },
        "GET native/get-sliders.php" to { _ -> ok(b.slider) },
        "GET native/search-users.php" to b::searchUsers,
        // Live scores and the match centre
        "GET native/get-live-scores.php" to b::liveScores,
        "GET native/get-finished-scores.php" to b::finishedScores,
        "GET native/get-live-count.php" to { _ -> obj("success" to true, "count" to b.live().size, "updated" to b.now()) },
        "GET native/get-match-stats.php" to b::matchStats,
        "GET native/bsd-incidents.php" to b::incidents,
        "GET native/bsd-match-rich.php" to b::matchRich,
        "GET native/bsd-odds.php" to b::odds,
        "GET native/bsd-standings.php" to b::standings,
        // Media: FanBet TV, news and the blog
        "GET user/get-fanbet-tv-content.php" to b::fanbetTv,
        "GET blog/get-articles.php" to b::latestArticles,
        "GET native/get-blog-articles.php" to b::blogArticles,
        "GET blog/get-categories.php" to b::blogCategories,
        "GET native/get-blog-article.php" to b::blogArticle,
    )
}

private fun JsonObject.s(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull
private fun JsonObject.i(key: String): Int? = (this[key] as? JsonPrimitive)?.intOrNull
private fun JsonObject.d(key: String): Double? = (this[key] as? JsonPrimitive)?.doubleOrNull
private fun JsonObject.list(key: String): List<JsonObject> = (this[key] as? JsonArray)?.map { it.jsonObject }.orEmpty()
private fun money(v: Double) = String.format(Locale.US, "%.2f", v)

/** The betting, live-score and media state of one stand-in server, with the catalogue from seed.json. */
class BettingStandIn(private val server: StandInServer) {
    private val state = server.state
    private val seed = state.seed
    private val challenges = seed.list("betting_challenges")
    private val matches = seed.list("livescore_matches")
    private val videos = seed.list("media_videos")
    private val news = seed.list("media_news")
    private val categories = seed.list("media_blog_categories")
    private val articles = seed.list("media_blog_articles")
    val slider: JsonObject = seed["dashboard_slider"]?.jsonObject ?: obj()
    val appearance: JsonObject = seed["dashboard_appearance"]?.jsonObject ?: obj()

    val wagers = mutableListOf<Wager>()
    private val blogViews = mutableMapOf<String, Int>()
    private val lastSeen = mutableMapOf<Int, String>()

    init {
        // The challenges on offer are the home dashboard's open challenges too.
        challenges.forEach { c ->
            state.openChallenges += OpenChallenge(c.i("challenge_id")!!, c.s("team_a")!!, c.s("team_b")!!, c.s("match_date").orEmpty())
        }
    }

    fun now(): String = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))

    // ── Bets ────────────────────────────────────────────────────────────────

    fun challenge(id: Int?) = challenges.firstOrNull { it.i("challenge_id") == id }
    private fun oddsOf(c: JsonObject, choice: String?): Double = when (choice) {
        "team_a_win" -> c.d("odds_team_a")
        "team_b_win" -> c.d("odds_team_b")
        "draw" -> c.d("odds_draw")
        else -> null
    } ?: 0.0

    private fun label(w: Wager, choice: String?) = when (choice) {
        "team_a_win" -> w.teamA
        "team_b_win" -> w.teamB
        "draw" -> "Draw"
        else -> null
    }

    private fun name(id: Int?) = id?.let { i -> state.users.firstOrNull { it.id == i }?.username }

    /** The row of the user's stake in the shared bet list (home stats and recent bets read it). */
    private fun stake(w: Wager, userId: Int): Bet? = state.bets.firstOrNull { it.id == w.id && it.userId == userId }

    private fun pay(u: User, amount: Double) {
        if (u.balance < amount) throw fail(400, "Insufficient balance: you have ${money(u.balance)} FC")
        u.balance -= amount
    }

    private fun placeStake(w: Wager, u: User, choice: String) {
        pay(u, w.amount)
        state.bets += Bet(w.id, u.id, w.teamA, w.teamB, w.amount, oddsOf(w.challenge, choice), status = w.status)
    }

    private fun checkChoice(c: JsonObject, choice: String?) {
        if (choice !in listOf("team_a_win", "team_b_win", "draw") || oddsOf(c, choice) <= 0.0) {
            throw fail(422, "Pick a valid prediction", mapOf("prediction" to "Pick a valid prediction"))
        }
    }

    private fun newCode(): String {
        val letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        return generateSequence { (1..6).map { letters.random() }.joinToString("") }.first { c -> wagers.none { it.code == c } }
    }

    private fun joinResult(w: Wager, userId: Int): JsonObject {
        val choice = if (userId == w.user1) w.choice1 else w.choice2
        val potential = w.amount * oddsOf(w.challenge, choice)
        return ok(obj(
            "bet_id" to w.id, "potential_winnings" to potential,
            "formatted_potential_winnings" to String.format(Locale.US, "%,.2f FC", potential),
            "private_code" to w.code.takeIf { userId == w.user1 },
        ))
    }

    fun challengeAction(r: Req): JsonObject {
        val u = server.authed(r)
        return when (r.str("action")) {
            "join_challenge" -> joinChallenge(u, r)
            "join_existing_bet" -> joinWager(u, wagers.firstOrNull { it.id == r.int("bet_id") } ?: throw fail(404, "Bet not found"), r.str("prediction"))
            "join_by_code" -> {
                val code = r.str("code").orEmpty().trim()
                val w = wagers.firstOrNull { it.code.equals(code, ignoreCase = true) && it.status == "open" }
                    ?: throw fail(404, "No open bet has the code $code")
                joinWager(u, w, r.str("prediction"))
            }
            "cancel_bet" -> cancel(u, r.int("bet_id"))
            "forfeit_bet" -> forfeit(u, r.int("bet_id"))
            else -> throw fail(400, "Unknown action: ${r.str("action")}")
        }
    }

    private fun joinChallenge(u: User, r: Req): JsonObject {
        val w = place(u, r.int("challenge_id") ?: 0, r.str("prediction"), r.str("bet_amount")?.toDoubleOrNull() ?: 0.0,
            r.str("visibility") == "private", r.int("max_joins") ?: 1)
        return joinResult(w, u.id)
    }

    /** [u] bets [amount] on [choice] in a challenge on offer; the stake leaves their balance. Also a test hook. */
    fun place(u: User, challengeId: Int, choice: String?, amount: Double, private: Boolean = false, maxJoins: Int = 1): Wager = synchronized(state) {
        val c = challenge(challengeId) ?: throw fail(404, "Challenge not found")
        checkChoice(c, choice)
        if (amount <= 0.0) throw fail(422, "Enter a valid amount", mapOf("bet_amount" to "Enter a valid amount"))
        val w = Wager(
            (wagers.maxOfOrNull { it.id } ?: 5000) + 1, c, u.id, choice!!, amount, if (private) "private" else "public",
            maxJoins.coerceIn(1, 20), if (private) newCode() else null, now(),
        )
        placeStake(w, u, choice)
        wagers += w
        w
    }

    /** [u] takes the other side of the open bet [w] with the same stake. Also a test hook. */
    fun joinWager(u: User, w: Wager, choice: String?): JsonObject = synchronized(state) {
        if (w.status != "open" || w.user2 != null) throw fail(409, "This bet has already been taken")
        if (w.user1 == u.id) throw fail(400, "You can't join your own bet")
        checkChoice(w.challenge, choice)
        if (choice == w.choice1) throw fail(422, "Pick a different side from ${name(w.user1)}", mapOf("prediction" to "Pick a different side"))
        pay(u, w.amount)
        w.user2 = u.id
        w.choice2 = choice
        w.status = "active"
        stake(w, w.user1)?.status = "active"
        state.bets += Bet(w.id, u.id, w.teamA, w.teamB, w.amount, oddsOf(w.challenge, choice), status = "active")
        // A bet open to more than one opponent lists a new seat while its creator can cover the stake.
        val creator = state.user(w.user1)
        if (w.seats > 1 && creator.balance >= w.amount) {
            val next = Wager(wagers.maxOf { it.id } + 1, w.challenge, w.user1, w.choice1, w.amount, w.visibility, w.seats - 1, w.code, now())
            placeStake(next, creator, w.choice1)
            wagers += next
        }
        joinResult(w, u.id)
    }

    private fun cancel(u: User, betId: Int?): JsonObject {
        val w = wagers.firstOrNull { it.id == betId } ?: throw fail(404, "Bet not found")
        if (w.user1 != u.id) throw fail(403, "Only the bet's creator can cancel it")
        if (w.status != "open") throw fail(409, "Only an open bet can be cancelled")
        w.status = "refunded"
        w.outcome1 = "refunded"
        u.balance += w.amount
        stake(w, u.id)?.apply { status = "refunded"; outcome = "refunded" }
        return ok(obj("bet_id" to w.id, "refunded" to w.amount, "new_balance" to u.balance))
    }

    private fun forfeit(u: User, betId: Int?): JsonObject {
        val w = wagers.firstOrNull { it.id == betId } ?: throw fail(404, "Bet not found")
        if (u.id != w.user1 && u.id != w.user2) throw fail(403, "This is not your bet")
        if (w.status != "active") throw fail(409, "Only a paired bet can be forfeited")
        val winner = state.user(if (u.id == w.user1) w.user2!! else w.user1)
        val winnings = w.amount * oddsOf(w.challenge, if (winner.id == w.user1) w.choice1 else w.choice2)
        winner.balance += winnings
        w.status = "settled"
        if (winner.id == w.user1) { w.outcome1 = "win"; w.outcome2 = "loss"; w.winnings1 = winnings }
        else { w.outcome1 = "loss"; w.outcome2 = "win"; w.winnings2 = winnings }
        stake(w, winner.id)?.apply { status = "settled"; outcome = "win"; this.winnings = winnings }
        stake(w, u.id)?.apply { status = "settled"; outcome = "loss" }
        return ok(obj("bet_id" to w.id, "refunded" to 0, "new_balance" to u.balance))
    }

    /** The wager from [viewer]'s side: their own stake first, the other side as the opponent. */
    private fun sides(w: Wager, viewer: Int): Pair<Map<String, Any?>, Map<String, Any?>> {
        val one = mapOf("user" to w.user1, "choice" to w.choice1, "amount" to w.amount, "outcome" to w.outcome1, "winnings" to w.winnings1)
        val two = w.user2?.let { mapOf("user" to it, "choice" to w.choice2, "amount" to w.amount, "outcome" to w.outcome2, "winnings" to w.winnings2) }
            ?: emptyMap()
        return when (viewer) {
            w.user1 -> one to two
            w.user2 -> two to one
            else -> emptyMap<String, Any?>() to one
        }
    }

    fun userBets(r: Req): JsonObject {
        val u = server.authed(r)
        if (r.str("action") != "get_user_bets") throw fail(400, "Unknown action: ${r.str("action")}")
        val status = r.str("status") ?: "all"
        val mine = wagers.filter { (it.user1 == u.id || it.user2 == u.id) && (status == "all" || it.status == status) }
            .sortedByDescending { it.id }.take(r.int("limit") ?: 100)
        return ok(obj("bets" to mine.map { w ->
            val (me, other) = sides(w, u.id)
            val myChoice = me["choice"] as String?
            obj(
                "bet_id" to w.id, "reference_id" to "FB-${w.id}", "unique_code" to w.code.takeIf { u.id == w.user1 },
                "created_at" to w.createdAt, "bet_status" to w.status, "team_a" to w.teamA, "team_b" to w.teamB,
                "match_date" to w.challenge.s("match_date"), "challenge_status" to "open",
                "my_amount" to w.amount, "my_choice" to myChoice, "my_odds" to oddsOf(w.challenge, myChoice),
                "my_potential_return" to w.amount * oddsOf(w.challenge, myChoice), "my_outcome" to me["outcome"],
                "my_winnings" to me["winnings"], "my_name" to u.username, "opponent_name" to name(other["user"] as Int?),
                "opponent_amount" to other["amount"], "opponent_choice" to other["choice"],
                "opponent_odds" to oddsOf(w.challenge, other["choice"] as String?),
                "user1_id" to w.user1, "user2_id" to w.user2,
            )
        }))
    }

    /** Open public bets of other users that the signed-in user may take. */
    fun openFeed(u: User, text: String?) = wagers.filter {
        it.status == "open" && it.visibility == "public" && it.user1 != u.id &&
            (text.isNullOrBlank() || it.teamA.contains(text, true) || it.teamB.contains(text, true) || name(it.user1).orEmpty().contains(text, true))
    }.sortedByDescending { it.id }

    fun publicChallenges(r: Req): JsonObject {
        val u = server.authed(r)
        val list = openFeed(u, r.str("game")).let { if (r.str("order").equals("ASC", true)) it.reversed() else it }
        return ok(obj("count" to list.size, "user_balance" to u.balance, "challenges" to list.map { w ->
            obj(
                "bet_id" to w.id, "challenge_id" to w.challengeId, "user1_id" to w.user1, "team_a" to w.teamA, "team_b" to w.teamB,
                "match_date" to w.challenge.s("match_date"), "bet_amount" to w.amount, "amount_user1" to w.amount,
                "odds_user1" to oddsOf(w.challenge, w.choice1), "bet_choice_user1" to w.choice1,
                "bet_creator_username" to name(w.user1), "can_afford" to (u.balance >= w.amount), "seats_left" to w.seats,
                "odds_team_a" to w.challenge["odds_team_a"], "odds_team_b" to w.challenge["odds_team_b"], "odds_draw" to w.challenge["odds_draw"],
                "team_a_goal_advantage" to w.challenge["team_a_goal_advantage"], "team_b_goal_advantage" to w.challenge["team_b_goal_advantage"],
                "team_a_winrate" to w.challenge["team_a_winrate"], "team_b_winrate" to w.challenge["team_b_winrate"],
            )
        }))
    }

    fun incomingBets(r: Req): JsonObject {
        val u = server.authed(r)
        return ok(obj("incoming_bets" to openFeed(u, null).map { w ->
            obj(
                "bet_id" to w.id, "challenge_id" to w.challengeId, "reference_id" to "FB-${w.id}", "team_a" to w.teamA,
                "team_b" to w.teamB, "match_date" to w.challenge.s("match_date"), "bet_creator_username" to name(w.user1),
                "creator_choice" to label(w, w.choice1), "bet_choice_user1" to w.choice1, "bet_amount" to w.amount,
            )
        }))
    }

    fun betDetail(r: Req): JsonObject {
        val u = server.authed(r)
        val w = wagers.firstOrNull { it.id == r.int("bet_id") } ?: throw fail(404, "Bet not found")
        if (w.visibility == "private" && u.id != w.user1 && u.id != w.user2) throw fail(403, "This bet is private")
        val (me, other) = sides(w, u.id)
        val myChoice = me["choice"] as String?
        val otherChoice = other["choice"] as String?
        return ok(obj(
            "bet_id" to w.id, "challenge_id" to w.challengeId, "team_a" to w.teamA, "team_b" to w.teamB,
            "match_date" to w.challenge.s("match_date"), "status" to w.status.replaceFirstChar { it.uppercase() },
            "my_choice" to label(w, myChoice), "my_amount" to (me["amount"] ?: 0.0), "my_odds" to oddsOf(w.challenge, myChoice),
            "my_outcome" to me["outcome"], "my_winnings" to (me["winnings"] ?: 0.0),
            "opponent" to name(other["user"] as Int?), "opponent_choice" to label(w, otherChoice),
            "opponent_amount" to (other["amount"] ?: 0.0), "opponent_odds" to oddsOf(w.challenge, otherChoice),
            "opponent_outcome" to other["outcome"], "opponent_winnings" to (other["winnings"] ?: 0.0),
            "has_score" to false, "reference_id" to "FB-${w.id}",
        ))
    }

    fun challengeDetail(r: Req): JsonObject {
        val u = server.authed(r)
        val c = challenge(r.int("challenge_id")) ?: throw fail(404, "Challenge not found")
        val onIt = wagers.filter { it.challengeId == c.i("challenge_id") }
        val requested = onIt.firstOrNull { it.id == r.int("bet_id") }
        val first = requested ?: onIt.firstOrNull { it.status == "open" && it.visibility == "public" }
        return ok(JsonObject(c + obj(
            "status" to "open", "visibility" to "public", "end_time" to c.s("match_date"),
            "participants" to onIt.flatMap { listOfNotNull(it.user1, it.user2) }.distinct().size,
            "first_pick" to first?.let { obj("bet_id" to it.id, "username" to name(it.user1), "choice" to label(it, it.choice1), "amount" to it.amount) },
            "requested_bet_taken" to (requested != null && requested.status != "open"),
            "open_bets_count" to onIt.count { it.status == "open" }, "balance" to u.balance,
        )))
    }

    // ── Home dashboard ──────────────────────────────────────────────────────

    /** Slides from the live matches and the open challenges. */
    fun ticker(r: Req): JsonObject {
        val slides = live().map { m ->
            obj("type" to "live", "icon" to "live", "eyebrow" to "LIVE · ${m.s("league")}", "main" to "${m.s("home")} ${m.i("gh") ?: 0}-${m.i("ga") ?: 0} ${m.s("away")}",
                "sub" to "${m.i("min")}'", "tone" to "live", "href" to "livescore")
        } + state.openChallenges.filter { it.status == "open" }.take(3).map { c ->
            obj("type" to "challenge", "icon" to "trophy", "eyebrow" to "OPEN CHALLENGE", "main" to "${c.teamA} vs ${c.teamB}",
                "sub" to c.matchDate, "tone" to "info", "href" to "challenges")
        }
        return obj("success" to true, "slides" to slides)
    }

    fun heartbeat(r: Req): JsonObject {
        val u = server.authed(r)
        lastSeen[u.id] = now()
        return ok(obj("online" to true, "last_seen" to lastSeen[u.id]))
    }

    fun searchUsers(r: Req): JsonObject {
        val u = server.authed(r)
        val q = r.str("q").orEmpty().trim()
        if (q.length < 2) return ok(obj("users" to emptyList<Any>()))
        val hits = state.users.filter { it.id != u.id && (it.username.contains(q, true) || it.fullName.contains(q, true)) }.take(20)
        return ok(obj("users" to hits.map { h ->
            val settled = state.bets.filter { it.userId == h.id && it.outcome in listOf("win", "loss", "draw") }
            obj("user_id" to h.id, "username" to h.username, "full_name" to h.fullName,
                "win_rate" to if (settled.isEmpty()) 0.0 else settled.count { it.outcome == "win" } * 100.0 / settled.size)
        }))
    }

    // ── Live scores and the match centre ───────────────────────────────────

    private val finishedCodes = setOf("FT", "AET", "PEN")
    fun live() = matches.filter { it.s("status") != "NS" && it.s("status") !in finishedCodes }
    private fun finished() = matches.filter { it.s("status") in finishedCodes }
    private fun match(id: String?) = matches.firstOrNull { it.i("id")?.toString() == id?.trim() }

    private fun scoreRow(m: JsonObject) = obj(
        "id" to m.i("id"), "provider" to "bzzoiro", "league" to m.s("league"), "home" to m.s("home"), "away" to m.s("away"),
        "gh" to m.i("gh"), "ga" to m.i("ga"), "min" to m.i("min"), "status" to m.s("status")?.takeIf { it != "LIVE" },
    )

    fun liveScores(r: Req): JsonObject {
        val live = live()
        return obj("success" to true, "updated" to now(), "provider" to "stand-in", "count" to live.size, "matches" to live.map(::scoreRow),
            "upcoming" to matches.filter { it.s("status") == "NS" }.map { m ->
                obj("id" to m.i("id"), "league" to m.s("league"), "home" to m.s("home"), "away" to m.s("away"),
                    "kickoff" to m.s("kickoff"), "status" to "NS")
            })
    }

    fun finishedScores(r: Req): JsonObject {
        val done = finished()
        return obj("success" to true, "updated" to now(), "count" to done.size, "matches" to done.map(::scoreRow))
    }

    fun matchStats(r: Req): JsonObject {
        val stats = match(r.str("event_id"))?.get("stats")?.jsonObject
            ?: return obj("success" to false, "message" to "No statistics for this match yet")
        return JsonObject(stats + ("success" to JsonPrimitive(true)))
    }

    fun incidents(r: Req): JsonObject {
        val m = match(r.str("event_id")) ?: return obj("success" to false, "enabled" to false, "message" to "Match not found")
        return obj("success" to true, "enabled" to true, "event_id" to m.i("id"), "finished" to (m.s("status") in finishedCodes),
            "score" to obj("h" to m.i("gh"), "a" to m.i("ga")), "incidents" to (m["incidents"] ?: JsonArray(emptyList())))
    }

    fun matchRich(r: Req): JsonObject {
        val m = match(r.str("event_id")) ?: return obj("success" to false, "enabled" to false, "message" to "Match not found")
        val possession = m["stats"]?.jsonObject?.get("possession")
        if (possession == null && m["momentum"] == null) return obj("success" to true, "enabled" to false, "note" to "No detailed data for this match")
        return obj("success" to true, "enabled" to true, "possession" to possession,
            "momentum" to (m["momentum"] ?: JsonArray(emptyList())), "xg_timeline" to (m["xg_timeline"] ?: JsonArray(emptyList())),
            "shotmap" to (m["shotmap"] ?: JsonArray(emptyList())))
    }

    fun odds(r: Req): JsonObject {
        val m = match(r.str("event_id")) ?: return obj("success" to false, "enabled" to false, "message" to "Match not found")
        val o = m["odds"]?.jsonObject ?: return obj("success" to true, "enabled" to false, "note" to "No odds for this match")
        return obj("success" to true, "enabled" to true, "bookmaker" to o.s("bookmaker"),
            "markets" to obj("match_result" to obj("home" to o.d("home"), "draw" to o.d("draw"), "away" to o.d("away"))))
    }

    /** The league table from the league's finished matches. */
    fun standings(r: Req): JsonObject {
        val leagueId = r.int("league_id")
        val played = finished().filter { it.i("league_id") == leagueId }
        if (played.isEmpty()) return obj("success" to true, "enabled" to false, "league_id" to leagueId, "note" to "No table for this league yet")
        class Row(val team: String) { var w = 0; var d = 0; var l = 0; var gf = 0; var ga = 0 }
        val rows = linkedMapOf<String, Row>()
        for (m in played) {
            val h = rows.getOrPut(m.s("home")!!) { Row(m.s("home")!!) }
            val a = rows.getOrPut(m.s("away")!!) { Row(m.s("away")!!) }
            val gh = m.i("gh") ?: 0
            val ga = m.i("ga") ?: 0
            h.gf += gh; h.ga += ga; a.gf += ga; a.ga += gh
            when {
                gh > ga -> { h.w++; a.l++ }
                gh < ga -> { a.w++; h.l++ }
                else -> { h.d++; a.d++ }
            }
        }
        val table = rows.values.sortedWith(compareByDescending<Row> { it.w * 3 + it.d }.thenByDescending { it.gf - it.ga }.thenByDescending { it.gf })
        return obj("success" to true, "enabled" to true, "league_id" to leagueId, "season" to obj("name" to "Current season"),
            "table" to table.mapIndexed { i, t ->
                obj("pos" to i + 1, "team" to t.team, "played" to t.w + t.d + t.l, "w" to t.w, "d" to t.d, "l" to t.l,
                    "gf" to t.gf, "ga" to t.ga, "gd" to t.gf - t.ga, "pts" to t.w * 3 + t.d)
            })
    }

    // ── Media ───────────────────────────────────────────────────────────────

    private fun video(v: JsonObject) = obj(
        "title" to v.s("title"), "youtube_url" to v.s("youtube_url"), "youtube_id" to v.s("youtube_id"), "is_embeddable" to 1,
        "subtitle" to v.s("subtitle"), "description" to v.s("description"),
    )

    fun fanbetTv(r: Req): JsonObject = obj(
        "success" to true,
        "highlighted_videos" to videos.filter { it["highlighted"]?.let { h -> (h as JsonPrimitive).booleanOrNull } == true }.map(::video),
        "regular_videos" to videos.filter { it["highlighted"]?.let { h -> (h as JsonPrimitive).booleanOrNull } != true }.map(::video),
        "rss_items" to news.take(r.int("rss_limit") ?: 8),
    )

    private fun published() = articles.sortedByDescending { it.s("published_at") }
    private fun categoryName(id: Int?) = categories.firstOrNull { it.i("category_id") == id }?.s("name")

    private fun articleJson(a: JsonObject) = JsonObject(a + obj(
        "category_name" to categoryName(a.i("category_id")), "view_count" to (blogViews[a.s("slug")] ?: 0), "created_at" to a.s("published_at"),
    ))

    fun latestArticles(r: Req): JsonObject = ok(obj("articles" to published().take(r.int("limit") ?: 8).map { a ->
        obj("title" to a.s("title"), "slug" to a.s("slug"), "category_name" to categoryName(a.i("category_id")))
    }))

    fun blogArticles(r: Req): JsonObject {
        val q = r.str("search")?.trim().orEmpty()
        val category = r.int("category_id")
        val hits = published().filter { a ->
            (category == null || a.i("category_id") == category) &&
                (q.isEmpty() || listOf("title", "excerpt", "content").any { a.s(it).orEmpty().contains(q, true) })
        }
        val limit = (r.int("limit") ?: 12).coerceAtLeast(1)
        val page = (r.int("page") ?: 1).coerceAtLeast(1)
        return ok(obj(
            "articles" to hits.drop((page - 1) * limit).take(limit).map(::articleJson),
            "pagination" to obj("page" to page, "limit" to limit, "total" to hits.size, "pages" to maxOf(1, (hits.size + limit - 1) / limit)),
        ))
    }

    fun blogCategories(r: Req): JsonObject = ok(obj("total" to categories.size, "categories" to categories.map { c ->
        JsonObject(c + obj("article_count" to articles.count { it.i("category_id") == c.i("category_id") }))
    }))

    fun blogArticle(r: Req): JsonObject {
        val slug = r.str("slug").orEmpty()
        val a = articles.firstOrNull { it.s("slug") == slug } ?: throw fail(404, "Article not found")
        blogViews[slug] = (blogViews[slug] ?: 0) + 1
        return ok(obj("article" to articleJson(a)))
    }
}
