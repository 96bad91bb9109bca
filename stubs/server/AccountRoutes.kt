// Part of the stand-in of the app's backend (see StandInServer.kt): the account area — profile and
// stats, settings, password, sign-in method, KYC, withdrawal limits,
// referral, agent — and support tickets. Operator data (limit tiers, KYC requirements, referral
// terms, agents, ticket categories) comes from the account_* and support_* keys of seed.json.
package stubs.server

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.Period
import java.time.format.DateTimeFormatter

/** What the account area keeps per user beyond StandInState's User. */
private class AccountExtras {
    var phone = ""
}

private class KycRecord(val id: Int, val fields: Map<String, String>, val files: List<String>, val submittedAt: String, val resubmissions: Int)

private class TicketReply(val id: Long, val sender: String, val message: String, val at: String)

private class Ticket(
    val id: Int, val userId: Int, val subject: String, val category: String, val priority: String, val createdAt: String,
) {
    var status = "open"
    val replies = mutableListOf<TicketReply>()
    /** The number of replies the user has seen (when they last opened the ticket). */
    var seen = 0
}

private class AccountState {
    val extras = mutableMapOf<Int, AccountExtras>()
    val kyc = mutableMapOf<Int, KycRecord>()
    val tickets = mutableListOf<Ticket>()
    var nextReplyId = 1L
}

private val KYC_TEXT_FIELDS = listOf(
    "date_of_birth", "identity_document_type", "identity_document_number", "address_line1", "address_line2",
    "city", "state_province", "postal_code", "country",
)
private val stamp = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
private fun now() = LocalDateTime.now().format(stamp)

