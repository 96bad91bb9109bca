/*
 * Exercises the DTO-to-domain mappers with hand-built DTOs and checks the derived display text and
 * flags rather than plain copies. Numeric fields are given as JsonPrimitive, sometimes as numbers
 * and sometimes as strings, so each test also shows the mappers read either form. Bets are mapped
 * for a current user id of 7, which decides incoming versus outgoing. Other tests cover challenge
 * affordability, wallet fallbacks, live match state, smart-bet history and fixtures, notification
 * payloads and video links.
 */
package com.solrador.data.mapper

import com.solrador.data.remote.dto.ChallengeDto
import com.solrador.data.remote.dto.LiveMatchDto
import com.solrador.data.remote.dto.NotificationDto
import com.solrador.data.remote.dto.PublicChallengeDto
import com.solrador.data.remote.dto.ScFixtureDto
import com.solrador.data.remote.dto.ScHistoryItemDto
import com.solrador.data.remote.dto.TvVideoDto
import com.solrador.data.remote.dto.UserBetDto
import com.solrador.data.remote.dto.WalletDataDto
import com.solrador.domain.model.BetCategory
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class MappersTest {
    /**
     * Builds a bet mapped for user 7 with a stake of "50" as a string and winnings of 95 as a
     * number. Each test then varies only the status, the outcome and the two user ids.
     */
    private fun bet(status: String, outcome: String? = null, user1: Int? = null, user2: Int? = null) = UserBetDto(
        betStatus = status, myOutcome = outcome, myAmount = JsonPrimitive("50"), myWinnings = JsonPrimitive(95),
        user1Id = user1, user2Id = user2,
    ).toDomain(currentUserId = 7)

    @Test fun settledWinShowsWinningsWithAPlus() {
        val b = bet("settled", "win")
        assertEquals(BetCategory.SETTLED, b.category)
        assertEquals("Won", b.statusLabel)
        // The winnings of 95 are shown with two decimals and a plus sign.
        assertEquals("+95.00 FC", b.amountDeltaText)
    }

    /**
     * A loss shows the stake of 50, not the winnings, with a minus sign.
     */
    @Test fun settledLossShowsTheStakeWithAMinus() = assertEquals("-50.00 FC", bet("settled", "loss").amountDeltaText)

    @Test fun pendingBetAimedAtMeIsIncoming() {
        // A pending bet whose user2 is the current user 7 is incoming. The next line shows that
        // when user1 is also 7 the bet is outgoing, so being user1 takes precedence.
        assertEquals(BetCategory.INCOMING, bet("pending", user1 = 3, user2 = 7).category)
        assertEquals(BetCategory.OUTGOING, bet("pending", user1 = 7, user2 = 7).category)
    }

    @Test fun openChallengeAffordabilityReadsZeroAndFalseAsNo() {
        // The string "0" and the boolean false both read as no, and a DTO that gives no value
        // defaults to affordable.
        assertFalse(PublicChallengeDto(canAfford = JsonPrimitive("0")).toDomain().canAfford)
        assertFalse(PublicChallengeDto(canAfford = JsonPrimitive(false)).toDomain().canAfford)
        assertTrue(PublicChallengeDto().toDomain().canAfford)
    }

    @Test fun walletAvailableFallsBackToBalanceOnlyWhenAbsent() {
        // With available absent, the balance of 50 is used instead. An explicit "0" is kept as 0
        // and is not replaced by the balance.
        assertEquals(50.0, WalletDataDto(balance = JsonPrimitive("50")).toDomain().available, 0.0)
        assertEquals(0.0, WalletDataDto(balance = JsonPrimitive("50"), available = JsonPrimitive("0")).toDomain().available, 0.0)
    }

    @Test fun challengeJoinsStatusAndBetCountAndFallsBackToTheRawPool() {
        val c = ChallengeDto(status = "open", totalBets = JsonPrimitive("12"), totalPool = JsonPrimitive("1500.00")).toDomain()
        // The status "open" is capitalised and joined to the string count "12" with a middle dot.
        assertEquals("Open · 12 Bets Placed", c.betsInfo)
        // The pool "1500.00" is shown with a thousands separator and without decimals.
        assertEquals("1,500 FC", c.prizePool)
    }

    @Test fun liveMatchIsLiveUnlessFinishedOrNotStarted() {
        // Status "ft" counts as finished and so is not live. The next DTO has no status but a
        // minute of 67, and it is live with the status text "67'".
        assertFalse(LiveMatchDto(status = "ft").toDomain().live)
        val live = LiveMatchDto(gh = JsonPrimitive("2"), min = JsonPrimitive(67)).toDomain()
        assertTrue(live.live)
        assertEquals("67'", live.status)
        // The home goals arrive as the string "2" and are read as the integer 2.
        assertEquals(2, live.scoreHome)
    }

    @Test fun smartHistoryDerivesWonFromPickAndOutcome() {
        val h = ScHistoryItemDto(
            homeTeam = "A", awayTeam = "B", resultOutcome = "HOME", myPick = "home", status = "settled",
            homeScore = JsonPrimitive(2), awayScore = JsonPrimitive("1"), stake = JsonPrimitive("50"),
        ).toDomain()
        // The pick "home" matches the outcome "HOME" regardless of case, so the settled bet reads
        // as won.
        assertEquals("Won", h.status)
        // The scores 2 and "1" are joined with a spaced dash, whether each arrives as a number or
        // a string.
        assertEquals("2 - 1", h.score)
        assertEquals("50 FC", h.amount)
    }

    @Test fun smartFixtureProbabilitiesBecomeWholePercents() {
        val f = ScFixtureDto(probHome = JsonPrimitive(0.62), probAway = JsonPrimitive("45.0")).toDomain()
        // 0.62 is treated as a fraction and becomes 62, while "45.0" is already a percentage and
        // becomes 45.
        assertEquals(62, f.probHome)
        assertEquals(45, f.probAway)
    }

    @Test fun notificationTakesItsRouteLogosAndContextFromThePayload() {
        val n = NotificationDto(type = "duel_challenge", data = buildJsonObject {
            put("team_a", "A"); put("team_b", "B"); put("stake", "50"); put("logo_a", "la"); put("logo_b", "lb")
        }).toDomain()
        // The type "duel_challenge" routes to duels. The payload keys logo_a and logo_b become the
        // two images, and the teams plus the stake form the subtitle.
        assertEquals("duels", n.route)
        assertEquals("la", n.imageUrl)
        assertEquals("lb", n.imageUrlB)
        assertEquals("A vs B · 50 FC", n.subtitle)
    }

    @Test fun tvVideoBuildsTheWatchUrlFromItsId() {
        val t = TvVideoDto(title = "t", youtubeId = "abc", isEmbeddable = 0).toDomain()
        // The id "abc" is appended to the YouTube watch URL, isEmbeddable 0 reads as false, and a
        // video without an id gets a null URL.
        assertEquals("https://www.youtube.com/watch?v=abc", t.youtubeUrl)
        assertFalse(t.isEmbeddable)
        assertNull(TvVideoDto().toDomain().youtubeUrl)
    }
}
