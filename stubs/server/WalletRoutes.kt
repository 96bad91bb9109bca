// Part of the stand-in of the app's backend (see StandInServer.kt): the wallet endpoints of WalletApi and
// TransferApi. Balance and transactions, deposits with their proof, withdrawal accounts and requests, the
// transfer PIN with its recovery, and transfers between members, answered from WalletStandIn and the request.
// The PIN, KYC, balance, hold and review checks are enforced here as the app expects them.
package stubs.server

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.WeakHashMap

/** One row of a member's wallet ledger; amount is the magnitude, the type tells its direction. */
class WalletEntry(
    val id: Int, val userId: Int, val type: String, val amount: Double, val description: String,
    val createdAt: String, val referenceId: Int? = null, val referenceType: String? = null,
)

class Deposit(
    val id: Int, val userId: Int, val amountCurrency: Double, val currency: String, val amountFc: Double,
    val methodName: String, val proofName: String, val proofSize: Int, val createdAt: String,
) { var status = "pending" }

class Withdrawal(
    val id: Int, val userId: Int, val reference: String, val amountFc: Double, val amountCurrency: Double,
    val currency: String, val methodName: String, val details: Map<String, String>, val createdAt: String,
) { var status = "pending" }

class WithdrawalAccount(val id: Int, val userId: Int, var methodId: Int, var label: String, var details: Map<String, String>, var isDefault: Boolean)

class Transfer(
    val id: String, val fromId: Int, val toId: Int, val amount: Double, val note: String,
    val heldForReview: Boolean, val createdAt: String,
) {
    /** "completed", "pending" (held for review) or "cancelled". */
    var status = if (heldForReview) "pending" else "completed"
}

/** A member's transfer PIN: wrong tries lock it for a while; a reset by recovery holds withdrawals. */
class TransferPin(var pin: String? = null) {
    var failures = 0
    var lockedUntil = 0L
    var withdrawalHoldUntil = 0L
}

class PinRecovery(val token: String, val userId: Int, val code: String, val expiresAt: Long)

/** The wallet area's state of one stand-in server, with the operator's catalogue from seed.json. */
class WalletStandIn(private val server: StandInServer) {
    private val state get() = server.state
    private val seed = server.state.seed
    val paymentMethods: List<JsonObject> = seed["wallet_payment_methods"]!!.jsonArray.map { it.jsonObject }
    val withdrawalMethods: List<JsonObject> = seed["wallet_withdrawal_methods"]!!.jsonArray.map { it.jsonObject }
    val banks: List<String> = seed["wallet_banks"]!!.jsonArray.map { it.jsonPrimitive.content }
    private val rules = seed["wallet_rules"]!!.jsonObject
    private fun rule(key: String): Double = rules[key]!!.jsonPrimitive.content.toDouble()

    val entries = mutableListOf<WalletEntry>()
    val deposits = mutableListOf<Deposit>()
    val withdrawals = mutableListOf<Withdrawal>()
    val accounts = mutableListOf<WithdrawalAccount>()
    val transfers = mutableListOf<Transfer>()
    val pins = mutableMapOf<Int, TransferPin>()
    val recoveries = mutableMapOf<String, PinRecovery>()
    private var lastId = 0
    private fun nextId() = ++lastId

