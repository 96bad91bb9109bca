// Part of the stand-in of the app's backend (see StandInServer.kt): the 1v1 duel games — dice
// (native/dice-actions.php), penalty shootout (native/penalty-actions.php) and ping-pong
// (native/pingpong-actions.php) — and game invites to friends (native/send-game-invite.php),
// answered from their in-memory state. Stakes are taken from the players' balances when they
// enter a game and paid back on a cancel or a draw; the winner takes the pot.
package stubs.server

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import java.security.SecureRandom

/** The winner is paid this many times the stake (two stakes less the house's tenth). */
private const val POT = 1.8

/** How long a rematch invite stays open, in seconds. */
private const val INVITE_SECONDS = 120

/** One 1v1 game of [kind] "dice", "penalty" or "pingpong". */
internal class DuelGame(val id: Int, val kind: String, val creatorId: Int, val stake: Double, val quick: Boolean, val joinCode: String?) {
    /** "open" (waiting, joinable), "invited" (a rematch offered to [invitedId]), "paired", "settled", "cancelled", "aborted". */
    var status = "open"
    var opponentId: Int? = null
    var invitedId: Int? = null
    val createdAt = System.currentTimeMillis()
    var winnerId: Int? = null
    /** The tournament match this game plays (the stand-in's bracket names each match by its game), else null. */
    var tournamentMatchId: Int? = null

    // Dice: each round holds the creator's dice, then the opponent's (null until rolled).
    var mode = "highest"
    val rounds = mutableListOf<Pair<List<Int>, List<Int>?>>()
    var roundsTotal = 4

    // Penalty: the kicks so far, the picks for the current kick and the characters.
    val kicks = mutableListOf<Kick>()
    var totalKicks = 10
    var shooterPick: Int? = null
    var keeperPick: Int? = null
    val chars = mutableMapOf<Int, String>()

    // Ping-pong rules and final score.
    var winScore = 11
    var timeLimit = 0
    var goalWidth = 0.42
    var coins = false
    var seed = 0L
    var hostScore = 0
    var guestScore = 0

    fun players() = listOfNotNull(creatorId, opponentId)
    fun other(me: Int): Int? = if (me == creatorId) opponentId else creatorId
}

internal class Kick(val shooterId: Int, val corner: Int, val dive: Int) {
    val goal get() = corner != dive
}

/** The duel games' state of one stand-in server. */
internal class DuelGames(val server: StandInServer) {
    val games = mutableListOf<DuelGame>()
    val random = SecureRandom()
    val state get() = server.state

    fun newId() = (games.maxOfOrNull { it.id } ?: 0) + 1

    fun newCode(): String {
        val letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        while (true) {
            val c = (1..6).map { letters[random.nextInt(letters.length)] }.joinToString("")
            if (games.none { it.joinCode == c }) return c
        }
    }

    fun logo(userId: Int?): String? =
        userId?.let { state.team(state.user(it).teamId)?.get("team_logo")?.jsonPrimitive?.contentOrNull }

    fun name(userId: Int?): String? = userId?.let { state.user(it).username }

    fun game(r: Req, kind: String, me: User): DuelGame {
        val id = r.int("game_id") ?: throw fail(422, "Missing game_id")
        val g = games.firstOrNull { it.id == id && it.kind == kind } ?: throw fail(404, "Game not found")
        if (me.id != g.creatorId && me.id != g.opponentId && me.id != g.invitedId) throw fail(403, "Not your game")
        return expire(g)
    }

    /** A rematch invite left unanswered past its time is cancelled and its stake paid back. */
    fun expire(g: DuelGame): DuelGame {
        if (g.status == "invited" && secondsLeft(g) <= 0) refundAndClose(g, "cancelled")
        return g
    }

    fun secondsLeft(g: DuelGame) = (INVITE_SECONDS - (System.currentTimeMillis() - g.createdAt) / 1000).toInt()

    fun debit(u: User, stake: Double) {
        if (stake < 0) throw fail(422, "Enter a valid stake")
        if (u.balance < stake) throw fail(400, "Insufficient balance")
        u.balance -= stake
    }