internal fun accountRoutes(server: StandInServer): Map<String, (Req) -> JsonObject> {
    val state = server.state
    val acc = AccountState()
    val seed = state.seed
    val security = seed["account_security"]!!.jsonObject
    val tiers = seed["account_limit_tiers"]!!.jsonArray.map { it.jsonObject }
    val kycReqs = seed["account_kyc_requirements"]!!.jsonObject
    val referralTerms = seed["account_referral"]!!.jsonObject
    val agents = seed["account_agents"]!!.jsonArray.map { it.jsonObject }
    val categories = seed["support_categories"]!!.jsonArray.map { it.jsonPrimitive.content }
    val priorities = seed["support_priorities"]!!.jsonArray.map { it.jsonPrimitive.content }

    fun extras(u: User) = acc.extras.getOrPut(u.id) { AccountExtras() }
    fun JsonObject.num(key: String) = this[key]?.jsonPrimitive?.doubleOrNull ?: 0.0
    fun JsonObject.text(key: String) = this[key]?.jsonPrimitive?.content
    fun currencyId(code: String?) = state.currencies.indexOfFirst { it.text("code").equals(code, true) }.let { if (it < 0) 0 else it + 1 }

    // ── Withdrawal limits: the highest seeded tier whose KYC requirement the user meets ──
    fun currentTier(u: User): JsonObject =
        tiers.last { it["requires_kyc"]?.jsonPrimitive?.booleanOrNull != true || u.kycStatus == "approved" }

    fun limits(r: Req): JsonObject {
        val u = server.authed(r)
        val cur = currentTier(u)
        fun tierJson(t: JsonObject) = obj(
            "verification_level" to t.text("verification_level"), "daily_limit" to t.num("daily_limit"),
            "monthly_limit" to t.num("monthly_limit"), "single_transaction_limit" to t.num("single_transaction_limit"),
            "current" to (t == cur),
        )
        return ok(JsonObject(tierJson(cur) - "current" + ("kyc_status" to JsonPrimitive(u.kycStatus)) + ("tiers" to JsonArray(tiers.map(::tierJson)))))
    }

    // ── Profile (account screen) ──
    fun profile(r: Req): JsonObject {
        val u = server.authed(r)
        val team = state.team(u.teamId)
        val bets = state.bets.filter { it.userId == u.id }
        val wins = bets.count { it.outcome == "win" }
        val settled = bets.count { it.outcome != null }
        return ok(obj(
            "profile" to obj(
                "username" to u.username, "full_name" to u.fullName, "email" to u.email, "phone" to extras(u).phone,
                "balance" to u.balance, "points" to u.points, "team_name" to team?.text("team_name"),
                "team_logo" to team?.text("team_logo"), "kyc_status" to u.kycStatus,
            ),
            "stats" to obj(
                "total_bets" to bets.size, "wins" to wins, "losses" to bets.count { it.outcome == "loss" },
                "draws" to bets.count { it.outcome == "draw" }, "win_rate" to if (settled == 0) 0 else wins * 100 / settled,
                "rank" to 1 + state.users.count { it.points > u.points },
            ),
        ))
    }

    // ── Settings ──
    fun settings(r: Req): JsonObject {
        val u = server.authed(r)
        val x = extras(u)
        return obj("ok" to true, "settings" to obj(
            "profile" to obj(
                "full_name" to u.fullName, "email" to u.email, "phone" to x.phone, "team_id" to (u.teamId ?: 0),
                "preferred_currency_id" to currencyId(u.currency), "preferred_currency" to (u.currency ?: "FC"),
            ),
            "security" to obj(
                "auth_method" to u.authMethod, "global_allow_otp" to security["allow_otp"], "global_allow_2fa" to security["allow_2fa"],
            ),
            "teams" to state.teams,
            "currencies" to state.currencies.mapIndexed { i, c ->
                obj("id" to i + 1, "code" to c.text("code"), "name" to c.text("name"), "symbol" to c.text("symbol"))
            },
        ))
    }

    fun updateProfile(r: Req): JsonObject {
        val u = server.authed(r)
        val fullName = r.str("full_name").orEmpty().trim()
        val email = r.str("email").orEmpty().trim()
        val phone = r.str("phone_number").orEmpty().trim()
        val teamId = r.int("team_id") ?: 0
        val currency = r.str("preferred_currency").orEmpty().trim().uppercase()
        val errors = buildMap {
            if (fullName.length < 2) put("full_name", "Enter your name")
            if (!email.contains("@")) put("email", "Enter a valid email")
            else if (state.userByEmail(email)?.let { it.id != u.id } == true) put("email", "An account with this email already exists")
            if (phone.isNotEmpty() && !phone.matches(Regex("\\+?[0-9 ()-]{6,20}"))) put("phone_number", "Enter a valid phone number")
            if (teamId != 0 && state.team(teamId) == null) put("team_id", "Unknown team")
            if (currency != "FC" && state.currency(currency) == null) put("preferred_currency", "Unknown currency")
        }
        if (errors.isNotEmpty()) throw fail(422, errors.values.first(), errors)
        u.fullName = fullName
        u.email = email
        extras(u).phone = phone
        u.teamId = teamId.takeIf { it != 0 }
        u.currency = currency.takeIf { it != "FC" }
        return obj("success" to true, "message" to "Profile updated")
    }

    fun changePassword(r: Req): JsonObject {
        val u = server.authed(r)
        val current = r.str("current_password").orEmpty()
        val new = r.str("new_password").orEmpty()
        if (!state.passwordMatches(u, current)) throw fail(400, "Current password is incorrect")
        if (new.length < 6) throw fail(422, "At least 6 characters", mapOf("new_password" to "At least 6 characters"))
        if (new == current) throw fail(422, "Choose a new password", mapOf("new_password" to "Choose a new password"))
        state.setPassword(u, new)
        return obj("success" to true, "message" to "Password changed")
    }

    fun updateSecurity(r: Req): JsonObject {
        val u = server.authed(r)
        if (r.str("action") != "save_preferences") throw fail(400, "Unsupported action")
        val method = r.str("auth_method").orEmpty()
        val allowed = buildSet {
            add("password")
            if (security["allow_otp"]?.jsonPrimitive?.booleanOrNull == true) add("otp")
            if (security["allow_2fa"]?.jsonPrimitive?.booleanOrNull == true) add("2fa")
        }
        if (method !in allowed) throw fail(422, "That sign-in method is not available", mapOf("auth_method" to "Not available"))
        u.authMethod = method
        return obj("success" to true, "message" to "Security settings saved")
    }

    fun saveCurrency(r: Req): JsonObject {
        val u = server.authed(r)
        val c = state.currencies.getOrNull((r.int("currency_id") ?: 0) - 1) ?: throw fail(422, "Unknown currency", mapOf("currency_id" to "Unknown currency"))
        u.currency = c.text("code")
        return obj("success" to true, "message" to "Currency saved")
    }

    // ── KYC ──
    fun kycStatus(r: Req): JsonObject {
        val u = server.authed(r)
        val rec = acc.kyc[u.id] ?: return ok(obj("has_submitted" to false, "status" to "not_submitted", "can_resubmit" to false))
        val approved = u.kycStatus == "approved"
        val tier = currentTier(u)
        return ok(obj(
            "has_submitted" to true, "kyc_id" to rec.id, "status" to u.kycStatus, "submitted_at" to rec.submittedAt,
            "verification_level" to if (approved) tier.text("verification_level") else null,
            "daily_limit" to if (approved) tier.num("daily_limit") else null,
            "can_resubmit" to (rec.resubmissions < (kycReqs["max_resubmissions"]?.jsonPrimitive?.intOrNull ?: 0)),
            "estimated_completion" to kycReqs.text("processing_time"), "uploaded_documents" to rec.files,
            "resubmission_count" to rec.resubmissions,
        ))
    }

    fun submitKyc(r: Req): JsonObject {
        val u = server.authed(r)
        val prev = acc.kyc[u.id]
        when (u.kycStatus) {
            "pending", "under_review" -> throw fail(409, "Your documents are already being reviewed")
            "approved" -> throw fail(409, "Your identity is already verified")
        }
        val maxResubmissions = kycReqs["max_resubmissions"]?.jsonPrimitive?.intOrNull ?: 0
        if (prev != null && prev.resubmissions >= maxResubmissions) throw fail(403, "You've reached the resubmission limit. Please contact support.")
        val text = KYC_TEXT_FIELDS.associateWith { r.str(it).orEmpty().trim() }
        val minBytes = kycReqs["min_bytes"]?.jsonPrimitive?.longOrNull ?: 0
        val maxBytes = kycReqs["max_bytes"]?.jsonPrimitive?.longOrNull ?: Long.MAX_VALUE
        val mimes = kycReqs["accepted_mime_types"]!!.jsonArray.map { it.jsonPrimitive.content }
        val errors = buildMap {
            val dob = runCatching { LocalDate.parse(text["date_of_birth"]) }.getOrNull()
            val minAge = kycReqs["minimum_age"]?.jsonPrimitive?.intOrNull ?: 18
            if (dob == null) put("date_of_birth", "Use the form YYYY-MM-DD")
            else if (Period.between(dob, LocalDate.now()).years < minAge) put("date_of_birth", "You must be at least $minAge")
            if (text["identity_document_type"] !in kycReqs["identity_document_types"]!!.jsonArray.map { it.jsonPrimitive.content })
                put("identity_document_type", "Select a document type")
            for (f in listOf("identity_document_number", "address_line1", "city", "country")) if (text[f].isNullOrEmpty()) put(f, "Required")
            for (f in kycReqs["required_documents"]!!.jsonArray.map { it.jsonPrimitive.content }) {
                val file = r.body[f] as? JsonObject
                val size = file?.get("size")?.jsonPrimitive?.longOrNull ?: 0
                val mime = file?.text("content_type")?.substringBefore(';')?.lowercase()
                when {
                    file == null || size == 0L -> put(f, "Required")
                    size < minBytes || size > maxBytes -> put(f, "File size not accepted")
                    mime !in mimes || (f == "selfie_with_document" && mime == "application/pdf") -> put(f, "Unsupported file type")
                }
            }
        }
        if (errors.isNotEmpty()) throw fail(422, errors.values.first(), errors)
        val files = r.body.filterValues { it is JsonObject }.keys.toList()
        val rec = KycRecord((acc.kyc.values.maxOfOrNull { it.id } ?: 0) + 1, text, files, now(), if (prev == null) 0 else prev.resubmissions + 1)
        acc.kyc[u.id] = rec
        u.kycStatus = "pending"
        return ok(obj(
            "kyc_id" to rec.id, "status" to "pending", "submission_type" to if (prev == null) "initial" else "resubmission",
            "uploaded_files" to files, "processing_time" to kycReqs.text("processing_time"),
        ))
    }

    // ── Referral and agent ──
    fun codeOf(u: User) = u.username.uppercase().filter { it.isLetterOrDigit() }.take(8) + u.id
    fun linkOf(code: String) = server.baseUrl.removeSuffix(StandInServer.BASE) + "/register?ref=$code"
    fun referred(u: User) = state.users.filter { it.referredBy.equals(codeOf(u), ignoreCase = true) }
    fun betsOf(u: User) = state.bets.filter { it.userId == u.id }
    /** A referred member qualifies once they have brought in the minimum deposit and played the minimum games. */
    fun qualified(m: User): Boolean {
        val staked = betsOf(m).sumOf { it.amount }
        return betsOf(m).size >= referralTerms.num("min_games") && m.balance + staked >= referralTerms.num("min_deposit")
    }

    fun referral(r: Req): JsonObject {
        val u = server.authed(r)
        val enabled = referralTerms["enabled"]?.jsonPrimitive?.booleanOrNull == true
        if (!enabled) return ok(obj("enabled" to false))
        val members = referred(u)
        val rewarded = members.count(::qualified)
        return ok(obj(
            "enabled" to true, "code" to codeOf(u), "link" to linkOf(codeOf(u)), "referred_count" to members.size,
            "rewarded_count" to rewarded, "earned" to rewarded * referralTerms.num("reward_each"),
            "reward_each" to referralTerms.num("reward_each"), "min_deposit" to referralTerms.num("min_deposit"),
            "min_games" to referralTerms.num("min_games").toInt(),
        ))
    }

    fun agent(r: Req): JsonObject {
        val u = server.authed(r)
        val a = agents.firstOrNull { it.text("username").equals(u.username, ignoreCase = true) }
            ?: return ok(obj("is_agent" to false))
        val percent = a.text("rate_type") == "percent"
        val rate = a.num("rate_value")
        val members = referred(u)
        // Commission accrues per qualified member: a percentage of their stakes, or a flat amount.
        val activity = members.filter(::qualified).map { m ->
            val amount = if (percent) betsOf(m).sumOf { it.amount } * rate / 100 else rate
            obj("referee_username" to m.username, "source" to "commission", "amount" to amount, "status" to "accrued")
        }
        val accrued = activity.sumOf { it["amount"]!!.jsonPrimitive.doubleOrNull ?: 0.0 }
        return ok(obj(
            "is_agent" to true, "status" to a.text("status"), "rate_type" to a.text("rate_type"), "rate_value" to rate,
            "bonus_balance" to accrued, "accrued_total" to accrued, "converted_total" to 0.0,
            "referral_code" to codeOf(u), "referral_link" to linkOf(codeOf(u)), "referred_count" to members.size,
            "referred_members" to members.map { obj("username" to it.username, "qualified" to qualified(it)) },
            "activity" to activity,
        ))
    }

    // ── Support tickets (one script, dispatched on ?action=) ──
    fun unreadFor(t: Ticket) = t.replies.drop(t.seen).count { it.sender != "user" }
    fun ticketOf(u: User, id: Int?): Ticket =
        acc.tickets.firstOrNull { it.id == id && it.userId == u.id } ?: throw fail(404, "Ticket not found")
    fun ticketJson(t: Ticket) = obj(
        "ticket_id" to t.id, "subject" to t.subject, "category" to t.category, "priority" to t.priority, "status" to t.status,
        "created_at" to t.createdAt, "last_reply_at" to t.replies.lastOrNull()?.at, "last_reply_by" to t.replies.lastOrNull()?.sender,
        "unread_for_user" to unreadFor(t),
    )

    fun supportGet(r: Req): JsonObject {
        val u = server.authed(r)
        val mine = acc.tickets.filter { it.userId == u.id }
        return when (r.query["action"]) {
            "list" -> {
                val status = r.query["status"]?.takeIf { it.isNotBlank() }
                ok(obj(
                    "tickets" to mine.filter { status == null || it.status == status }.sortedByDescending { it.id }.map(::ticketJson),
                    "unread_count" to mine.count { unreadFor(it) > 0 },
                ))
            }
            "get" -> {
                val t = ticketOf(u, r.int("id"))
                t.seen = t.replies.size
                ok(obj("ticket" to JsonObject(ticketJson(t) + ("replies" to json(t.replies.map {
                    obj("reply_id" to it.id, "ticket_id" to t.id, "sender_type" to it.sender, "message" to it.message, "created_at" to it.at)
                })))))
            }
            "unread" -> ok(obj("unread_count" to mine.count { unreadFor(it) > 0 }))
            else -> throw fail(400, "Unknown action")
        }
    }

    fun supportPost(r: Req): JsonObject {
        val u = server.authed(r)
        return when (r.query["action"]) {
            "create" -> {
                val subject = r.str("subject").orEmpty().trim()
                val message = r.str("message").orEmpty().trim()
                val category = r.str("category") ?: "general"
                val priority = r.str("priority") ?: "normal"
                val errors = buildMap {
                    if (subject.isEmpty()) put("subject", "Subject is required.")
                    else if (subject.length > 200) put("subject", "Subject must be 200 characters or fewer.")
                    if (message.isEmpty()) put("message", "Message cannot be empty.")
                    if (category !in categories) put("category", "Unknown category")
                    if (priority !in priorities) put("priority", "Unknown priority")
                }
                if (errors.isNotEmpty()) throw fail(422, errors.values.first(), errors)
                val t = Ticket((acc.tickets.maxOfOrNull { it.id } ?: 0) + 1, u.id, subject, category, priority, now())
                t.replies += TicketReply(acc.nextReplyId++, "user", message, t.createdAt)
                t.seen = t.replies.size
                acc.tickets += t
                ok(obj("ticket_id" to t.id))
            }
            "reply" -> {
                val t = ticketOf(u, r.int("ticket_id"))
                val message = r.str("message").orEmpty().trim()
                if (t.status == "closed") throw fail(409, "This ticket is closed")
                if (message.isEmpty()) throw fail(422, "Message cannot be empty.", mapOf("message" to "Message cannot be empty."))
                val reply = TicketReply(acc.nextReplyId++, "user", message, now())
                t.replies += reply
                t.seen = t.replies.size
                if (t.status == "awaiting_user" || t.status == "resolved") t.status = "open"
                ok(obj("reply_id" to reply.id))
            }
            "close" -> {
                val t = ticketOf(u, r.int("ticket_id"))
                t.status = "closed"
                ok(obj("ticket_id" to t.id, "status" to t.status))
            }
            else -> throw fail(400, "Unknown action")
        }
    }

    return mapOf(
        "GET native/profile.php" to ::profile,
        "GET native/get-withdrawal-limits.php" to ::limits,
        "GET native/get-settings.php" to ::settings,
        "POST native/update-profile.php" to ::updateProfile,
        "POST native/change-password.php" to ::changePassword,
        "POST native/update-security-settings.php" to ::updateSecurity,
        "POST native/save-preferred-currency.php" to ::saveCurrency,
        "GET native/get-kyc-requirements.php" to { r -> server.authed(r); ok(kycReqs) },
        "GET native/get-kyc-status.php" to ::kycStatus,
        "POST native/submit-kyc.php" to ::submitKyc,
        "GET native/get-referral.php" to ::referral,
        "GET native/get-agent.php" to ::agent,
        "GET native/support-api.php" to ::supportGet,
        "POST native/support-api.php" to ::supportPost,
    )
}
