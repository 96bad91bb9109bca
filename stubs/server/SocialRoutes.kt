// Part of the stand-in of the app's backend (see StandInServer.kt): the social, leagues and
// notifications endpoints — friends, direct messages, community rooms, leagues and league chat,
// leaderboards, the notification feed and settings, and public profiles — answered from the
// shared StandInState and the area's own in-memory state below.
package stubs.server

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.IdentityHashMap
import java.util.Locale
import java.util.TimeZone

private class FriendReq(val id: Int, val senderId: Int, val receiverId: Int, val message: String?, val createdAt: String) {
    /** "pending", "accepted", "declined", "cancelled" or "removed". */
    var status = "pending"
}

/** What a direct message carries beyond StandInState's DirectMessage. */
private class DmMeta(val id: Int, val conversationId: Int, val type: String, val createdAt: String)

/** What a notification carries beyond StandInState's Notice. */
private class NoticeMeta(val id: Int, val type: String, val message: String, val data: Map<String, Any?>, val createdAt: String)

private class Room(val id: Int, val type: String, val slug: String, val name: String, val description: String, val moderators: Set<String>) {
    val members = mutableSetOf<Int>()
    var pinnedId: Long? = null
}

private class RoomMsg(val id: Long, val roomId: Int, val senderId: Int, val content: String, val type: String, val createdAt: String)

private class LeagueMsg(val id: Long, val leagueId: Int, val senderId: Int, val content: String, val createdAt: String)

/** The operator's terms of a league on offer (seeded), beside the core seed's id and name. */
private class LeagueTerms(
    val description: String, val status: String, val entryFee: Double, val targetPoints: Int,
    val durationDays: Int, val startDate: String, val betRange: String?, val rewardTiers: List<JsonElement>,
)

/** The area's state: one per server. */
private class SocialState(seed: JsonObject) {
    val requests = mutableListOf<FriendReq>()
    val dmMeta = IdentityHashMap<DirectMessage, DmMeta>()
    val conversations = mutableMapOf<Pair<Int, Int>, Int>()
    val noticeMeta = IdentityHashMap<Notice, NoticeMeta>()
    val rooms: List<Room> = seed["social_rooms"]?.jsonArray.orEmpty().map { it.jsonObject }.map { r ->
        Room(r.int("room_id")!!, r.str("type") ?: "user", r.str("slug").orEmpty(), r.str("name").orEmpty(),
            r.str("description").orEmpty(), r["moderators"]?.jsonArray.orEmpty().map { it.jsonPrimitive.content }.toSet())
    }
    val roomMessages = mutableListOf<RoomMsg>()
    val terms: Map<Int, LeagueTerms> = seed["social_league_terms"]?.jsonArray.orEmpty().map { it.jsonObject }.associate { t ->
        t.int("league_id")!! to LeagueTerms(
            t.str("description").orEmpty(), t.str("status") ?: "active", t.dbl("entry_fee") ?: 0.0, t.int("target_points") ?: 0,
            t.int("duration_days") ?: 30, t.str("start_date").orEmpty(), t.str("bet_range_display"), t["reward_tiers"]?.jsonArray.orEmpty(),
        )
    }
    /** (league, user) → points and entry fee paid. */
    val leaguePoints = mutableMapOf<Pair<Int, Int>, Int>()
    val feePaid = mutableMapOf<Pair<Int, Int>, Double>()
    val leagueMessages = mutableListOf<LeagueMsg>()
    val prefs = mutableMapOf<Int, JsonObject>()
    val privacy = mutableMapOf<Int, Pair<String, String>>()
    var nextId = 1
    fun id() = nextId++
}

private fun JsonObject.str(k: String) = (this[k] as? JsonPrimitive)?.contentOrNull
private fun JsonObject.int(k: String) = (this[k] as? JsonPrimitive)?.intOrNull
private fun JsonObject.dbl(k: String) = (this[k] as? JsonPrimitive)?.doubleOrNull

private fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())

