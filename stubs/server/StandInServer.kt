// Stand-in of the app's backend (the endpoints under BuildConfig.API_BASE): an HTTP server on
// 127.0.0.1 answering each endpoint from its in-memory StandInState and the request.
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64

/** One request: the path under the API base, its query and body fields, and the Bearer token. */
class Req(val method: String, val path: String, val query: Map<String, String>, val body: JsonObject, val bearer: String?) {
    fun str(key: String): String? = (body[key] as? JsonPrimitive)?.contentOrNull ?: query[key]
    fun int(key: String): Int? = (body[key] as? JsonPrimitive)?.intOrNull ?: query[key]?.toIntOrNull()
    fun bool(key: String): Boolean = (body[key] as? JsonPrimitive)?.let { it.booleanOrNull ?: (it.intOrNull == 1) } ?: false
}

/** A failed request: the HTTP status and the error body the app's ApiCall reads. */
class Fail(val status: Int, val body: JsonObject) : Exception(body.toString())

/** Builds JSON from plain values: String, Number, Boolean, null, JsonElement, List and Map. */
fun json(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to json(it.value) })
    is Iterable<*> -> JsonArray(v.map { json(it) })
    else -> error("not JSON: $v")
}

fun obj(vararg pairs: Pair<String, Any?>): JsonObject = json(mapOf(*pairs)) as JsonObject

/** Success in the app's envelope. */
fun ok(data: Any?): JsonObject = obj("success" to true, "data" to data)

fun fail(status: Int, message: String, errors: Map<String, String>? = null): Fail =
    Fail(status, if (errors == null) obj("success" to false, "message" to message) else obj("success" to false, "message" to message, "errors" to errors))

/** An account-state error: the code is read from data.errors.code ("suspended", "email_unverified", …). */
fun failCode(status: Int, code: String, message: String): Fail =
    Fail(status, obj("success" to false, "message" to message, "data" to mapOf("errors" to mapOf("code" to code))))

class StandInServer(private val port: Int = 0, seedFile: File = File("stubs/server/seed.json")) {
    val state = StandInState(seedFile)
    internal val duelGames = DuelGames(this)
    private var http: HttpServer? = null

    val baseUrl: String get() = "http://127.0.0.1:${checkNotNull(http) { "server not started" }.address.port}$BASE"

    private val routes: Map<String, (Req) -> JsonObject> = mapOf(
        "GET native/app-config.php" to { _ -> ok(state.appConfig) },
        "GET native/app-version.php" to ::appVersion,
        "POST auth/register.php" to ::register,
        "POST native/token-login.php" to ::login,
        "POST native/google-token-login.php" to ::googleLogin,
        "POST native/token-verify.php" to ::verify,
        "POST native/token-refresh.php" to ::refresh,
        "GET native/token-me.php" to { r -> ok(obj("user" to userJson(authed(r)))) },
        "POST native/token-logout.php" to ::logout,
        "POST auth/resend-verification.php" to ::resendVerification,
        "POST user/forgot-password.php" to ::forgotPassword,
        "GET native/get-teams.php" to { _ -> ok(obj("teams" to state.teams)) },
        "GET native/get-currencies.php" to { _ -> ok(obj("currencies" to state.currencies)) },
        "POST native/complete-onboarding.php" to ::completeOnboarding,
        "GET native/get-notifications.php" to ::unreadNotifications,
        "GET native/get-unread-messages.php" to ::unreadMessages,
        "POST native/register-device-token.php" to ::registerDeviceToken,
        "GET native/get-dashboard-stats.php" to ::stats,
        "GET native/get-recent-bets.php" to ::recentBets,
        "GET native/get-home-challenges.php" to ::homeChallenges,
        "GET native/get-all-leagues.php" to ::allLeagues,
        "POST native/auth-telemetry.php" to { r -> state.authEvents += r.str("event").orEmpty() to r.str("detail").orEmpty(); ok(null) },
    ) + duelGamesRoutes(this) + gamesRoutes(this) + socialRoutes(this) + bettingRoutes(this) + walletRoutes(this) + accountRoutes(this)

    fun start(): StandInServer {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/") { handle(it) }
        s.start()
        http = s
        return this
    }

    fun stop() {
        http?.stop(0)
        http = null
    }