    fun refundAndClose(g: DuelGame, status: String) {
        g.players().forEach { state.user(it).balance += g.stake }
        g.status = status
    }

    /** Ends a game: [winnerId] takes the pot, or on a draw (null) both stakes are paid back. */
    fun settle(g: DuelGame, winnerId: Int?) {
        g.status = "settled"
        g.winnerId = winnerId
        if (winnerId == null) g.players().forEach { state.user(it).balance += g.stake }
        else state.user(winnerId).balance += g.stake * POT
    }

    fun outcome(g: DuelGame, me: Int): String = when (g.winnerId) { null -> "draw"; me -> "win"; else -> "loss" }
    fun payout(g: DuelGame, me: Int): Double = when (outcome(g, me)) { "win" -> g.stake * POT; "draw" -> g.stake; else -> 0.0 }
    fun delta(g: DuelGame, me: Int): Double = payout(g, me) - g.stake

    // ── Shared actions ─────────────────────────────────────────────────────

    fun create(r: Req, kind: String, me: User, setup: (DuelGame) -> Unit): JsonObject {
        val stake = r.str("stake")?.toDoubleOrNull() ?: throw fail(422, "Enter a stake")
        val quick = r.bool("quick")
        if (quick) {
            val probe = DuelGame(0, kind, me.id, stake, true, null).also(setup)
            val match = games.firstOrNull {
                it.kind == kind && it.quick && it.status == "open" && it.creatorId != me.id && it.stake == stake && it.mode == probe.mode
            }
            if (match != null) {
                join(match, me)
                return obj("success" to true, "matched" to true, "game_id" to match.id, "role" to "opponent",
                    "mode" to match.mode, "stake" to match.stake, "join_code" to match.joinCode)
            }
        }
        debit(me, stake)
        val g = DuelGame(newId(), kind, me.id, stake, quick, newCode()).also(setup)
        games += g
        return obj("success" to true, "matched" to false, "game_id" to g.id, "join_code" to g.joinCode, "role" to "creator",
            "mode" to g.mode, "stake" to g.stake)
    }

    /** A tournament match: a dice game of [mode] between two entrants, paired at once, with no stake of its own (the entry fees make the pot). */
    fun tournamentGame(p1: Int, p2: Int, mode: String) = DuelGame(newId(), "dice", p1, 0.0, false, null).also { g ->
        g.mode = mode; g.roundsTotal = if (mode == "doordie") 1 else 4
        g.opponentId = p2; g.status = "paired"; g.tournamentMatchId = g.id; games += g
    }

    fun join(g: DuelGame, me: User) {
        if (g.status != "open") throw fail(400, "This game is no longer open")
        if (g.creatorId == me.id) throw fail(400, "You can't join your own game")
        debit(me, g.stake)
        g.opponentId = me.id
        g.status = "paired"
    }

    fun joined(g: DuelGame) = obj("success" to true, "game_id" to g.id, "role" to "opponent")

    fun accept(r: Req, kind: String, me: User): JsonObject {
        val id = r.int("game_id") ?: throw fail(422, "Missing game_id")
        val g = games.firstOrNull { it.id == id && it.kind == kind } ?: throw fail(404, "Game not found")
        join(g, me)
        return joined(g)
    }

    fun joinByCode(r: Req, kind: String, me: User): JsonObject {
        val code = r.str("code")?.trim()?.uppercase().orEmpty()
        val g = games.firstOrNull { it.kind == kind && it.joinCode == code && it.status == "open" } ?: throw fail(404, "Invalid game code")
        join(g, me)
        return joined(g)
    }

    fun cancel(r: Req, kind: String, me: User): JsonObject {
        val g = game(r, kind, me)
        if (g.creatorId != me.id) throw fail(403, "Only the creator can cancel")
        if (g.status != "open" && g.status != "invited") throw fail(400, "This game can no longer be cancelled")
        refundAndClose(g, "cancelled")
        return obj("success" to true, "message" to "Game cancelled — stake refunded", "game_id" to g.id)
    }

