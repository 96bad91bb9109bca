/*
 * Turns network DTOs for bet stats, payments, withdrawals, wallet, chat and friends into domain
 * models. Loosely typed JSON numbers go through asStr and asDouble, which read a primitive's text
 * and fall back to 0.0 when it is absent or not numeric. Chat messages of the share types carry
 * JSON in their content, which is decoded into bet or game cards. A decode failure drops only the
 * card, not the message.
 */
package com.solrador.data.mapper

import com.solrador.data.remote.dto.BetShareJson
import com.solrador.data.remote.dto.BetStatsDto
import com.solrador.data.remote.dto.ConversationDto
import com.solrador.data.remote.dto.CreditHistoryDto
import com.solrador.data.remote.dto.CurrencyDto
import com.solrador.data.remote.dto.FriendDto
import com.solrador.data.remote.dto.GameShareJson
import com.solrador.data.remote.dto.MessageDto
import com.solrador.data.remote.dto.PaymentMethodDto
import com.solrador.data.remote.dto.WalletDataDto
import com.solrador.data.remote.dto.WalletTxDto
import com.solrador.data.remote.dto.WithdrawalAccountDto
import com.solrador.data.remote.dto.WithdrawalFieldDto
import com.solrador.data.remote.dto.WithdrawalHistoryDto
import com.solrador.data.remote.dto.WithdrawalMethodDto
import com.solrador.domain.model.BetShare
import com.solrador.domain.model.BetStats
import com.solrador.domain.model.ChatMessage
import com.solrador.domain.model.Conversation
import com.solrador.domain.model.Currency
import com.solrador.domain.model.DepositHistoryItem
import com.solrador.domain.model.Friend
import com.solrador.domain.model.GameShare
import com.solrador.domain.model.PaymentMethod
import com.solrador.domain.model.SavedWithdrawalAccount
import com.solrador.domain.model.WalletSummary
import com.solrador.domain.model.WalletTx
import com.solrador.domain.model.WithdrawalField
import com.solrador.domain.model.WithdrawalHistoryItem
import com.solrador.domain.model.WithdrawalMethod
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

// ─── User Extended ────────────────────────────────────────────────────────────

private val shareJson = Json { ignoreUnknownKeys = true; isLenient = true }

/** Content of a JSON primitive (string or number); null for anything else. */
fun JsonElement?.asStr(): String? = (this as? JsonPrimitive)?.contentOrNull

/**
 * Parses the primitive's text: "12.5" or 12.5 give 12.5, while null, JsonNull, an object or "abc"
 * all give 0.0, so callers never get null.
 */
fun JsonElement?.asDouble(): Double = asStr()?.toDoubleOrNull() ?: 0.0

/** Call form of [JsonElement.asStr], as the game and transfer mappers use it. */
@JvmName("asStrOf")
fun asStr(e: JsonElement?): String? = e.asStr()

/** Call form of [JsonElement.asDouble]. */
@JvmName("asDoubleOf")
fun asDouble(e: JsonElement?): Double = e.asDouble()

/**
 * Counts and win rate pass through unchanged; profit and wagered totals stay as text and default
 * to "0".
 */
fun BetStatsDto.toDomain() = BetStats(
    total = totalBets,
    won = wonBets,
    lost = lostBets,
    pending = pendingBets,
    draws = drawBets,
    winRate = winRate,
    netProfit = netProfit ?: "0",
    totalWagered = totalWagered ?: "0"
)

// ─── Payment ──────────────────────────────────────────────────────────────────

fun CurrencyDto.toDomain() = Currency(
    code = code ?: "",
    name = name ?: code ?: "",
    symbol = symbol ?: "",
    rate = exchangeRate.asDouble().let { if (it != 0.0) it else 1.0 }
)

/**
 * A missing name shows as "Method", and the other text fields default to empty strings.
 */
fun PaymentMethodDto.toDomain() = PaymentMethod(
    id = id,
    name = name ?: "Method",
    type = type ?: "",
    instructions = instructions ?: "",
    detailsText = detailsText ?: ""
)

/**
 * Absent limits read as 0.0. Each required-field entry becomes a WithdrawalField named by its map
 * key, which also serves as the label when none is given; type defaults to "text".
 */
fun WithdrawalMethodDto.toDomain() = WithdrawalMethod(
    id = id,
    name = name ?: "Method",
    processingTime = processingTime ?: "",
    minAmount = minAmount.asDouble(),
    maxAmount = maxAmount.asDouble(),
    fields = requiredFields.map { (key, v: WithdrawalFieldDto) ->
        WithdrawalField(key, v.label ?: key, v.type ?: "text", v.required, v.options)
    }
)

/**
 * Amounts parse through asDouble, and a missing status reads as "pending".
 */