    // ── Test hooks ──────────────────────────────────────────────────────────

    /** Ends every session of the user: their access and refresh tokens answer 401 from now on. */
    fun revokeSessions(email: String) = synchronized(state) {
        val user = state.userByEmail(email) ?: return@synchronized
        state.sessions.removeAll { it.userId == user.id }
    }

    /** The device token last registered through register-device-token.php, or null. */
    val lastDeviceToken: String? get() = synchronized(state) { state.lastDeviceToken }

    /** The published build the update check reports; above the app's own (with force) shows the update gate. */
    fun setLatestVersion(code: Int, name: String = "build $code", force: Boolean = true) = synchronized(state) {
        state.latestVersionCode = code
        state.latestVersionName = name
        state.forceUpdate = force
    }

    /** Confirms the user's e-mail address, as following the link of the verification mail would. */
    fun verifyEmail(email: String) = synchronized(state) { state.userByEmail(email)?.emailVerified = true }

    /** Sets the account status: "active", "suspended" or "inactive". */
    fun setAccountStatus(email: String, status: String) = synchronized(state) { state.userByEmail(email)?.status = status }

    /** Turns two-factor sign-in on or off: with it on, log in answers "2fa_required" and mails a code. */
    fun setTwoFactor(email: String, enabled: Boolean) = synchronized(state) { state.userByEmail(email)?.authMethod = if (enabled) "2fa" else "password" }

    /** The mails sent to the address, oldest first (verification links, reset links, sign-in codes). */
    fun mailsTo(email: String): List<Mail> = synchronized(state) { state.mails.filter { it.to.equals(email, true) } }

    // ── Plumbing ────────────────────────────────────────────────────────────

