// Stand-in of the app's backend: the in-memory state StandInServer answers from (users, sessions,
// sign-in challenges, sent mails, device tokens, bets, notifications), with the catalogue only an
// operator could create (app config, teams, currencies, leagues) read from stubs/server/seed.json.
package stubs.server

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.File
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class User(val id: Int, var username: String, var email: String, var fullName: String) {
    var passwordHash = ""
    val salt = StandInState.randomToken(8)
    var emailVerified = false
    /** "active", "suspended" or "inactive". */
    var status = "active"
    /** The sign-in method chosen in Settings: "password", "otp" (a code by mail) or "2fa". */
    var authMethod = "password"
    var teamId: Int? = null
    var currency: String? = null
    var country: String? = null
    var balance = 0.0
    var bonusBalance = 0.0
    var points = 0
    var kycStatus = "unverified"
    /** The referral code given at registration, if any. */
    var referredBy: String? = null
    val deviceTokens = mutableListOf<String>()
}

class Session(val userId: Int, var access: String, var refresh: String, val device: String?)

class LoginChallenge(val id: String, val userId: Int, val code: String)

/** A mail the backend would send: kind is "verify", "reset", "otp" or "2fa"; token is the link token or code. */
data class Mail(val to: String, val kind: String, val token: String)

/** A user's stake; once settled, [outcome] is "win", "loss", "draw" or "refunded". */
class Bet(
    val id: Int, val userId: Int, val teamA: String, val teamB: String, val amount: Double, val odds: Double,
    var status: String = "active", var outcome: String? = null, var winnings: Double = 0.0,
    val createdAt: String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date()),
)

class OpenChallenge(val id: Int, val teamA: String, val teamB: String, val matchDate: String, var status: String = "open")

class Notice(val userId: Int, val title: String, var read: Boolean = false)

class DirectMessage(val fromId: Int, val toId: Int, val text: String, var read: Boolean = false, val type: String = "text")

class StandInState(seedFile: File) {
    val seed = Json.parseToJsonElement(seedFile.readText()).jsonObject
    val appConfig: JsonObject = seed["app_config"]!!.jsonObject
    val appVersion: JsonObject = seed["app_version"]!!.jsonObject
    val teams: List<JsonObject> = seed["teams"]!!.jsonArray.map { it.jsonObject }
    val currencies: List<JsonObject> = seed["currencies"]!!.jsonArray.map { it.jsonObject }
    val leagues: List<JsonObject> = seed["leagues"]!!.jsonArray.map { it.jsonObject }

    /** The published build; the app's own version by default, so no update is offered. */
    var latestVersionCode = com.solrador.app.BuildConfig.VERSION_CODE
    var latestVersionName = com.solrador.app.BuildConfig.VERSION_NAME
    var forceUpdate = true

    val users = mutableListOf<User>()
    val sessions = mutableListOf<Session>()
    val challenges = mutableMapOf<String, LoginChallenge>()
    val mails = mutableListOf<Mail>()
    var lastDeviceToken: String? = null
    val bets = mutableListOf<Bet>()
    val openChallenges = mutableListOf<OpenChallenge>()
    val notices = mutableListOf<Notice>()
    val messages = mutableListOf<DirectMessage>()
    val leagueMembers = mutableMapOf<Int, MutableSet<Int>>()
    /** Uploaded files (chat images) by the URL path they are served at. */
    val uploads = mutableMapOf<String, ByteArray>()
    /** The app's auth telemetry events: (event, detail). */
    val authEvents = mutableListOf<Pair<String, String>>()

    fun team(id: Int?): JsonObject? = teams.firstOrNull { it["team_id"]?.jsonPrimitive?.intOrNull == id }
    fun currency(code: String?): JsonObject? =
        currencies.firstOrNull { it["code"]?.jsonPrimitive?.content.equals(code, ignoreCase = true) }

    fun userByEmail(email: String): User? = users.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) }
    fun userByLogin(login: String): User? =
        userByEmail(login) ?: users.firstOrNull { it.username.equals(login.trim(), ignoreCase = true) }
    fun user(id: Int): User = users.first { it.id == id }

    fun addUser(username: String, email: String, fullName: String, password: String): User =
        User((users.maxOfOrNull { it.id } ?: 0) + 1, username.trim(), email.trim(), fullName.trim())
            .also { it.passwordHash = hash(it.salt, password); users += it }

    fun passwordMatches(user: User, password: String) = user.passwordHash == hash(user.salt, password)

    fun setPassword(user: User, password: String) { user.passwordHash = hash(user.salt, password) }

    fun openSession(user: User, device: String?): Session =
        Session(user.id, randomToken(24), randomToken(24), device).also { sessions += it }

    fun sessionByAccess(token: String?): Session? = token?.let { t -> sessions.firstOrNull { it.access == t } }
    fun sessionByRefresh(token: String?): Session? = token?.let { t -> sessions.firstOrNull { it.refresh == t } }

    /** Issues a new token pair; the old access and refresh tokens stop working. */
    fun rotate(session: Session) {
        session.access = randomToken(24)
        session.refresh = randomToken(24)
    }

    companion object {
        private val random = SecureRandom()
        fun randomToken(bytes: Int): String =
            ByteArray(bytes).also(random::nextBytes).joinToString("") { "%02x".format(it) }
        fun randomCode(): String = "%06d".format(random.nextInt(1_000_000))
        private fun hash(salt: String, password: String): String =
            MessageDigest.getInstance("SHA-256").digest((salt + password).toByteArray())
                .joinToString("") { "%02x".format(it) }
    }
}