    fun forfeit(g: DuelGame, me: User) {
        if (g.status != "paired") throw fail(400, "This game is not live")
        settle(g, g.other(me.id))
    }

    fun lobby(kind: String, me: User, openJson: (DuelGame) -> Map<String, Any?>, mineJson: (DuelGame) -> Map<String, Any?>): JsonObject {
        games.filter { it.kind == kind }.forEach(::expire)
        val open = games.filter { it.kind == kind && it.quick && it.status == "open" && it.creatorId != me.id }.map { g ->
            val c = state.user(g.creatorId)
            mapOf("game_id" to g.id, "stake" to g.stake, "creator_id" to c.id, "creator_name" to c.username,
                "creator_logo" to logo(c.id), "creator_points" to c.points) + openJson(g)
        }
        val mine = games.filter {
            it.kind == kind && me.id in it.players() && it.status in setOf("open", "invited", "paired")
        }.sortedByDescending { it.id }.map { g ->
            mapOf("game_id" to g.id, "stake" to g.stake, "status" to g.status, "join_code" to g.joinCode) + mineJson(g)
        }
        return obj("success" to true, "open" to open, "mine" to mine)
    }

    fun settledOf(kind: String, me: User) =
        games.filter { it.kind == kind && it.status == "settled" && me.id in it.players() }.sortedByDescending { it.id }

    fun stats(kind: String, me: User): JsonObject {
        val done = settledOf(kind, me)
        val wins = done.count { outcome(it, me.id) == "win" }
        return obj("success" to true, "stats" to mapOf(
            "games" to done.size, "wins" to wins, "losses" to done.count { outcome(it, me.id) == "loss" },
            "draws" to done.count { outcome(it, me.id) == "draw" },
            "win_rate" to if (done.isEmpty()) 0 else wins * 100 / done.size,
            "streak" to done.takeWhile { outcome(it, me.id) == "win" }.size,
            "biggest_win" to (done.filter { outcome(it, me.id) == "win" }.maxOfOrNull { payout(it, me.id) } ?: 0.0),
        ))
    }

    fun history(kind: String, me: User, extra: (DuelGame) -> Map<String, Any?>): JsonObject =
        obj("success" to true, "games" to settledOf(kind, me).map { g ->
            mapOf("game_id" to g.id, "stake" to g.stake, "opponent_name" to name(g.other(me.id)),
                "result" to outcome(g, me.id), "payout" to payout(g, me.id), "delta" to delta(g, me.id),
                "my_logo" to logo(me.id), "opp_logo" to logo(g.other(me.id))) + extra(g)
        })

    /** The caller's pending rematch invite of [kind], as the invite watchers poll it. */
    fun invite(kind: String, me: User, extra: (DuelGame) -> Map<String, Any?>): JsonObject {
        val g = games.filter { it.kind == kind && it.invitedId == me.id && it.status == "invited" }.map(::expire)
            .firstOrNull { it.status == "invited" } ?: return obj("success" to true, "invite" to false)
        return json(mapOf("success" to true, "invite" to true, "game_id" to g.id, "stake" to g.stake,
            "from_name" to name(g.creatorId), "from_logo" to logo(g.creatorId), "seconds_left" to secondsLeft(g)) + extra(g)) as JsonObject
    }

    fun acceptInvite(r: Req, kind: String, me: User): JsonObject {
        val g = game(r, kind, me)
        if (g.status != "invited" || g.invitedId != me.id) throw fail(400, "This invite is no longer open")
        debit(me, g.stake)
        g.opponentId = me.id
        g.status = "paired"
        return joined(g)
    }

    fun declineInvite(r: Req, kind: String, me: User): JsonObject {
        val g = game(r, kind, me)
        if (g.status != "invited") throw fail(400, "This invite is no longer open")
        refundAndClose(g, "cancelled")
        return obj("success" to true, "message" to "Invite declined", "game_id" to g.id)
    }