    private fun handle(ex: HttpExchange) {
        // An uploaded file is served back at its own path.
        synchronized(state) { state.uploads[ex.requestURI.path] }?.let { bytes ->
            ex.sendResponseHeaders(200, bytes.size.toLong())
            return ex.responseBody.use { it.write(bytes) }
        }
        val (status, body) = try {
            val req = read(ex)
            val route = routes["${req.method} ${req.path}"]
                ?: throw if (routes.keys.any { it.endsWith(" ${req.path}") }) fail(405, "Method not allowed") else fail(404, "No such endpoint: ${req.path}")
            200 to synchronized(state) { route(req) }
        } catch (f: Fail) {
            f.status to f.body
        } catch (e: Exception) {
            500 to obj("success" to false, "message" to "Server error: ${e.message}")
        }
        val bytes = body.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun read(ex: HttpExchange): Req {
        val uri = ex.requestURI
        if (!uri.path.startsWith(BASE)) throw fail(404, "No such endpoint: ${uri.path}")
        val bytes = ex.requestBody.readBytes()
        val text = bytes.toString(Charsets.UTF_8)
        val type = ex.requestHeaders.getFirst("Content-Type").orEmpty()
        val form = type.startsWith("application/x-www-form-urlencoded")
        val body = when {
            text.isBlank() -> JsonObject(emptyMap())
            form -> JsonObject(decodeForm(text).mapValues { JsonPrimitive(it.value) })
            type.startsWith("multipart/form-data") -> decodeMultipart(type, bytes)
            else -> runCatching { Json.parseToJsonElement(text).jsonObject }.getOrElse { throw fail(400, "Malformed JSON body") }
        }
        val bearer = ex.requestHeaders.getFirst("Authorization")?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")?.trim()
        return Req(ex.requestMethod, uri.path.removePrefix(BASE), decodeForm(uri.rawQuery ?: ""), body, bearer)
    }

    private fun decodeForm(s: String): Map<String, String> = s.split('&').filter { it.isNotEmpty() }.associate {
        val (k, v) = (it.split('=', limit = 2) + "").take(2)
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    }

    /**
     * A multipart body as JSON: each text part a string, each file part an object with its
     * "filename", "content_type", "size" and base64 "data".
     */
    private fun decodeMultipart(type: String, bytes: ByteArray): JsonObject {
        val boundary = ("--" + type.substringAfter("boundary=").substringBefore(';').trim('"')).toByteArray(Charsets.ISO_8859_1)
        val raw = String(bytes, Charsets.ISO_8859_1)
        val fields = mutableMapOf<String, JsonElement>()
        for (part in raw.split(String(boundary, Charsets.ISO_8859_1)).drop(1)) {
            if (part.startsWith("--")) break
            val head = part.substringBefore("\r\n\r\n")
            val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            val disposition = head.lines().firstOrNull { it.startsWith("Content-Disposition", true) } ?: continue
            val name = Regex("\\bname=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: continue
            val filename = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
            fields[name] = if (filename == null) JsonPrimitive(content.toString(Charsets.UTF_8)) else obj(
                "filename" to filename, "size" to content.size, "data" to Base64.getEncoder().encodeToString(content),
                "content_type" to head.lines().firstOrNull { it.startsWith("Content-Type", true) }?.substringAfter(':')?.trim(),
            )
        }
        return JsonObject(fields)
    }

    /** The user behind the Bearer token; an unknown or revoked token is 401, a blocked account 403. */
    internal fun authed(r: Req): User {
        val session = state.sessionByAccess(r.bearer) ?: throw fail(401, "Session expired, please sign in again")
        return state.user(session.userId).also(::checkStatus)
    }

    private fun checkStatus(u: User) {
        when (u.status) {
            "suspended" -> throw failCode(403, "suspended", "Your account has been suspended.")
            "inactive" -> throw failCode(403, "inactive_account", "Your account is inactive.")
        }
    }

    internal fun userJson(u: User): JsonObject {
        val team = state.team(u.teamId)
        val cur = state.currency(u.currency)
        return obj(
            "id" to u.id, "username" to u.username, "email" to u.email, "full_name" to u.fullName,
            "balance" to u.balance, "bonus_balance" to u.bonusBalance, "points" to u.points,
            "preferred_currency" to u.currency, "currency_symbol" to cur?.get("symbol"), "exchange_rate" to cur?.get("exchange_rate"),
            "favorite_team" to team?.get("team_name"), "team_id" to u.teamId, "team_logo" to team?.get("team_logo"),
            "email_verified" to u.emailVerified, "kyc_status" to u.kycStatus,
        )
    }

    private fun signedIn(u: User, device: String?): JsonObject {
        val s = state.openSession(u, device)
        return ok(obj("status" to "ok", "access" to s.access, "refresh" to s.refresh, "user" to userJson(u)))
    }

    // ── Start and sign-in ───────────────────────────────────────────────────

    private fun appVersion(r: Req): JsonObject {
        return ok(obj(
            "latest_version_code" to state.latestVersionCode, "latest_version_name" to state.latestVersionName,
            "apk_url" to baseUrl.removeSuffix(BASE) + "/downloads/app-${state.latestVersionCode}.apk",
            "force" to state.forceUpdate, "changelog" to state.appVersion["changelog"],
        ))
    }

    private fun register(r: Req): JsonObject {
        val username = r.str("username").orEmpty().trim()
        val email = r.str("email").orEmpty().trim()
        val fullName = r.str("full_name").orEmpty().trim()
        val password = r.str("password").orEmpty()
        val errors = buildMap {
            if (username.length < 3) put("username", "At least 3 characters")
            else if (state.userByLogin(username) != null) put("username", "That username is taken")
            if (!email.contains("@")) put("email", "Enter a valid email")
            else if (state.userByEmail(email) != null) put("email", "An account with this email already exists")
            if (fullName.length < 2) put("full_name", "Enter your name")
            if (password.length < 6) put("password", "At least 6 characters")
            if (r.body.containsKey("age_confirm") && !r.bool("age_confirm")) put("age_confirm", "You must confirm your age")
            if (r.int("team_id") != null && state.team(r.int("team_id")) == null) put("team_id", "Unknown team")
            if (r.str("preferred_currency") != null && state.currency(r.str("preferred_currency")) == null) put("preferred_currency", "Unknown currency")
        }
        if (errors.isNotEmpty()) throw fail(422, errors.values.first(), errors)
        val u = state.addUser(username, email, fullName, password)
        u.teamId = r.int("team_id")
        u.currency = r.str("preferred_currency")?.uppercase()
        u.referredBy = r.str("ref")?.trim()?.takeIf { it.isNotEmpty() }
        state.mails += Mail(u.email, "verify", StandInState.randomToken(16))
        return ok(obj("verification_email_sent" to true, "message" to "Registration successful. Please check $email to verify your account."))
    }

    private fun login(r: Req): JsonObject {
        val u = state.userByLogin(r.str("login").orEmpty())
        if (u == null || !state.passwordMatches(u, r.str("password").orEmpty())) throw fail(401, "Invalid login or password")
        checkStatus(u)
        if (!u.emailVerified) throw failCode(403, "email_unverified", "Please verify your email before signing in.")
        if (u.authMethod != "password") {
            val c = LoginChallenge(StandInState.randomToken(12), u.id, StandInState.randomCode())
            state.challenges[c.id] = c
            state.mails += Mail(u.email, u.authMethod, c.code)
            val masked = u.email.replace(Regex("(?<=^.)[^@]*"), "***")
            return ok(obj("status" to "${u.authMethod}_required", "challenge_id" to c.id, "masked_email" to masked))
        }
        return signedIn(u, r.str("device"))
    }

    private fun verify(r: Req): JsonObject {
        val c = state.challenges[r.str("challenge_id").orEmpty()] ?: throw fail(400, "This sign-in has expired, please log in again")
        if (c.code != r.str("code")?.trim()) throw fail(400, "Invalid verification code")
        state.challenges.remove(c.id)
        val u = state.user(c.userId).also(::checkStatus)
        return signedIn(u, r.str("device"))
    }

    private fun googleLogin(r: Req): JsonObject {
        if (state.appConfig["google_enabled"]?.jsonPrimitive?.booleanOrNull != true) throw fail(403, "Google sign-in is not enabled")
        val token = r.str("id_token").orEmpty()
        val (email, name) = jwtAccount(token, state.appConfig["google_client_id"]?.jsonPrimitive?.contentOrNull) ?: throw fail(401, "Google sign-in failed")
        val u = state.userByEmail(email) ?: run {
            val base = email.substringBefore('@').filter { it.isLetterOrDigit() || it == '_' }.ifEmpty { "user" }.padEnd(3, '_')
            val username = generateSequence(0) { it + 1 }.map { if (it == 0) base else "$base$it" }.first { state.userByLogin(it) == null }
            state.addUser(username, email, name.ifBlank { username }, StandInState.randomToken(16))
        }
        checkStatus(u)
        u.emailVerified = true
        return signedIn(u, r.str("device"))
    }

    /** The e-mail and name claims of a JWT ID token issued for [clientId] (its audience), as the phone's Google stand-in builds it. */
    private fun jwtAccount(token: String, clientId: String?): Pair<String, String>? = runCatching {
        val claims = Json.parseToJsonElement(String(Base64.getUrlDecoder().decode(token.split('.')[1]))).jsonObject
        check(clientId != null && claims["aud"]?.jsonPrimitive?.contentOrNull == clientId)
        claims["email"]!!.jsonPrimitive.content to (claims["name"]?.jsonPrimitive?.contentOrNull ?: "")
    }.getOrNull()

    private fun refresh(r: Req): JsonObject {
        val s = state.sessionByRefresh(r.str("refresh")) ?: throw fail(401, "Session expired, please sign in again")
        val u = state.user(s.userId).also(::checkStatus)
        state.rotate(s)
        return ok(obj("status" to "ok", "access" to s.access, "refresh" to s.refresh, "user" to userJson(u)))
    }

    private fun logout(r: Req): JsonObject {
        val s = state.sessionByAccess(r.bearer) ?: state.sessionByRefresh(r.str("refresh")) ?: throw fail(401, "Not signed in")
        if (r.bool("all_devices")) state.sessions.removeAll { it.userId == s.userId } else state.sessions.remove(s)
        return ok(obj("status" to "ok"))
    }

    private fun resendVerification(r: Req): JsonObject {
        val email = r.str("email").orEmpty().trim()
        if (!email.contains("@")) throw fail(422, "Enter a valid email", mapOf("email" to "Enter a valid email"))
        val u = state.userByEmail(email)
        if (u != null && !u.emailVerified) state.mails += Mail(u.email, "verify", StandInState.randomToken(16))
        return obj("success" to true, "message" to "If $email needs verifying, a new link is on its way.")
    }

    private fun forgotPassword(r: Req): JsonObject {
        val email = r.str("email").orEmpty().trim()
        if (!email.contains("@")) throw fail(422, "Enter a valid email", mapOf("email" to "Enter a valid email"))
        state.userByEmail(email)?.let { state.mails += Mail(it.email, "reset", StandInState.randomToken(16)) }
        return obj("success" to true, "message" to "If an account exists for $email, we've sent a reset link.")
    }

    private fun completeOnboarding(r: Req): JsonObject {
        val u = authed(r)
        val errors = buildMap {
            if (state.team(r.int("team_id")) == null) put("team_id", "Pick your team")
            if (state.currency(r.str("preferred_currency")) == null) put("preferred_currency", "Pick a currency")
        }
        if (errors.isNotEmpty()) throw fail(422, errors.values.first(), errors)
        u.teamId = r.int("team_id")
        u.currency = r.str("preferred_currency")!!.uppercase()
        u.country = r.str("country")?.takeIf { it.isNotBlank() }
        return ok(obj("user" to userJson(u)))
    }

    private fun unreadNotifications(r: Req): JsonObject {
        val u = authed(r)
        if (r.query["type"] != "unread_count") throw fail(400, "Unsupported type: ${r.query["type"]}")
        val n = state.notices.count { it.userId == u.id && !it.read }
        return ok(obj("count" to n, "unread_count" to n))
    }

    private fun unreadMessages(r: Req): JsonObject {
        val u = authed(r)
        val n = state.messages.count { it.toId == u.id && !it.read }
        return ok(obj("count" to n, "unread_count" to n))
    }

    private fun registerDeviceToken(r: Req): JsonObject {
        val u = authed(r)
        val token = r.str("fcm_token")?.takeIf { it.isNotBlank() } ?: throw fail(422, "Missing token", mapOf("fcm_token" to "Missing token"))
        if (token !in u.deviceTokens) u.deviceTokens += token
        state.lastDeviceToken = token
        return ok(obj("registered" to true))
    }

    // ── Home dashboard ──────────────────────────────────────────────────────

    private fun stats(r: Req): JsonObject {
        val u = authed(r)
        val mine = state.bets.filter { it.userId == u.id }
        return ok(obj(
            "total_wins" to mine.count { it.outcome == "win" }, "total_losses" to mine.count { it.outcome == "loss" },
            "total_draws" to mine.count { it.outcome == "draw" }, "active_bets" to mine.count { it.status == "active" },
            "total_winnings" to mine.sumOf { it.winnings }, "open_challenges" to state.openChallenges.count { it.status == "open" },
            "rank" to 1 + state.users.count { it.points > u.points },
            "friends_count" to answer("native/get-friends.php", r)["data"]!!.jsonObject["count"],
            "lobby_open" to answer("native/get-lobby.php", r)["counts"]!!.jsonObject["all"],
        ))
    }

    /** Another endpoint's answer to the same request: the home tiles count what those endpoints list. */
    private fun answer(path: String, r: Req): JsonObject = routes.getValue("GET $path")(r)

    private fun recentBets(r: Req): JsonObject {
        val u = authed(r)
        val bets = state.bets.filter { it.userId == u.id }.sortedByDescending { it.id }.take(r.int("limit") ?: 8)
        return ok(obj("bets" to bets.map {
            obj("id" to it.id, "team_a" to it.teamA, "team_b" to it.teamB, "status" to it.status, "outcome" to it.outcome,
                "my_outcome" to it.outcome, "amount" to "%.2f".format(it.amount), "odds" to "%.2f".format(it.odds),
                "winnings" to "%.2f".format(it.winnings))
        }))
    }

    private fun homeChallenges(r: Req): JsonObject {
        authed(r)
        return ok(obj("challenges" to state.openChallenges.filter { it.status == "open" }.map {
            obj("challenge_id" to it.id, "team_a" to it.teamA, "team_b" to it.teamB, "match_date" to it.matchDate, "status" to it.status)
        }))
    }

    private fun allLeagues(r: Req): JsonObject {
        val u = authed(r)
        return obj("success" to true, "leagues" to state.leagues.map { l ->
            val id = l["league_id"]!!.jsonPrimitive.intOrNull
            JsonObject(l + ("is_member" to JsonPrimitive(u.id in state.leagueMembers[id].orEmpty())))
        })
    }

    companion object {
        const val BASE = "/backend/handlers/"
    }
}