    fun now(): Long = System.currentTimeMillis()
    fun time(millis: Long = now()): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(millis))

    fun pin(u: User): TransferPin = pins.getOrPut(u.id) { TransferPin() }

    fun record(u: User, type: String, amount: Double, description: String, refId: Int? = null, refType: String? = null) {
        entries += WalletEntry(nextId(), u.id, type, amount, description, time(), refId, refType)
    }

    /** Money of the member held for review or on its way out: held transfers and pending withdrawals. */
    fun pending(u: User): Double =
        transfers.filter { it.fromId == u.id && it.status == "pending" }.sumOf { it.amount } +
            withdrawals.filter { it.userId == u.id && it.status == "pending" }.sumOf { it.amountFc }

    /** The ledger newest first, then the rows of the member's bets (stake, win, loss, refund), per bet. */
    fun ledger(u: User): List<JsonObject> {
        val own = entries.filter { it.userId == u.id }.sortedByDescending { it.id }.map {
            txJson(it.id, it.type, it.amount, it.description, it.createdAt, it.referenceId, it.referenceType)
        }
        val bets = state.bets.filter { it.userId == u.id }.sortedByDescending { it.id }.flatMap { b ->
            val match = "${b.teamA} vs ${b.teamB}"
            listOfNotNull(
                txJson(BET_ROWS + b.id * 3, "bet", b.amount, "Bet: $match", b.createdAt, b.id, "bet"),
                when (b.outcome) {
                    "win" -> txJson(BET_ROWS + b.id * 3 + 1, "win", b.winnings, "Won: $match", b.createdAt, b.id, "bet")
                    "loss" -> txJson(BET_ROWS + b.id * 3 + 1, "bet_loss", 0.0, "Lost: $match", b.createdAt, b.id, "bet")
                    "draw" -> txJson(BET_ROWS + b.id * 3 + 1, "refund", b.winnings, "Refund: $match", b.createdAt, b.id, "bet")
                    "refunded" -> txJson(BET_ROWS + b.id * 3 + 1, "refund", b.amount, "Cancelled, refunded: $match", b.createdAt, b.id, "bet")
                    else -> null
                },
            )
        }
        return own + bets
    }

    private fun txJson(id: Int, type: String, amount: Double, description: String, createdAt: String, refId: Int?, refType: String?) =
        obj("transaction_id" to id, "type" to type, "amount" to money(amount), "description" to description,
            "created_at" to createdAt, "reference_id" to refId, "reference_type" to refType)

    // ── PIN ────────────────────────────────────────────────────────────────

    fun pinStatus(u: User): JsonObject {
        val p = pin(u)
        val hold = p.withdrawalHoldUntil.takeIf { it > now() }?.let {
            obj("active" to true, "expires_at" to time(it), "minutes_remaining" to ((it - now()) / 60_000).toInt())
        }
        return obj("pin_set" to (p.pin != null), "locked" to (p.lockedUntil > now()), "withdrawal_hold" to hold)
    }

    /** Checks the PIN that authorises a transfer or withdrawal; wrong tries count towards a lock. */
    fun checkPin(u: User, given: String?) {
        val p = pin(u)
        if (p.pin == null) throw fail(400, "Please set a PIN first")
        if (p.lockedUntil > now()) throw fail(423, "PIN locked from too many tries. Try again later.")
        if (given.isNullOrBlank()) throw fail(400, "Enter your transfer PIN")
        if (given != p.pin) {
            p.failures++
            val left = rule("pin_max_tries").toInt() - p.failures
            if (left <= 0) {
                p.failures = 0
                p.lockedUntil = now() + (rule("pin_lock_minutes") * 60_000).toLong()
                throw fail(423, "PIN locked from too many tries. Try again later.")
            }
            throw fail(400, "Incorrect PIN. $left ${if (left == 1) "try" else "tries"} left.")
        }
        p.failures = 0
    }

    fun setPin(u: User, newPin: String, currentPin: String?) {
        if (!newPin.matches(Regex("\\d{4}"))) throw fail(422, "PIN must be 4 digits", mapOf("pin" to "PIN must be 4 digits"))
        val p = pin(u)
        if (p.pin != null) {
            if (currentPin.isNullOrBlank()) throw fail(422, "Enter your current PIN", mapOf("current_pin" to "Enter your current PIN"))
            checkPin(u, currentPin)
        }
        p.pin = newPin
    }

    // ── Transfers ──────────────────────────────────────────────────────────

    /** Sends money from one member to another; at or above the review threshold it is held in escrow. */
    fun send(from: User, recipient: String, amount: Double, note: String, pin: String?): Transfer {
        val to = state.userByLogin(recipient) ?: throw fail(404, "Recipient not found")
        if (to.id == from.id) throw fail(422, "You can't send to yourself", mapOf("recipient" to "You can't send to yourself"))
        if (amount <= 0) throw fail(422, "Enter an amount", mapOf("amount" to "Enter an amount"))
        if (note.length > 200) throw fail(422, "Note is too long (200 characters at most)", mapOf("note" to "Note is too long (200 characters at most)"))
        checkPin(from, pin)
        if (amount > from.balance) throw fail(400, "Insufficient balance")
        val t = Transfer("TR-%06d".format(transfers.size + 1), from.id, to.id, amount, note, amount >= rule("transfer_review_threshold"), time())
        transfers += t
        from.balance -= amount
        if (t.heldForReview) {
            record(from, "transfer_out", amount, "Transfer to ${to.username} (held for review)")
        } else {
            to.balance += amount
            record(from, "transfer_out", amount, "Transfer to ${to.username}")
            record(to, "transfer_in", amount, "Transfer from ${from.username}")
        }
        return t
    }

    fun cancel(u: User, transferId: String): Transfer {
        val t = transfers.firstOrNull { it.id == transferId && it.fromId == u.id } ?: throw fail(404, "Transfer not found")
        if (t.status != "pending") throw fail(409, "Only a transfer awaiting review can be cancelled")
        t.status = "cancelled"
        u.balance += t.amount
        record(u, "transfer_in", t.amount, "Cancelled transfer to ${state.user(t.toId).username} (refund)")
        return t
    }

    companion object {
        private const val BET_ROWS = 1_000_000
        fun money(v: Double) = "%.2f".format(Locale.US, v)
    }
}

