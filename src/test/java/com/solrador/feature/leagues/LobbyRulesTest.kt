/*
 * Tests two pure lobby helpers. splitLobbyDateTime turns a timestamp, with a space or a T between
 * date and time, into a day-month label and an hour-minute label, and lobbyFilter keeps the cards
 * of one type or, for "all", every card.
 */
package com.solrador.feature.leagues

import com.solrador.domain.model.LobbyCard
import org.junit.Assert.assertEquals
import org.junit.Test

class LobbyRulesTest {

    /**
     * Only the type matters to the filter, so the title repeats it and every optional field is
     * null.
     */
    private fun card(type: String) = LobbyCard(
        type = type, title = type, home = null, away = null,
        homeLogo = null, awayLogo = null, badge = null, stake = null,
    )

    @Test fun splitsSpaceSeparatedDateTimeIntoDayMonthAndHourMinute() {
        assertEquals("15 Jun" to "21:00", splitLobbyDateTime("2026-06-15 21:00:00.000"))
    }

    @Test fun isoFormWithTAndZoneSplitsTheSameWay() {
        assertEquals("03 Dec" to "09:30", splitLobbyDateTime("2026-12-03T09:30:00Z"))
    }

    @Test fun nullOrBlankGivesNoParts() {
        assertEquals(null to null, splitLobbyDateTime(null))
        assertEquals(null to null, splitLobbyDateTime("  "))
    }

    /**
     * With no time part, the pair still carries the day label, here ("15 Jun", null).
     */
    @Test fun dateWithoutTimeGivesNullTime() {
        assertEquals("15 Jun" to null, splitLobbyDateTime("2026-06-15"))
    }

    @Test fun allFilterKeepsEveryCard() {
        val cards = listOf(card("quiz"), card("duel"))
        assertEquals(cards, lobbyFilter(cards, "all"))
    }

    @Test fun typeFilterKeepsOnlyCardsOfThatType() {
        val cards = listOf(card("quiz"), card("duel"), card("quiz"))
        assertEquals(listOf("quiz", "quiz"), lobbyFilter(cards, "quiz").map { it.type })
    }
}