fun WithdrawalHistoryDto.toDomain() = WithdrawalHistoryItem(
    id = id,
    reference = reference ?: "",
    amountFc = amountFc.asDouble(),
    amountCurrency = amountCurrency.asDouble(),
    currency = currency ?: "",
    method = method ?: "",
    status = status ?: "pending",
    createdAt = createdAt ?: ""
)

// ─── Wallet ───────────────────────────────────────────────────────────────────

fun WalletTxDto.toDomain() = WalletTx(
    id = id,
    type = type ?: "",
    amount = amount?.asStr() ?: "0",
    description = description ?: "",
    createdAt = createdAt ?: "",
    referenceId = referenceId,
    referenceType = referenceType
)

/**
 * When available is missing or non-numeric it falls back to the parsed balance rather than 0.0:
 * balance "150" with no available gives 150.0 for both.
 */
fun WalletDataDto.toDomain() = WalletSummary(
    balance = balance.asDouble(),
    available = available?.asStr()?.toDoubleOrNull() ?: balance.asDouble(),
    pending = pending.asDouble(),
    bonusBalance = bonusBalance.asDouble(),
    kycStatus = kycStatus ?: "",
    transactions = transactions.map { it.toDomain() }
)

/**
 * Fields pass through unchanged except the label, which defaults to an empty string.
 */
fun WithdrawalAccountDto.toDomain() = SavedWithdrawalAccount(
    id = id,
    methodId = methodId,
    label = label ?: "",
    details = details,
    isDefault = isDefault
)

// ─── Chat ─────────────────────────────────────────────────────────────────────

fun ConversationDto.toDomain() = Conversation(
    id = id,
    otherId = otherId,
    otherName = otherName ?: otherUsername ?: "User",
    otherLogo = otherLogo,
    lastMsg = lastMsg,
    lastTime = lastTime,
    unread = unread
)

/** Decode a bet/game share card out of its JSON content; plain messages unchanged. */
fun MessageDto.toDomain(): ChatMessage {
    // A missing type is treated as "text", and that defaulted value drives both share checks and
    // the result.
    val type = messageType ?: "text"
    val c = content
    // A bet card is decoded only for "challenge_share" with non-blank content. runCatching turns
    // malformed JSON into a null card instead of an exception, so the message still shows its
    // plain content.
    val bet = if (type == "challenge_share" && !c.isNullOrBlank()) {
        runCatching {
            // shareJson skips unknown keys and reads lenient JSON, so extra server fields do not
            // break decoding.
            val s = shareJson.decodeFromString<BetShareJson>(c)
            // Team names default to "Team A" and "Team B", and the sender's choice becomes pick.
            BetShare(
                challengeId = s.challengeId,
                betId = s.betId,
                teamA = s.teamA ?: "Team A", teamB = s.teamB ?: "Team B",
                teamALogo = s.teamALogo, teamBLogo = s.teamBLogo,
                odds = s.odds, stake = s.stake, status = s.status, pick = s.choice
            )
        }.getOrNull()
    } else null
    val game = if (type == "game_share" && !c.isNullOrBlank()) {
        runCatching {
            val s = shareJson.decodeFromString<GameShareJson>(c)
            // Normalises the game key, so " Chess " becomes "chess".
            val key = s.game?.trim()?.lowercase().orEmpty()
            // The card needs both a game key and a join code, otherwise it is null. The label
            // falls back to the capitalised key ("chess" gives "Chess"), and a blank stake becomes
            // null.
            if (key.isBlank() || s.code.isNullOrBlank()) null
            else GameShare(
                game = key,
                label = s.label?.takeIf { it.isNotBlank() }
                    ?: key.replaceFirstChar { it.uppercase() },
                code = s.code,
                stake = s.stake?.takeIf { it.isNotBlank() },
                inviterName = s.inviterName
            )
        }.getOrNull()
    } else null
    // Content stays the raw text, so share messages keep their JSON next to the decoded card.
    return ChatMessage(
        id = id,
        senderId = senderId,
        content = content ?: "",
        createdAt = createdAt ?: "",
        type = type,
        bet = bet,
        game = game,
        senderLogo = senderLogo
    )
}

/**
 * Uses the same defaults as withdrawal history but has no reference; a missing status reads as
 * "pending".
 */
fun CreditHistoryDto.toDomain() = DepositHistoryItem(
    id = id,
    amountFc = amountFc.asDouble(),
    amountCurrency = amountCurrency.asDouble(),
    currency = currency ?: "",
    method = method ?: "",
    status = status ?: "pending",
    createdAt = createdAt ?: ""
)

/**
 * Username defaults to an empty string, while full name and logo stay nullable.
 */
fun FriendDto.toDomain() = Friend(userId, username ?: "", fullName, teamLogo)