    /** Offers the other player of a settled game a new game on the same terms. */
    fun rematch(r: Req, kind: String, me: User): JsonObject {
        val old = game(r, kind, me)
        if (old.status != "settled" || me.id !in old.players()) throw fail(400, "Only a finished game can be replayed")
        val other = old.other(me.id)!!
        debit(me, old.stake)
        val g = DuelGame(newId(), kind, me.id, old.stake, false, null)
        g.mode = old.mode; g.roundsTotal = if (old.mode == "doordie") 1 else 4
        g.winScore = old.winScore; g.timeLimit = old.timeLimit; g.goalWidth = old.goalWidth; g.coins = old.coins
        g.seed = random.nextLong()
        g.status = "invited"
        g.invitedId = other
        games += g
        return obj("success" to true, "matched" to false, "game_id" to g.id, "role" to "creator", "mode" to g.mode, "stake" to g.stake)
    }

    fun result(g: DuelGame, me: User, extra: Map<String, Any?>): Map<String, Any?>? =
        if (g.status != "settled") null
        else mapOf("game_id" to g.id, "stake" to g.stake, "result" to outcome(g, me.id), "payout" to payout(g, me.id),
            "delta" to delta(g, me.id), "new_balance" to me.balance) + extra

    fun base(g: DuelGame, me: User): Map<String, Any?> = mapOf(
        "game_id" to g.id, "stake" to g.stake, "status" to g.status, "am_i_creator" to (g.creatorId == me.id),
        "join_code" to g.joinCode, "opponent_name" to name(g.other(me.id)), "my_logo" to logo(me.id), "opp_logo" to logo(g.other(me.id)),
    )

    // ── Dice ───────────────────────────────────────────────────────────────

    fun rollDie() = 1 + random.nextInt(6)

    fun diceMyTurn(g: DuelGame, me: Int): Boolean {
        if (g.status != "paired") return false
        val last = g.rounds.lastOrNull()
        return if (last == null || last.second != null) me == g.creatorId else me == g.opponentId
    }

    fun diceState(g: DuelGame, me: User): JsonObject {
        val mine = g.creatorId == me.id
        val rounds = g.rounds.map { (c, o) ->
            val my = if (mine) c else o.orEmpty()
            val opp = if (mine) o.orEmpty() else c
            mapOf("my_dice" to my, "opp_dice" to opp, "my_sum" to my.sum(), "opp_sum" to opp.sum())
        }
        val myTotal = rounds.sumOf { it["my_sum"] as Int }
        val oppTotal = rounds.sumOf { it["opp_sum"] as Int }
        val complete = g.rounds.count { it.second != null }
        val s = base(g, me) + mapOf(
            "mode" to g.mode, "my_turn" to diceMyTurn(g, me.id), "started" to g.rounds.isNotEmpty(),
            "round_no" to if (g.status == "settled") complete else complete + 1, "rounds_total" to g.roundsTotal,
            "my_total" to myTotal, "opp_total" to oppTotal, "rounds" to rounds,
            "result" to result(g, me, mapOf("mode" to g.mode, "my_total" to myTotal, "opp_total" to oppTotal, "rounds" to rounds)),
            "tournament_match_id" to g.tournamentMatchId,
        )
        return obj("success" to true, "state" to s)
    }

    fun diceRoll(r: Req, me: User): JsonObject {
        val g = game(r, "dice", me)
        if (!diceMyTurn(g, me.id)) throw fail(400, "It's not your turn")
        val dice = listOf(rollDie(), rollDie())
        val last = g.rounds.lastOrNull()
        if (me.id == g.creatorId) g.rounds += dice to null else g.rounds[g.rounds.size - 1] = last!!.first to dice
        val complete = g.rounds.count { it.second != null }
        if (me.id == g.opponentId && complete >= g.roundsTotal) {
            val c = g.rounds.sumOf { it.first.sum() }
            val o = g.rounds.sumOf { it.second!!.sum() }
            // A tie after the last round goes on to another round (sudden death).
            if (c == o) g.roundsTotal += 1 else settle(g, if (c > o) g.creatorId else g.opponentId)
        }
        return diceState(g, me)
    }