private val walletStandIns: MutableMap<StandInServer, WalletStandIn> = Collections.synchronizedMap(WeakHashMap())

/** The wallet area's state of this server, for tests to set up and check. */
val StandInServer.wallet: WalletStandIn get() = walletStandIns.getValue(this)

internal fun walletRoutes(server: StandInServer): Map<String, (Req) -> JsonObject> {
    val w = WalletStandIn(server).also { walletStandIns[server] = it }
    val state = server.state

    fun double(r: Req, key: String): Double? = r.str(key)?.toDoubleOrNull()
    fun details(r: Req, key: String): Map<String, String> =
        (r.body[key] as? JsonObject)?.mapValues { (it.value as? JsonPrimitive)?.contentOrNull.orEmpty() } ?: emptyMap()
    fun method(id: Int?): JsonObject? = w.withdrawalMethods.firstOrNull { it["id"]?.jsonPrimitive?.intOrNull == id }
    fun requiredFields(m: JsonObject, details: Map<String, String>) {
        m["required_fields"]!!.jsonObject.forEach { (key, f) ->
            val field = f.jsonObject
            if (field["required"]?.jsonPrimitive?.content == "true" && details[key].isNullOrBlank()) {
                val msg = "${field["label"]?.jsonPrimitive?.content ?: key} is required"
                throw fail(422, msg, mapOf(key to msg))
            }
        }
    }
    fun accountJson(a: WithdrawalAccount) = obj(
        "account_id" to a.id, "withdrawal_method_id" to a.methodId, "label" to a.label, "details" to a.details, "is_default" to a.isDefault,
    )

    return mapOf(
        "GET native/get-wallet.php" to { r ->
            val u = server.authed(r)
            ok(obj(
                "balance" to WalletStandIn.money(u.balance), "available_balance" to WalletStandIn.money(u.balance),
                "pending_amount" to WalletStandIn.money(w.pending(u)), "bonus_balance" to WalletStandIn.money(u.bonusBalance),
                "kyc_status" to u.kycStatus, "transactions" to w.ledger(u),
            ))
        },
        "GET native/get-payment-methods.php" to { r -> server.authed(r); ok(obj("payment_methods" to w.paymentMethods)) },
        "POST native/submit-credit-purchase.php" to { r ->
            val u = server.authed(r)
            val amount = double(r, "amount_currency") ?: 0.0
            val cur = state.currency(r.str("currency"))
            val m = w.paymentMethods.firstOrNull { it["id"]?.jsonPrimitive?.intOrNull == r.int("payment_method") }
            val proof = r.body["proof_image"] as? JsonObject
            val errors = buildMap {
                if (amount <= 0) put("amount_currency", "Enter an amount")
                if (cur == null) put("currency", "Pick a currency")
                if (m == null) put("payment_method", "Pick a payment method")
                if (proof == null || proof["size"]!!.jsonPrimitive.content.toInt() == 0) put("proof_image", "Attach a payment proof")
            }
            if (errors.isNotEmpty()) throw fail(422, errors.values.first(), errors)
            val rate = cur!!["exchange_rate"]!!.jsonPrimitive.content.toDouble()
            val d = Deposit(
                w.deposits.size + 1, u.id, amount, cur["code"]!!.jsonPrimitive.content, amount / rate,
                m!!["name"]!!.jsonPrimitive.content, proof!!["filename"]!!.jsonPrimitive.content,
                proof["size"]!!.jsonPrimitive.content.toInt(), w.time(),
            )
            w.deposits += d
            ok(obj("transaction_id" to d.id))
        },
        "GET native/get-credit-history.php" to { r ->
            val u = server.authed(r)
            ok(obj("deposits" to w.deposits.filter { it.userId == u.id }.sortedByDescending { it.id }.map {
                obj("deposit_id" to it.id, "amount_fancoins" to WalletStandIn.money(it.amountFc),
                    "amount_currency" to WalletStandIn.money(it.amountCurrency), "currency_code" to it.currency,
                    "method_name" to it.methodName, "status" to it.status, "created_at" to it.createdAt)
            }))
        },
        "GET native/get-withdrawal-methods.php" to { r -> server.authed(r); ok(obj("methods" to w.withdrawalMethods)) },
        "GET native/get-banks.php" to { r -> server.authed(r); ok(obj("banks" to w.banks)) },
        "GET native/list-withdrawal-accounts.php" to { r ->
            val u = server.authed(r)
            ok(obj("accounts" to w.accounts.filter { it.userId == u.id }.map(::accountJson)))
        },
        "POST native/save-withdrawal-account.php" to { r ->
            val u = server.authed(r)
            val m = method(r.int("withdrawal_method_id")) ?: throw fail(422, "Pick a withdrawal method", mapOf("withdrawal_method_id" to "Pick a withdrawal method"))
            val details = details(r, "details")
            requiredFields(m, details)
            val mine = w.accounts.filter { it.userId == u.id }
            val id = r.int("account_id")
            val a = if (id != null) mine.firstOrNull { it.id == id } ?: throw fail(404, "Account not found")
            else WithdrawalAccount((w.accounts.maxOfOrNull { it.id } ?: 0) + 1, u.id, 0, "", emptyMap(), false).also { w.accounts += it }
            a.methodId = m["id"]!!.jsonPrimitive.content.toInt()
            a.label = r.str("label")?.trim()?.ifBlank { null } ?: m["name"]!!.jsonPrimitive.content
            a.details = details
            if (r.bool("is_default") || mine.none { it.isDefault && it !== a }) {
                w.accounts.filter { it.userId == u.id }.forEach { it.isDefault = it === a }
            }
            ok(obj("account_id" to a.id, "saved" to true))
        },
        "POST native/delete-withdrawal-account.php" to { r ->
            val u = server.authed(r)
            val a = w.accounts.firstOrNull { it.id == r.int("account_id") && it.userId == u.id } ?: throw fail(404, "Account not found")
            w.accounts.remove(a)
            if (a.isDefault) w.accounts.firstOrNull { it.userId == u.id }?.isDefault = true
            ok(obj("deleted" to true))
        },
        "POST native/set-default-withdrawal-account.php" to { r ->
            val u = server.authed(r)
            val a = w.accounts.firstOrNull { it.id == r.int("account_id") && it.userId == u.id } ?: throw fail(404, "Account not found")
            w.accounts.filter { it.userId == u.id }.forEach { it.isDefault = it === a }
            ok(obj("ok" to true))
        },
        "POST native/submit-withdrawal-request.php" to { r ->
            val u = server.authed(r)
            if (!u.kycStatus.equals("approved", true)) throw fail(403, "Identity verification required to withdraw.")
            w.pin(u).withdrawalHoldUntil.takeIf { it > w.now() }?.let {
                throw fail(403, "Withdrawals are protected after your PIN reset until ${w.time(it)}.")
            }
            val m = method(r.int("withdrawal_method_id")) ?: throw fail(422, "Pick a withdrawal method", mapOf("withdrawal_method_id" to "Pick a withdrawal method"))
            val details = details(r, "withdrawal_details")
            requiredFields(m, details)
            val amount = double(r, "amount_fancoins") ?: 0.0
            val min = m["min_amount"]!!.jsonPrimitive.content.toDouble()
            val max = m["max_amount"]!!.jsonPrimitive.content.toDouble()
            when {
                amount <= 0 -> throw fail(422, "Enter an amount", mapOf("amount_fancoins" to "Enter an amount"))
                amount < min -> throw fail(422, "The minimum for this method is ${WalletStandIn.money(min)} FC", mapOf("amount_fancoins" to "The minimum for this method is ${WalletStandIn.money(min)} FC"))
                amount > max -> throw fail(422, "The maximum for this method is ${WalletStandIn.money(max)} FC", mapOf("amount_fancoins" to "The maximum for this method is ${WalletStandIn.money(max)} FC"))
            }
            w.checkPin(u, r.str("transfer_pin"))
            if (amount > u.balance) throw fail(400, "Insufficient balance")
            val cur = state.currency(u.currency) ?: state.currencies.first()
            val id = w.withdrawals.size + 1
            val wd = Withdrawal(
                id, u.id, "WD-%06d".format(id), amount, amount * cur["exchange_rate"]!!.jsonPrimitive.content.toDouble(),
                cur["code"]!!.jsonPrimitive.content, m["name"]!!.jsonPrimitive.content, details, w.time(),
            )
            w.withdrawals += wd
            u.balance -= amount
            w.record(u, "withdrawal", amount, "Withdrawal ${wd.reference} (${wd.methodName})")
            ok(obj(
                "reference_number" to wd.reference, "amount_currency" to WalletStandIn.money(wd.amountCurrency),
                "currency_code" to wd.currency, "amount_fancoins" to WalletStandIn.money(amount), "status" to wd.status,
                "method_name" to wd.methodName, "estimated_processing_time" to m["processing_time"]?.jsonPrimitive?.content,
            ))
        },
        "GET native/get-withdrawal-history.php" to { r ->
            val u = server.authed(r)
            ok(obj("withdrawals" to w.withdrawals.filter { it.userId == u.id }.sortedByDescending { it.id }.map {
                obj("withdrawal_id" to it.id, "reference_number" to it.reference, "amount_fancoins" to WalletStandIn.money(it.amountFc),
                    "amount_currency" to WalletStandIn.money(it.amountCurrency), "currency_code" to it.currency,
                    "method_name" to it.methodName, "status" to it.status, "created_at" to it.createdAt)
            }))
        },
        "GET native/set-transfer-pin.php" to { r ->
            val u = server.authed(r)
            if (r.str("action") != "status") throw fail(400, "Unsupported action: ${r.str("action")}")
            ok(w.pinStatus(u))
        },
        "POST native/set-transfer-pin.php" to { r ->
            val u = server.authed(r)
            w.setPin(u, r.str("pin").orEmpty(), r.str("current_pin"))
            ok(w.pinStatus(u))
        },
        "POST native/recover-transfer-pin.php" to { r ->
            val u = server.authed(r)
            when (r.str("action")) {
                "start" -> {
                    if (!state.passwordMatches(u, r.str("password").orEmpty())) throw fail(400, "Incorrect password")
                    val rec = PinRecovery(StandInState.randomToken(16), u.id, StandInState.randomCode(), w.now() + 15 * 60_000)
                    w.recoveries[rec.token] = rec
                    state.mails += Mail(u.email, "pin_recovery", rec.code)
                    ok(obj("challenge_token" to rec.token, "method" to "email",
                        "destination_hint" to u.email.replace(Regex("(?<=^.)[^@]*"), "***"), "expires_at" to w.time(rec.expiresAt)))
                }
                "complete" -> {
                    val rec = w.recoveries[r.str("challenge_token").orEmpty()]?.takeIf { it.userId == u.id && it.expiresAt > w.now() }
                        ?: throw fail(400, "This reset has expired, please start again")
                    if (rec.code != r.str("code")?.trim()) throw fail(400, "Invalid recovery code")
                    val newPin = r.str("pin").orEmpty()
                    if (!newPin.matches(Regex("\\d{4}"))) throw fail(422, "PIN must be 4 digits", mapOf("pin" to "PIN must be 4 digits"))
                    if (newPin != r.str("confirm_pin")) throw fail(422, "PINs don't match", mapOf("confirm_pin" to "PINs don't match"))
                    w.recoveries.remove(rec.token)
                    val hours = 24
                    w.pin(u).apply { pin = newPin; failures = 0; lockedUntil = 0; withdrawalHoldUntil = w.now() + hours * 3_600_000L }
                    ok(obj("pin_set" to true, "withdrawal_hold_until" to w.time(w.pin(u).withdrawalHoldUntil), "withdrawal_hold_hours" to hours))
                }
                else -> throw fail(400, "Unsupported action: ${r.str("action")}")
            }
        },
        "GET native/get-pending-transfers.php" to { r ->
            val u = server.authed(r)
            val mine = w.transfers.filter { it.fromId == u.id }.reversed()
            ok(obj("count" to mine.size, "transfers" to mine.map {
                obj("transfer_id" to it.id, "to_username" to state.user(it.toId).username, "amount" to WalletStandIn.money(it.amount),
                    "note" to it.note, "status" to it.status, "requires_admin_review" to if (it.heldForReview) 1 else 0,
                    "reviewed_by_admin_id" to null, "reviewed_at" to null, "created_at" to it.createdAt)
            }))
        },
        "POST native/transfer-money.php" to { r ->
            val u = server.authed(r)
            val t = w.send(u, r.str("recipient").orEmpty().trim(), double(r, "amount") ?: 0.0, r.str("note").orEmpty(), r.str("transfer_pin"))
            ok(obj(
                "transfer_id" to t.id, "pending_review" to t.heldForReview, "requires_admin_review" to t.heldForReview,
                "sender_new_balance" to WalletStandIn.money(u.balance),
                "receiver_new_balance" to if (t.heldForReview) null else WalletStandIn.money(state.user(t.toId).balance),
            ))
        },
        "POST native/cancel-pending-transfer.php" to { r ->
            val u = server.authed(r)
            val t = w.cancel(u, r.str("transfer_id").orEmpty())
            ok(obj("transfer_id" to t.id, "status" to t.status, "sender_new_balance" to WalletStandIn.money(u.balance)))
        },
    )
}