internal fun socialRoutes(server: StandInServer): Map<String, (Req) -> JsonObject> {
    val st = server.state
    val s = SocialState(st.seed)

    // ── Shared helpers ──────────────────────────────────────────────────────

    fun logo(u: User): Any? = st.team(u.teamId)?.get("team_logo")
    fun userOrNull(id: Int?): User? = st.users.firstOrNull { it.id == id }
    fun areFriends(a: Int, b: Int) = s.requests.any { it.status == "accepted" && setOf(it.senderId, it.receiverId) == setOf(a, b) }
    fun friendsOf(id: Int): List<User> = s.requests.filter { it.status == "accepted" && (it.senderId == id || it.receiverId == id) }
        .mapNotNull { userOrNull(if (it.senderId == id) it.receiverId else it.senderId) }
    fun pendingBetween(a: Int, b: Int) = s.requests.firstOrNull { it.status == "pending" && setOf(it.senderId, it.receiverId) == setOf(a, b) }

    /** "friends", "pending_sent", "pending_received" or "none", with the pending request's id. */
    fun friendStatus(me: Int, other: Int): Pair<String, Int?> {
        if (areFriends(me, other)) return "friends" to null
        val p = pendingBetween(me, other) ?: return "none" to null
        return (if (p.senderId == me) "pending_sent" else "pending_received") to p.id
    }

    fun notify(userId: Int, type: String, title: String, message: String, data: Map<String, Any?> = emptyMap()) {
        val n = Notice(userId, title)
        st.notices += n
        s.noticeMeta[n] = NoticeMeta(s.id(), type, message, data, now())
    }

    fun meta(n: Notice): NoticeMeta = s.noticeMeta.getOrPut(n) { NoticeMeta(s.id(), "system", "", emptyMap(), now()) }

    fun conversationId(a: Int, b: Int): Int = s.conversations.getOrPut(minOf(a, b) to maxOf(a, b)) { s.conversations.size + 1 }
    fun dm(m: DirectMessage): DmMeta = s.dmMeta.getOrPut(m) { DmMeta(s.dmMeta.size + 1, conversationId(m.fromId, m.toId), m.type, now()) }
    fun dmJson(m: DirectMessage) = dm(m).let { d ->
        obj("id" to d.id, "sender_id" to m.fromId, "content" to m.text, "created_at" to d.createdAt, "message_type" to d.type,
            "sender_logo" to userOrNull(m.fromId)?.let(::logo))
    }
    fun sendDm(from: User, to: User, text: String, type: String = "text"): DirectMessage {
        val m = DirectMessage(from.id, to.id, text)
        st.messages += m
        s.dmMeta[m] = DmMeta(s.dmMeta.size + 1, conversationId(from.id, to.id), type, now())
        return m
    }

    fun leagueId(l: JsonObject) = l["league_id"]!!.jsonPrimitive.intOrNull!!
    fun leagueName(l: JsonObject) = l["league_name"]?.jsonPrimitive?.contentOrNull ?: "League"
    fun league(id: Int?): JsonObject = st.leagues.firstOrNull { leagueId(it) == id } ?: throw fail(404, "League not found")
    fun terms(id: Int) = s.terms[id] ?: LeagueTerms("", "active", 0.0, 0, 30, "", null, emptyList())
    fun members(id: Int): Set<Int> = st.leagueMembers[id].orEmpty()
    fun points(lid: Int, uid: Int) = s.leaguePoints[lid to uid] ?: 0
    fun ranked(lid: Int): List<User> = members(lid).mapNotNull(::userOrNull).sortedWith(compareByDescending<User> { points(lid, it.id) }.thenBy { it.id })
    fun fee(v: Double) = if (v == v.toLong().toDouble()) v.toLong().toString() else "%.2f".format(v)
    fun pct(lid: Int, uid: Int): Int = terms(lid).targetPoints.takeIf { it > 0 }?.let { minOf(100, points(lid, uid) * 100 / it) } ?: 0
    fun requireMember(lid: Int, u: User) { if (u.id !in members(lid)) throw fail(403, "Join this league first") }

    // ── Friends ─────────────────────────────────────────────────────────────

    fun reqJson(r: FriendReq, other: User) = obj(
        "request_id" to r.id, "sender_id" to r.senderId, "user_id" to other.id, "username" to other.username,
        "team_logo" to logo(other), "message" to r.message, "created_at" to r.createdAt,
    )
    fun userHit(me: User, u: User): JsonObject {
        val (status, reqId) = friendStatus(me.id, u.id)
        return obj("user_id" to u.id, "username" to u.username, "team_logo" to logo(u), "friend_status" to status, "request_id" to reqId)
    }
    fun done(message: String, data: Any? = null) = obj("success" to true, "message" to message, "data" to data)
    fun refused(message: String) = obj("success" to false, "message" to message)

    fun friendActions(r: Req): JsonObject {
        val me = server.authed(r)
        return when (r.str("action")) {
            "get_friends" -> done("ok", obj("friends" to friendsOf(me.id).map { f ->
                val online = st.sessions.any { it.userId == f.id }
                obj("friend_id" to f.id, "friend_username" to f.username, "friend_team_logo" to logo(f),
                    "online_status" to if (online) "online" else "offline")
            }))
            "get_friend_requests" -> {
                val pending = s.requests.filter { it.status == "pending" }
                done("ok", obj(
                    "incoming" to pending.filter { it.receiverId == me.id }.mapNotNull { q -> userOrNull(q.senderId)?.let { reqJson(q, it) } },
                    "outgoing" to pending.filter { it.senderId == me.id }.mapNotNull { q -> userOrNull(q.receiverId)?.let { reqJson(q, it) } },
                ))
            }
            "search_users" -> {
                val q = r.str("search").orEmpty().trim()
                val hits = if (q.isEmpty()) emptyList() else st.users.filter {
                    it.id != me.id && it.status == "active" && (it.username.contains(q, true) || it.fullName.contains(q, true))
                }.take(20)
                done("ok", obj("users" to hits.map { userHit(me, it) }))
            }
            "send_friend_request" -> {
                val to = userOrNull(r.int("receiver_id")) ?: return refused("Player not found")
                when {
                    to.id == me.id -> refused("You can't add yourself")
                    areFriends(me.id, to.id) -> refused("You are already friends")
                    pendingBetween(me.id, to.id)?.senderId == me.id -> refused("Request already sent")
                    pendingBetween(me.id, to.id) != null -> refused("${to.username} already sent you a request")
                    else -> {
                        s.requests += FriendReq(s.id(), me.id, to.id, r.str("message"), now())
                        notify(to.id, "friend_request", "New friend request", "${me.username} wants to be your friend", mapOf("url" to "friends"))
                        done("Friend request sent to ${to.username}")
                    }
                }
            }
            "accept_friend_request", "decline_friend_request" -> {
                val q = s.requests.firstOrNull { it.id == r.int("request_id") && it.status == "pending" && it.receiverId == me.id }
                    ?: return refused("Request not found")
                val sender = st.user(q.senderId)
                if (r.str("action") == "accept_friend_request") {
                    q.status = "accepted"
                    notify(sender.id, "friend_accepted", "Friend request accepted", "${me.username} accepted your friend request", mapOf("url" to "friends"))
                    done("You and ${sender.username} are now friends")
                } else {
                    q.status = "declined"
                    done("Request declined")
                }
            }
            "cancel_friend_request" -> {
                val q = s.requests.firstOrNull { it.id == r.int("request_id") && it.status == "pending" && me.id in setOf(it.senderId, it.receiverId) }
                    ?: return refused("Request not found")
                q.status = "cancelled"
                done("Request cancelled")
            }
            "remove_friend" -> {
                val other = r.int("friend_id")
                val q = s.requests.firstOrNull { it.status == "accepted" && setOf(it.senderId, it.receiverId) == setOf(me.id, other) }
                    ?: return refused("Not in your friends")
                q.status = "removed"
                done("Friend removed")
            }
            else -> refused("Unknown action: ${r.str("action")}")
        }
    }

    fun recentPlayers(r: Req): JsonObject {
        val me = server.authed(r)
        val recent = st.users.filter { it.id != me.id && it.status == "active" }.sortedByDescending { u -> st.sessions.indexOfLast { it.userId == u.id } }.take(10)
        return ok(obj("players" to recent.map { userHit(me, it) }))
    }

    // ── Direct messages ─────────────────────────────────────────────────────

    fun conversations(r: Req): JsonObject {
        val me = server.authed(r)
        val mine = st.messages.filter { it.fromId == me.id || it.toId == me.id }
        val convs = mine.groupBy { dm(it).conversationId }.map { (cid, msgs) ->
            val last = msgs.maxBy { dm(it).id }
            val other = st.user(if (last.fromId == me.id) last.toId else last.fromId)
            obj("conversation_id" to cid, "other_id" to other.id, "other_name" to other.username, "other_username" to other.username,
                "other_logo" to logo(other), "last_msg" to last.text, "last_time" to dm(last).createdAt,
                "unread" to msgs.count { it.toId == me.id && !it.read }) to dm(last).id
        }.sortedByDescending { it.second }.map { it.first }
        return obj("ok" to true, "conversations" to convs)
    }

    fun messages(r: Req): JsonObject {
        val me = server.authed(r)
        val cid = r.int("conversation_id") ?: throw fail(422, "Missing conversation")
        val pair = s.conversations.entries.firstOrNull { it.value == cid }?.key ?: throw fail(404, "Conversation not found")
        if (me.id !in pair.toList()) throw fail(403, "Not your conversation")
        val since = r.int("since_id") ?: 0
        val thread = st.messages.filter { dm(it).conversationId == cid }.sortedBy { dm(it).id }
        thread.filter { it.toId == me.id }.forEach { it.read = true }
        return obj("ok" to true, "messages" to thread.filter { dm(it).id > since }.map(::dmJson))
    }

    fun sendMessage(r: Req): JsonObject {
        val me = server.authed(r)
        val to = userOrNull(r.int("receiver_id")) ?: throw fail(404, "User not found")
        val text = r.str("content").orEmpty().trim()
        if (to.id == me.id) throw fail(422, "You can't message yourself")
        if (text.isEmpty()) throw fail(422, "Message is empty")
        val m = sendDm(me, to, text)
        return obj("ok" to true, "message" to dmJson(m), "conversation_id" to dm(m).conversationId)
    }

    fun markMessagesRead(r: Req): JsonObject {
        val me = server.authed(r)
        val unread = st.messages.filter { it.toId == me.id && !it.read }
        unread.forEach { it.read = true }
        return ok(obj("updated" to unread.size))
    }

    fun friendsList(r: Req): JsonObject {
        val me = server.authed(r)
        val fs = friendsOf(me.id)
        return ok(obj("friends" to fs.map { obj("user_id" to it.id, "username" to it.username, "full_name" to it.fullName, "team_logo" to logo(it)) }, "count" to fs.size))
    }

    fun shareBet(r: Req): JsonObject {
        val me = server.authed(r)
        val to = userOrNull(r.int("receiver_id")) ?: return obj("success" to false, "message" to "User not found")
        val bet = st.bets.firstOrNull { it.id == r.int("bet_id") && it.userId == me.id }
        val ch = st.openChallenges.firstOrNull { it.id == r.int("challenge_id") }
        if (bet == null && ch == null) return obj("success" to false, "message" to "Nothing to share")
        val card = obj(
            "challenge_id" to (ch?.id ?: 0), "bet_id" to bet?.id, "team_a" to (bet?.teamA ?: ch?.teamA), "team_b" to (bet?.teamB ?: ch?.teamB),
            "odds" to bet?.let { "%.2f".format(it.odds) }, "stake" to bet?.let { "%.2f".format(it.amount) }, "status" to (bet?.status ?: ch?.status),
        )
        sendDm(me, to, card.toString(), "challenge_share")
        r.str("message")?.takeIf { it.isNotBlank() }?.let { sendDm(me, to, it) }
        return obj("success" to true, "message" to "Shared with ${to.username}")
    }

    // ── Community rooms ─────────────────────────────────────────────────────

    fun room(id: Int?) = s.rooms.firstOrNull { it.id == id } ?: throw fail(404, "Room not found")
    fun roomMsgJson(m: RoomMsg): JsonObject {
        val u = userOrNull(m.senderId)
        return obj("message_id" to m.id, "sender_id" to m.senderId, "username" to u?.username, "full_name" to u?.fullName,
            "team_logo" to u?.let(::logo), "content" to m.content, "created_at" to m.createdAt, "message_type" to m.type)
    }

    fun roomGet(r: Req): JsonObject {
        val me = server.authed(r)
        return when (r.str("action")) {
            "list_rooms" -> ok(obj("rooms" to s.rooms.map { rm ->
                obj("room_id" to rm.id, "type" to rm.type, "slug" to rm.slug, "name" to rm.name, "description" to rm.description,
                    "is_private" to 0, "members" to rm.members.size, "unread" to 0, "joined" to (me.id in rm.members))
            }))
            "get_messages" -> {
                val rm = room(r.int("room_id"))
                val limit = (r.int("limit") ?: 40).coerceIn(1, 200)
                val msgs = s.roomMessages.filter { it.roomId == rm.id }.takeLast(limit)
                ok(obj("messages" to msgs.map(::roomMsgJson), "is_moderator" to (me.username in rm.moderators),
                    "pinned" to s.roomMessages.firstOrNull { it.id == rm.pinnedId }?.let(::roomMsgJson)))
            }
            else -> throw fail(400, "Unknown action: ${r.str("action")}")
        }
    }

    fun roomPost(r: Req): JsonObject {
        val me = server.authed(r)
        fun moderated(rm: Room) { if (me.username !in rm.moderators) throw fail(403, "Only moderators can do that") }
        return when (r.str("action")) {
            "send_message" -> {
                val rm = room(r.int("room_id"))
                val text = r.str("content").orEmpty().trim()
                if (text.isEmpty()) throw fail(422, "Message is empty")
                if (text.length > 1000) throw fail(422, "Message is too long")
                val m = RoomMsg(s.id().toLong(), rm.id, me.id, text, "text", now())
                s.roomMessages += m
                rm.members += me.id
                ok(roomMsgJson(m))
            }
            "send_image" -> {
                val rm = room(r.int("room_id"))
                val image = r.body["image"] as? JsonObject ?: throw fail(422, "Attach an image")
                val id = s.id().toLong()
                val path = "/uploads/rooms/$id.${image.str("filename").orEmpty().substringAfterLast('.', "jpg")}"
                st.uploads[path] = Base64.getDecoder().decode(image.str("data"))
                val m = RoomMsg(id, rm.id, me.id, server.baseUrl.removeSuffix(StandInServer.BASE) + path, "image", now())
                s.roomMessages += m
                rm.members += me.id
                ok(roomMsgJson(m))
            }
            "pin_message" -> {
                val rm = room(r.int("room_id")).also(::moderated)
                val m = s.roomMessages.firstOrNull { it.id == r.str("message_id")?.toLongOrNull() && it.roomId == rm.id } ?: throw fail(404, "Message not found")
                rm.pinnedId = m.id
                ok(obj("pinned" to m.id))
            }
            "unpin_message" -> {
                val rm = room(r.int("room_id")).also(::moderated)
                rm.pinnedId = null
                ok(obj("pinned" to null))
            }
            "delete_message" -> {
                val m = s.roomMessages.firstOrNull { it.id == r.str("message_id")?.toLongOrNull() } ?: throw fail(404, "Message not found")
                val rm = room(m.roomId).also(::moderated)
                s.roomMessages.remove(m)
                if (rm.pinnedId == m.id) rm.pinnedId = null
                ok(obj("deleted" to m.id))
            }
            else -> throw fail(400, "Unknown action: ${r.str("action")}")
        }
    }

    // ── Leagues ─────────────────────────────────────────────────────────────

    fun available(r: Req): JsonObject {
        val me = server.authed(r)
        val limit = r.int("limit") ?: 500
        return obj("success" to true, "leagues" to st.leagues.take(limit).map { l ->
            val id = leagueId(l)
            val t = terms(id)
            val joined = me.id in members(id)
            val open = t.status == "active" || t.status == "upcoming"
            val reason = when {
                joined -> "Already joined"
                !open -> "This league is closed"
                me.balance < t.entryFee -> "Insufficient balance"
                else -> null
            }
            obj("league_id" to id, "league_name" to leagueName(l), "description" to t.description, "status" to t.status,
                "entry_fee" to t.entryFee, "entry_fee_formatted" to "FC ${fee(t.entryFee)}", "target_points" to t.targetPoints,
                "total_users" to members(id).size, "total_prize_pool" to fee(members(id).sumOf { s.feePaid[id to it] ?: 0.0 }),
                "can_join" to (reason == null), "join_disabled_reason" to reason, "user_joined" to joined,
                "bet_range_display" to t.betRange, "reward_tiers" to t.rewardTiers)
        })
    }

    fun mine(r: Req): JsonObject {
        val me = server.authed(r)
        return ok(obj("leagues" to st.leagues.filter { me.id in members(leagueId(it)) }.map { l ->
            val id = leagueId(l)
            val t = terms(id)
            obj("league_id" to id, "league_name" to leagueName(l), "current_points" to points(id, me.id), "target_points" to t.targetPoints,
                "progress_percentage" to pct(id, me.id), "entry_fee_paid" to fee(s.feePaid[id to me.id] ?: 0.0), "league_status" to t.status,
                "can_leave" to (t.status != "completed"), "members" to members(id).size,
                "prize_pool" to fee(members(id).sumOf { s.feePaid[id to it] ?: 0.0 }))
        }))
    }

    fun join(r: Req): JsonObject {
        val me = server.authed(r)
        val l = league(r.int("league_id"))
        val id = leagueId(l)
        val t = terms(id)
        if (me.id in members(id)) throw fail(409, "You are already in ${leagueName(l)}")
        if (t.status != "active" && t.status != "upcoming") throw fail(422, "This league is closed")
        if (me.balance < t.entryFee) throw fail(422, "Insufficient balance for the FC ${fee(t.entryFee)} entry fee")
        me.balance -= t.entryFee
        st.leagueMembers.getOrPut(id) { mutableSetOf() } += me.id
        s.feePaid[id to me.id] = t.entryFee
        s.leaguePoints[id to me.id] = 0
        return obj("success" to true, "message" to "You joined ${leagueName(l)}", "data" to obj("league_id" to id))
    }

    fun leave(r: Req): JsonObject {
        val me = server.authed(r)
        val l = league(r.int("league_id"))
        val id = leagueId(l)
        if (me.id !in members(id)) throw fail(422, "You are not in ${leagueName(l)}")
        if ((s.feePaid[id to me.id] ?: 0.0) > 0 && !r.bool("confirm_no_refund")) throw fail(422, "Leaving forfeits your entry fee: confirm to leave")
        st.leagueMembers[id]?.remove(me.id)
        s.feePaid.remove(id to me.id)
        s.leaguePoints.remove(id to me.id)
        return obj("success" to true, "message" to "You left ${leagueName(l)}", "data" to obj("league_id" to id))
    }

    fun standingRows(lid: Int, me: User) = ranked(lid).mapIndexed { i, u ->
        obj("rank" to i + 1, "user_id" to u.id, "username" to u.username, "full_name" to u.fullName, "team_logo" to logo(u),
            "points" to points(lid, u.id), "is_current_user" to (u.id == me.id))
    }

    fun detail(r: Req): JsonObject {
        val me = server.authed(r)
        val l = league(r.int("league_id"))
        val id = leagueId(l)
        val t = terms(id)
        val pool = members(id).sumOf { s.feePaid[id to it] ?: 0.0 }
        val mine = if (me.id in members(id)) obj("current_points" to points(id, me.id), "target_points" to t.targetPoints, "progress_percentage" to pct(id, me.id)) else null
        return obj(
            "league" to obj("league_id" to id, "league_name" to leagueName(l), "description" to t.description, "status" to t.status,
                "entry_fee" to fee(t.entryFee), "target_points" to t.targetPoints, "duration_days" to t.durationDays,
                "start_date" to t.startDate.ifBlank { null },
                "stats" to obj("total_users" to members(id).size, "total_prize_pool" to pool, "total_prize_pool_formatted" to fee(pool)),
                "user_participation" to mine),
            "leaderboard" to ranked(id).take(r.int("limit") ?: 500).mapIndexed { i, u ->
                obj("user_id" to u.id, "username" to u.username, "full_name" to u.fullName, "team_logo" to logo(u),
                    "current_points" to points(id, u.id), "league_rank" to i + 1, "is_current_user" to (u.id == me.id))
            },
        )
    }

    fun progress(r: Req): JsonObject {
        val me = server.authed(r)
        val id = leagueId(league(r.int("league_id")))
        return ok(obj("ranking" to standingRows(id, me)))
    }

    fun chatGet(r: Req): JsonObject {
        val me = server.authed(r)
        val id = leagueId(league(r.int("league_id")))
        if (r.str("action") != "get_messages") throw fail(400, "Unknown action: ${r.str("action")}")
        requireMember(id, me)
        val limit = (r.int("limit") ?: 100).coerceIn(1, 500)
        val page = (r.int("page") ?: 1).coerceAtLeast(1)
        val all = s.leagueMessages.filter { it.leagueId == id }
        val end = (all.size - (page - 1) * limit).coerceAtLeast(0)
        return ok(obj("messages" to all.subList((end - limit).coerceAtLeast(0), end).map { m ->
            val u = userOrNull(m.senderId)
            obj("id" to m.id, "sender_id" to m.senderId, "username" to u?.username, "full_name" to u?.fullName,
                "team_logo" to u?.let(::logo), "content" to m.content, "created_at" to m.createdAt)
        }))
    }

    fun chatSend(r: Req): JsonObject {
        val me = server.authed(r)
        val id = leagueId(league(r.int("league_id")))
        requireMember(id, me)
        val text = r.str("content").orEmpty().trim()
        if (text.isEmpty()) throw fail(422, "Message is empty")
        val m = LeagueMsg(s.id().toLong(), id, me.id, text, now())
        s.leagueMessages += m
        return ok(obj("id" to m.id))
    }

    fun memberChallengeGet(r: Req): JsonObject {
        val me = server.authed(r)
        val id = leagueId(league(r.int("league_id")))
        requireMember(id, me)
        return when (r.str("action")) {
            "list_members" -> ok(obj("members" to ranked(id).filter { r.int("exclude_self") != 1 || it.id != me.id }.map {
                obj("user_id" to it.id, "username" to it.username, "full_name" to it.fullName, "current_points" to points(id, it.id), "team_logo" to logo(it))
            }))
            "list_shareable_challenges" -> ok(obj("challenges" to st.openChallenges.filter { it.status == "open" }.map {
                val c = server.betting.challenge(it.id)
                obj("challenge_id" to it.id, "team_a" to it.teamA, "team_b" to it.teamB, "match_date" to it.matchDate, "status" to it.status,
                    "odds_team_a" to c?.get("odds_team_a"), "odds_team_b" to c?.get("odds_team_b"), "odds_draw" to c?.get("odds_draw"))
            }))
            else -> throw fail(400, "Unknown action: ${r.str("action")}")
        }
    }

    fun memberChallengePost(r: Req): JsonObject {
        val me = server.authed(r)
        val id = leagueId(league(r.int("league_id")))
        requireMember(id, me)
        val to = userOrNull(r.int("receiver_id"))?.takeIf { it.id in members(id) && it.id != me.id } ?: throw fail(422, "Pick a member of this league")
        val ch = st.openChallenges.firstOrNull { it.id == r.int("challenge_id") && it.status == "open" } ?: throw fail(422, "That match is no longer open")
        val card = mutableMapOf<String, Any?>("challenge_id" to ch.id, "team_a" to ch.teamA, "team_b" to ch.teamB, "status" to ch.status)
        when (r.str("action")) {
            "share_to_member" -> Unit
            "challenge_bet" -> {
                val side = r.str("side").orEmpty()
                val amount = (r.body["amount"] as? JsonPrimitive)?.doubleOrNull ?: r.str("amount")?.toDoubleOrNull() ?: 0.0
                val pick = mapOf("team_a_win" to ch.teamA, "team_b_win" to ch.teamB)[side] ?: throw fail(422, "Pick a side")
                val bet = server.betting.place(me, ch.id, side, amount)
                card += mapOf("bet_id" to bet.id, "stake" to fee(amount), "choice" to pick)
            }
            else -> throw fail(400, "Unknown action: ${r.str("action")}")
        }
        sendDm(me, to, json(card).toString(), "challenge_share")
        r.str("message")?.takeIf { it.isNotBlank() }?.let { sendDm(me, to, it) }
        notify(to.id, "challenge", "${me.username} challenged you", "${ch.teamA} vs ${ch.teamB}",
            mapOf("team_a" to ch.teamA, "team_b" to ch.teamB, "stake" to card["stake"]))
        return ok(obj("sent" to true))
    }

    fun leaderboard(r: Req): JsonObject {
        val me = server.authed(r)
        val pool = when (r.str("scope") ?: "global") {
            "friends" -> friendsOf(me.id) + me
            else -> st.users.filter { it.status == "active" }
        }
        val rows = pool.sortedWith(compareByDescending<User> { it.points }.thenBy { it.id }).take(100)
        return ok(obj("leaderboard" to rows.mapIndexed { i, u ->
            val bets = st.bets.filter { it.userId == u.id }
            obj("rank" to i + 1, "user_id" to u.id, "username" to u.username, "points" to u.points,
                "league_points" to st.leagueMembers.keys.sumOf { points(it, u.id) }, "team_logo" to logo(u),
                "team_name" to st.team(u.teamId)?.get("team_name"), "is_me" to (u.id == me.id),
                "wins" to bets.count { it.outcome == "win" }, "draws" to bets.count { it.outcome == "draw" },
                "losses" to bets.count { it.outcome == "loss" })
        }))
    }

    // ── Notifications ───────────────────────────────────────────────────────

    fun notifications(r: Req): JsonObject {
        val me = server.authed(r)
        val mine = st.notices.filter { it.userId == me.id }
        return when (r.str("type") ?: "all") {
            "unread_count" -> mine.count { !it.read }.let { ok(obj("count" to it, "unread_count" to it)) }
            "all", "unread" -> ok(obj("notifications" to mine.filter { r.str("type") != "unread" || !it.read }
                .sortedByDescending { meta(it).id }.take(r.int("limit") ?: 50).map { n ->
                    val m = meta(n)
                    obj("notification_id" to m.id, "type" to m.type, "title" to n.title, "message" to m.message,
                        "is_read" to n.read, "created_at" to m.createdAt, "data" to m.data)
                }))
            else -> throw fail(400, "Unsupported type: ${r.str("type")}")
        }
    }

    fun markNoticeRead(r: Req): JsonObject {
        val me = server.authed(r)
        val targets = st.notices.filter { it.userId == me.id && !it.read }.filter { r.bool("all") || meta(it).id == r.int("notification_id") }
        if (!r.bool("all") && r.int("notification_id") == null) throw fail(422, "Missing notification")
        targets.forEach { it.read = true }
        return ok(obj("updated" to targets.size))
    }

    val prefKeys = listOf("push_enabled", "push_league_chat", "push_bets", "push_challenges", "push_messages", "push_friends",
        "push_wallet", "push_promos", "push_news", "push_leaderboard")
    fun prefs(u: User) = s.prefs[u.id] ?: JsonObject(prefKeys.associateWith { JsonPrimitive(true) })

    fun savePrefs(r: Req): JsonObject {
        val me = server.authed(r)
        val old = prefs(me)
        s.prefs[me.id] = JsonObject(prefKeys.associateWith { k -> if (r.body.containsKey(k)) JsonPrimitive(r.bool(k)) else old[k]!! })
        return ok(prefs(me))
    }

    fun privacyOf(u: User) = s.privacy[u.id] ?: ("public" to "public")
    val levels = setOf("public", "friends", "private")
    fun savePrivacy(r: Req): JsonObject {
        val me = server.authed(r)
        val p = r.str("profile_visibility") ?: privacyOf(me).first
        val a = r.str("activity_visibility") ?: privacyOf(me).second
        if (p !in levels || a !in levels) throw fail(422, "Unknown visibility", mapOf("profile_visibility" to "Choose public, friends or private"))
        s.privacy[me.id] = p to a
        return ok(obj("profile_visibility" to p, "activity_visibility" to a))
    }

    // ── Public profile ──────────────────────────────────────────────────────

    fun publicProfile(r: Req): JsonObject {
        val me = server.authed(r)
        val u = userOrNull(r.int("user_id"))?.takeIf { it.status == "active" } ?: throw fail(404, "Player not found")
        val (status, reqId) = if (u.id == me.id) "self" to null else friendStatus(me.id, u.id)
        val visible: (String) -> Boolean = { level -> u.id == me.id || level == "public" || (level == "friends" && status == "friends") }
        val (pv, av) = privacyOf(u)
        val bets = st.bets.filter { it.userId == u.id }
        val settled = bets.count { it.outcome != null }
        val wins = bets.count { it.outcome == "win" }
        val team = st.team(u.teamId)
        return ok(obj(
            "profile" to obj("user_id" to u.id, "username" to u.username, "full_name" to if (visible(pv)) u.fullName else null,
                "team_logo" to team?.get("team_logo"), "team_name" to team?.get("team_name"), "kyc_status" to u.kycStatus,
                "points" to u.points, "limited" to !visible(pv)),
            "stats" to if (visible(av)) obj("total_bets" to bets.size, "wins" to wins, "losses" to bets.count { it.outcome == "loss" },
                "draws" to bets.count { it.outcome == "draw" }, "win_rate" to if (settled == 0) 0.0 else wins * 100.0 / settled,
                "rank" to 1 + st.users.count { it.points > u.points }, "points" to u.points) else obj(),
            "friend_status" to status, "request_id" to reqId,
            "recent_bets" to if (visible(av)) bets.sortedByDescending { it.id }.take(5).map {
                obj("id" to it.id, "team_a" to it.teamA, "team_b" to it.teamB, "status" to it.status, "outcome" to it.outcome,
                    "amount" to "%.2f".format(it.amount), "odds" to "%.2f".format(it.odds), "winnings" to "%.2f".format(it.winnings))
            } else emptyList<Any>(),
            "privacy" to obj("profile_hidden" to !visible(pv), "activity_hidden" to !visible(av), "unlockable" to (pv == "friends" || av == "friends")),
        ))
    }

    return mapOf(
        "GET native/get-recent-players.php" to ::recentPlayers,
        "POST native/friend-actions.php" to ::friendActions,
        "GET native/get-conversations.php" to ::conversations,
        "GET native/get-messages.php" to ::messages,
        "POST native/send-message.php" to ::sendMessage,
        "POST native/mark-messages-read.php" to ::markMessagesRead,
        "GET native/get-friends.php" to ::friendsList,
        "POST native/share-bet.php" to ::shareBet,
        "GET native/room-chat.php" to ::roomGet,
        "POST native/room-chat.php" to ::roomPost,
        "GET native/get-available-leagues.php" to ::available,
        "GET native/get-my-leagues.php" to ::mine,
        "GET native/get-league-details.php" to ::detail,
        "GET native/get-league-progress.php" to ::progress,
        "GET native/league-chat.php" to ::chatGet,
        "POST native/league-chat.php" to ::chatSend,
        "GET native/league-member-challenge.php" to ::memberChallengeGet,
        "POST native/league-member-challenge.php" to ::memberChallengePost,
        "POST native/join-league.php" to ::join,
        "POST native/leave-league.php" to ::leave,
        "GET native/get-leaderboard.php" to ::leaderboard,
        "GET native/get-notifications.php" to ::notifications,
        "POST native/mark-notification-read.php" to ::markNoticeRead,
        "GET native/get-notification-prefs.php" to { r -> ok(prefs(server.authed(r))) },
        "POST native/save-notification-prefs.php" to ::savePrefs,
        "GET native/save-privacy-settings.php" to { r -> privacyOf(server.authed(r)).let { (p, a) -> ok(obj("profile_visibility" to p, "activity_visibility" to a)) } },
        "POST native/save-privacy-settings.php" to ::savePrivacy,
        "GET native/get-public-profile.php" to ::publicProfile,
    )
}