    fun dice(r: Req): JsonObject {
        val me = server.authed(r)
        return when (r.query["action"]) {
            "lobby" -> lobby("dice", me, { mapOf("mode" to it.mode) }, { mapOf("mode" to it.mode) })
            "create" -> create(r, "dice", me) { g ->
                g.mode = if (r.str("mode") == "doordie") "doordie" else "highest"
                g.roundsTotal = if (g.mode == "doordie") 1 else 4
            }
            "accept" -> accept(r, "dice", me)
            "join_code" -> joinByCode(r, "dice", me)
            "roll" -> diceRoll(r, me)
            "get" -> diceState(game(r, "dice", me), me)
            "forfeit" -> game(r, "dice", me).let { forfeit(it, me); obj("success" to true, "message" to "You forfeited the game", "game_id" to it.id) }
            "history" -> history("dice", me) { g ->
                val mine = g.creatorId == me.id
                val c = g.rounds.sumOf { it.first.sum() }
                val o = g.rounds.sumOf { it.second.orEmpty().sum() }
                mapOf("mode" to g.mode, "my_total" to if (mine) c else o, "opp_total" to if (mine) o else c)
            }
            "stats" -> stats("dice", me)
            "cancel" -> cancel(r, "dice", me)
            "dice_invite" -> invite("dice", me) { mapOf("mode" to it.mode) }
            "accept_invite" -> acceptInvite(r, "dice", me)
            "decline_invite" -> declineInvite(r, "dice", me)
            "rematch" -> rematch(r, "dice", me)
            else -> throw fail(400, "Unknown action: ${r.query["action"]}")
        }
    }

    // ── Penalty ────────────────────────────────────────────────────────────

    fun shooter(g: DuelGame): Int = if (g.kicks.size % 2 == 0) g.creatorId else g.opponentId!!

    fun penaltyPicked(g: DuelGame, me: Int) = if (shooter(g) == me) g.shooterPick != null else g.keeperPick != null

    fun penaltyState(g: DuelGame, me: User): JsonObject {
        val live = g.status == "paired"
        val kicks = g.kicks.map { mapOf("i_shot" to (it.shooterId == me.id), "corner" to it.corner, "dive" to it.dive, "goal" to if (it.goal) 1 else 0) }
        val myGoals = g.kicks.count { it.shooterId == me.id && it.goal }
        val oppGoals = g.kicks.count { it.shooterId != me.id && it.goal }
        val picked = live && penaltyPicked(g, me.id)
        val otherPicked = live && g.other(me.id)?.let { penaltyPicked(g, it) } == true
        val other = g.other(me.id)
        val s = base(g, me) + mapOf(
            "kicks" to kicks, "total_kicks" to g.totalKicks, "kick_index" to g.kicks.size, "round_no" to g.kicks.size / 2 + 1,
            "my_role_this_kick" to if (!live || shooter(g) == me.id) "shooter" else "keeper",
            "i_have_picked" to picked, "waiting_on_opponent" to (picked && !otherPicked), "my_turn" to (live && !picked),
            "my_goals" to myGoals, "opp_goals" to oppGoals, "my_char" to g.chars[me.id], "opp_char" to other?.let { g.chars[it] },
            "both_chars" to (other != null && g.chars.containsKey(me.id) && g.chars.containsKey(other)),
            "result" to result(g, me, mapOf("my_goals" to myGoals, "opp_goals" to oppGoals, "kicks" to kicks,
                "opp_payout" to (other?.let { payout(g, it) } ?: 0.0))),
        )
        return obj("success" to true, "state" to s)
    }

    fun penaltyMove(r: Req, me: User): JsonObject {
        val g = game(r, "penalty", me)
        if (g.status != "paired") throw fail(400, "This shootout is not live")
        val pick = r.int("pick")?.takeIf { it in 0..2 } ?: throw fail(422, "Pick a corner")
        if (penaltyPicked(g, me.id)) throw fail(400, "You have already picked")
        if (shooter(g) == me.id) g.shooterPick = pick else g.keeperPick = pick
        val shot = g.shooterPick
        val dive = g.keeperPick
        if (shot != null && dive != null) {
            g.kicks += Kick(shooter(g), shot, dive)
            g.shooterPick = null
            g.keeperPick = null
            if (g.kicks.size >= g.totalKicks) {
                val c = g.kicks.count { it.shooterId == g.creatorId && it.goal }
                val o = g.kicks.count { it.shooterId != g.creatorId && it.goal }
                // Level after the last kick: one more kick each (sudden death).
                if (c == o) g.totalKicks += 2 else settle(g, if (c > o) g.creatorId else g.opponentId)
            }
        }
        return penaltyState(g, me)
    }

    fun penalty(r: Req): JsonObject {
        val me = server.authed(r)
        return when (r.query["action"]) {
            "lobby" -> lobby("penalty", me, { emptyMap() }, { emptyMap() })
            "get" -> penaltyState(game(r, "penalty", me), me)
            "create" -> create(r, "penalty", me) {}
            "accept" -> accept(r, "penalty", me)
            "pending" -> {
                val g = games.filter { it.kind == "penalty" && it.creatorId == me.id && it.status == "paired" }.maxByOrNull { it.id }
                if (g == null) obj("success" to true, "pending" to false)
                else obj("success" to true, "pending" to true, "game_id" to g.id, "opponent_name" to name(g.opponentId), "stake" to g.stake)
            }
            "cancel" -> cancel(r, "penalty", me)
            "move" -> penaltyMove(r, me)
            "forfeit" -> game(r, "penalty", me).let { forfeit(it, me); penaltyState(it, me) }
            "rematch" -> rematch(r, "penalty", me)
            "set_character" -> {
                val g = game(r, "penalty", me)
                val c = r.str("character")?.trim().orEmpty()
                if (c.isEmpty()) throw fail(422, "Pick a character")
                if (g.status != "paired") throw fail(400, "This shootout is not live")
                g.chars[me.id] = c
                penaltyState(g, me)
            }
            "join_code" -> joinByCode(r, "penalty", me)
            "stats" -> stats("penalty", me)
            "history" -> history("penalty", me) { g ->
                mapOf("my_goals" to g.kicks.count { it.shooterId == me.id && it.goal }, "opp_goals" to g.kicks.count { it.shooterId != me.id && it.goal })
            }
            "penalty_invite" -> invite("penalty", me) { emptyMap() }
            "accept_invite" -> acceptInvite(r, "penalty", me)
            "decline_invite" -> declineInvite(r, "penalty", me)
            else -> throw fail(400, "Unknown action: ${r.query["action"]}")
        }
    }

    // ── Ping-pong ──────────────────────────────────────────────────────────

    fun rules(g: DuelGame): Map<String, Any?> = mapOf(
        "win_score" to g.winScore, "time_limit_seconds" to g.timeLimit, "goal_width" to g.goalWidth, "coins_enabled" to g.coins,
    )

    fun scores(g: DuelGame, me: Int) = if (me == g.creatorId) g.hostScore to g.guestScore else g.guestScore to g.hostScore

    fun pongState(g: DuelGame, me: User): JsonObject {
        val (my, opp) = scores(g, me.id)
        val s = base(g, me) + rules(g) + mapOf(
            "am_i_host" to (g.creatorId == me.id), "seed" to g.seed, "my_score" to my, "opp_score" to opp,
            "result" to result(g, me, mapOf("my_score" to my, "opp_score" to opp)),
        )
        return obj("success" to true, "state" to s)
    }

    fun pingpong(r: Req): JsonObject {
        val me = server.authed(r)
        return when (r.query["action"]) {
            "lobby" -> lobby("pingpong", me, ::rules, ::rules)
            "get" -> pongState(game(r, "pingpong", me), me)
            "create" -> create(r, "pingpong", me) { g ->
                g.winScore = (r.int("win_score") ?: 11).coerceIn(1, 99)
                g.timeLimit = (r.int("time_limit_seconds") ?: 0).coerceAtLeast(0)
                g.goalWidth = r.str("goal_width")?.toDoubleOrNull() ?: 0.42
                g.coins = r.bool("coins_enabled")
                g.seed = random.nextLong()
            }
            "accept" -> accept(r, "pingpong", me)
            "pending" -> {
                val g = games.filter { it.kind == "pingpong" && it.creatorId == me.id && it.status == "paired" }.maxByOrNull { it.id }
                if (g == null) obj("success" to true, "pending" to false)
                else obj("success" to true, "pending" to true, "game_id" to g.id, "opponent_name" to name(g.opponentId), "stake" to g.stake)
            }
            "cancel" -> cancel(r, "pingpong", me)
            "report" -> {
                val g = game(r, "pingpong", me)
                // The first report of a live match settles it; a later one reads the result back.
                if (g.status == "paired") {
                    val host = r.int("host_score")?.takeIf { it >= 0 } ?: throw fail(422, "Missing host_score")
                    val guest = r.int("guest_score")?.takeIf { it >= 0 } ?: throw fail(422, "Missing guest_score")
                    g.hostScore = host
                    g.guestScore = guest
                    settle(g, if (host > guest) g.creatorId else if (guest > host) g.opponentId else null)
                } else if (g.status != "settled") throw fail(400, "This match is not live")
                pongState(g, me)
            }
            "void" -> {
                val g = game(r, "pingpong", me)
                if (g.status == "paired") refundAndClose(g, "aborted")
                else if (g.status != "aborted") throw fail(400, "This match is not live")
                pongState(g, me)
            }
            "rematch" -> rematch(r, "pingpong", me)
            "join_code" -> joinByCode(r, "pingpong", me)
            "stats" -> stats("pingpong", me)
            "history" -> history("pingpong", me) { g ->
                val (my, opp) = scores(g, me.id)
                mapOf("my_score" to my, "opp_score" to opp)
            }
            "pingpong_invite" -> invite("pingpong", me) { emptyMap() }
            "accept_invite" -> acceptInvite(r, "pingpong", me)
            "decline_invite" -> declineInvite(r, "pingpong", me)
            else -> throw fail(400, "Unknown action: ${r.query["action"]}")
        }
    }

    // ── Game invites to friends ────────────────────────────────────────────

    /** Sends each named user a notification and a direct message with the game's code. */
    fun sendInvite(r: Req): JsonObject {
        val me = server.authed(r)
        val game = r.str("game")?.trim().orEmpty()
        val code = r.str("code")?.trim().orEmpty()
        val stake = r.str("stake")?.trim().orEmpty()
        val ids = (r.body["friend_ids"] as? JsonArray)?.mapNotNull { it.jsonPrimitive.intOrNull }.orEmpty().distinct()
        if (game !in setOf("dice", "penalty", "pingpong")) return obj("ok" to false, "error" to "Unknown game")
        if (code.isEmpty()) return obj("ok" to false, "error" to "Missing game code")
        val to = ids.filter { id -> id != me.id && state.users.any { it.id == id } }
        if (to.isEmpty()) return obj("ok" to false, "error" to "Pick at least one friend")
        val label = mapOf("dice" to "Dice", "penalty" to "Penalty", "pingpong" to "Ping-pong").getValue(game)
        val text = "${me.username} invited you to $label" + (if (stake.isNotEmpty()) " for $stake FC" else "") + " — join with code $code"
        val card = obj("game" to game, "label" to label, "code" to code, "stake" to stake, "inviter_name" to me.username).toString()
        to.forEach {
            state.notices += Notice(it, text)
            state.messages += DirectMessage(me.id, it, card, type = "game_share")
        }
        return obj("ok" to true, "sent" to to.size)
    }
}

internal fun duelGamesRoutes(server: StandInServer): Map<String, (Req) -> JsonObject> {
    val games = server.duelGames
    return mapOf(
        "GET native/dice-actions.php" to games::dice,
        "POST native/dice-actions.php" to games::dice,
        "GET native/penalty-actions.php" to games::penalty,
        "POST native/penalty-actions.php" to games::penalty,
        "GET native/pingpong-actions.php" to games::pingpong,
        "POST native/pingpong-actions.php" to games::pingpong,
        "POST native/send-game-invite.php" to games::sendInvite,
    )
}
