/*
 * Creates or signs in users, places bets directly in the server's betting state, then checks home,
 * bet lists, challenges, search and history, starting from a launch or from a deep link opened by
 * open(). After the UI steps, assertions read the bets and balances the server holds, so each test
 * covers both the app's request and its effect on the server. Balances follow stake arithmetic:
 * placing or joining a bet takes the stake from the player at once, and settling or refunding pays
 * money back. Every test runs on a tall 411×1600dp screen set for the whole class.
 */
package com.solrador.app

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.solrador.core.datastore.UserPreferences
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import stubs.server.User
import stubs.server.betting

/** The jobs of home, search, bets and betting, from the app's start. */
@Config(qualifiers = "w411dp-h1600dp")
class BettingJobsTest : AppTest() {

    @Test fun homeShowsBalanceStatsRecentBetsAndOpenChallenges() {
        // The fan's own bet of 100 leaves 500 − 100 = 400, and the rival joining it makes one
        // active bet.
        val fan = signIn("fan", balance = 500.0)
        val rival = player("rival", 300.0)
        server.betting.joinWager(rival, server.betting.place(fan, 101, "team_a_win", 100.0), "team_b_win")
        launch().use {
            waitForText("Welcome back")
            waitForText("400.00 FC")
            waitForText("1 active bets")
            // scrollTo scrolls the home list until each row is composed, waiting while the rows
            // load.
            scrollTo("ODDS  1.85x")
            scrollTo("Eastvale Athletic")
            // Tapping an open challenge leads to the new-bet screen, which offers the side the
            // challenge left open.
            click("Eastvale Athletic")
            waitForText("New bet")
            waitForText("Eastvale Athletic · 1.65")
        }
    }

    @Test fun homeTilesCountTheUsersFriendsAndTheLobbysOpenGames() {
        val fan = signIn("fan")
        // befriend sends the request from pal and accepts it as the fan, so the fan has exactly
        // one friend.
        befriend(player("pal"), fan)
        // The expected lobby count is taken from the server's own get-lobby answer for the fan, so
        // the check holds for whatever games the server seeds.
        val lobby = call(token(fan), "native/get-lobby.php")["counts"]!!.jsonObject["all"]
        launch().use {
            scrollTo("Lobby")
            // Each tile's label and count sit in one node, so a single node must hold both texts.
            compose.onNode(hasText("Friends") and hasText("1")).assertExists()
            compose.onNode(hasText("Lobby") and hasText("$lobby")).assertExists()
        }
    }

    @Test fun joiningAChallengePlacesABetAndTheBalanceDrops() {
        val fan = signIn("fan", balance = 500.0)
        launch().use {
            waitForText("Welcome back")
            scrollTo("Eastvale Athletic")
            click("Eastvale Athletic")
            waitForText("Eastvale Athletic · 1.65")
            click("Eastvale Athletic · 1.65")
            // A stake of 120 at odds 1.65 gives 120 × 1.65 = 198.00 potential winnings, as checked
            // below.
            compose.onNodeWithText("e.g. 100").performTextInput("120")
            click("Place bet")
            waitForText("Bet placed successfully")
            waitForText("Potential winnings: 198.00 FC")
        }
        val bet = server.betting.wagers.single()
        // The fan is user1 of the only wager, on the side the challenge left open, and has paid
        // 500 − 120 = 380.
        assertEquals(listOf<Any>(fan.id, "team_b_win", 120.0), listOf(bet.user1, bet.choice1, bet.amount))
        assertEquals(380.0, fan.balance, 0.001)
    }

    @Test fun myBetsListsTheBetAndOpensItsDetailWhereItIsForfeited() {
        val fan = signIn("fan", balance = 500.0)
        val rival = player("rival", 300.0)
        val bet = server.betting.place(fan, 101, "team_a_win", 100.0)
        server.betting.joinWager(rival, bet, "team_b_win")
        launch().use {
            waitForText("My bets")
            click("My bets")
            waitForText("Normal")
            // The Normal tab lists plain bets; the first Northbridge United node is the bet's
            // card.
            click("Normal")
            waitForText("Northbridge United")
            compose.onAllNodesWithText("Northbridge United")[0].performClick()
            waitForText("Bet #${bet.id}")
            waitForText("Pick: Northbridge United")
            waitForText("Pick: Harbour City FC")
            click("Forfeit")
            // The second Forfeit tap is the one inside the confirmation dialog; the first tap only
            // opens that dialog.
            compose.onNode(hasText("Forfeit") and hasAnyAncestor(isDialog())).performClick()
            waitForText("Settled")
        }
        assertEquals(listOf(400.0, 410.0), synchronized(server.state) { listOf(fan.balance, rival.balance) }) // the rival's 200 + 100 × 2.10
    }

    /**
     * A challenge opened from the Challenges list offers its other side, here Redcliff Rovers at
     * 2.40.
     */
    @Test fun challengesListOpensTheJoinRoute() {
        signIn("fan", balance = 500.0)
        launch().use {
            waitForText("Challenges")
            click("Challenges")
            waitForText("Open challenges")
            waitForText("Eastvale Athletic")
            click("Eastvale Athletic")
            waitForText("New bet")
            waitForText("Redcliff Rovers · 2.40")
        }
    }

    @Test fun joinWithACodeJoinsThePrivateBet() {
        val fan = signIn("fan", balance = 500.0)
        // A private bet is reached only through its code, which the test reads from the bet the
        // server holds.
        val bet = server.betting.place(player("rival", 300.0), 103, "team_a_win", 70.0, private = true)
        launch().use {
            waitForText("Join with code")
            click("Join with code")
            waitForText("Bet code")
            compose.onNode(hasSetTextAction()).performTextInput(bet.code!!)
            // Away win picks team_b_win, the side opposite the rival's team_a_win.
            click("Away win")
            click("Join bet")
            waitForText("You joined the bet.")
        }
        assertEquals(listOf<Any?>(fan.id, "team_b_win"), listOf(bet.user2, bet.choice2))
        // Joining costs the same 70 as the rival's stake: 500 − 70 = 430.
        assertEquals(430.0, fan.balance, 0.001)
    }

    @Test fun openChallengesPairUpTakesTheOtherSideAndTooDearOnesAreDisabled() {
        // With 60 the fan can match the rival's 50 but not the highroller's 100, whose card shows
        // the balance note.
        val fan = signIn("fan", balance = 60.0)
        server.betting.place(player("highroller", 500.0), 102, "draw", 100.0)
        val bet = server.betting.place(player("rival", 300.0), 101, "team_a_win", 50.0)
        open("open-challenges").use {
            waitForText("Not enough balance to pair up.")
            compose.onAllNodesWithText("Pair up")[0].performClick()
            // The server's state is read under its lock while the app's request may still be
            // changing it.
            compose.waitUntil(30_000) { synchronized(server.state) { bet.user2 == fan.id } }
        }
        assertEquals("team_b_win", bet.choice2)
        // 60 − 50 = 10 is left, so only the affordable bet was paired.
        assertEquals(10.0, fan.balance, 0.001)
    }

    @Test fun incomingBetIsAccepted() {
        val fan = signIn("fan", balance = 500.0)
        val bet = server.betting.place(player("rival", 300.0), 101, "team_a_win", 80.0)
        open("incoming-bets").use {
            waitForText("Accept")
            // The fan is offered the side opposite the rival's bet, Harbour City FC, for the same
            // 80.
            compose.onNodeWithText("Your pick: Harbour City FC · 80.00 FC").assertExists()
            click("Accept")
            waitForText("No incoming bets.")
        }
        assertEquals(listOf<Any?>(fan.id, "team_b_win", "active"), listOf(bet.user2, bet.choice2, bet.status))
        // Accepting activates the bet and takes 80 from the fan: 500 − 80 = 420.
        assertEquals(420.0, fan.balance, 0.001)
    }

    @Test fun outgoingBetIsCancelledAndRefunded() {
        val fan = signIn("fan", balance = 500.0)
        val bet = server.betting.place(fan, 102, "draw", 50.0)
        // Placing takes the stake at once: 500 − 50 = 450, before the app has even started.
        assertEquals(450.0, fan.balance, 0.001)
        open("outgoing-bets").use {
            waitForText("Cancel & refund")
            click("Cancel & refund")
            waitForText("No outgoing bets.")
        }
        assertEquals("refunded", bet.status)
        // Cancelling refunds the whole 50, back to 500.
        assertEquals(500.0, fan.balance, 0.001)
    }

    @Test fun acceptedBetsListThePairedBetAndOpenItsDetail() {
        val fan = signIn("fan", balance = 500.0)
        val bet = server.betting.place(player("rival", 300.0), 101, "team_a_win", 80.0)
        // The fan joins on the draw, so the accepted list shows the draw at its 3.20x odds against
        // the rival's club.
        server.betting.joinWager(fan, bet, "draw")
        open("accepted-bets").use {
            waitForText("Opponent: rival (Northbridge United)")
            compose.onNodeWithText("Your pick: Draw · 80.00 FC · 3.20x").assertExists()
            click("Opponent: rival (Northbridge United)")
            waitForText("Bet #${bet.id}")
            waitForText("Pick: Draw")
        }
    }

    @Test fun searchFindsPagesAndPlayers() {
        signIn("fan")
        player("bobbyfan", 0.0)
        launch().use {
            waitForText("Welcome back")
            compose.onNodeWithContentDescription("Search").performClick()
            waitForText("Search pages, leagues, players…")
            // The same field serves both queries: a page word such as Blog finds News & articles,
            // and part of a username finds the player.
            compose.onNode(hasSetTextAction()).performTextInput("Blog")
            waitForText("News & articles")
            // Replacement clears Blog before bobby is typed.
            compose.onNode(hasSetTextAction()).performTextReplacement("bobby")
            waitForText("bobbyfan")
        }
    }

    @Test fun twoAlikeSmartChallengesBothShowUnderSmartBets() {
        val fan = signIn("fan", balance = 50.0)
        // Two identical requests with the same event, pick, stake and seat count, each costing 10
        // of the fan's 50.
        repeat(2) { call(token(fan), "native/smart-challenge-api.php?action=create", """{"event_id":9101,"pick":"home","stake":10,"max_seats":1}""") }
        open("bets").use {
            waitForText("Smart")
            click("Smart")
            // Exactly two rows must read the same, so alike challenges are neither merged nor
            // dropped.
            compose.waitUntil(30_000) { compose.onAllNodesWithText("Smart · Your pick: Home").fetchSemanticsNodes().size == 2 }
        }
    }

    @Test fun bettingHistoryCountsTheBetsAndFiltersThem() {
        val fan = signIn("fan", balance = 500.0)
        val rival = player("rival", 500.0)
        val won = server.betting.place(fan, 101, "team_a_win", 50.0)
        server.betting.joinWager(rival, won, "team_b_win")
        // The rival forfeits through the API, so the fan's bet of 50 counts as won, while the
        // later draw bet of 20 stays open.
        call(token(rival), "native/challenge-actions.php", """{"action":"forfeit_bet","bet_id":${won.id}}""")
        server.betting.place(fan, 102, "draw", 20.0)
        open("betting-history").use {
            waitForText("TOTAL")
            // All text nodes in composition order; each stat's value comes just before its label,
            // so the slice from one before TOTAL pairs every count with its label.
            val texts = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNodes()
                .map { it.config[SemanticsProperties.Text].joinToString() }
            val at = texts.indexOf("TOTAL")
            // Two bets in all: one won, none lost or drawn, and one open.
            assertEquals(listOf("2", "TOTAL", "1", "WON", "0", "LOST", "0", "DRAW", "1", "OPEN"), texts.subList(at - 1, at + 9))
            compose.onAllNodesWithText("Won")[0].performClick() // the filter tab, before any bet's pill
            // The Won filter keeps the forfeited bet's card, which names Northbridge United, and
            // hides the open one naming Redcliff Rovers; the Open filter reverses that.
            compose.waitUntil(30_000) { !shows("Redcliff Rovers") && shows("Northbridge United") }
            compose.onAllNodesWithText("Open")[0].performClick()
            compose.waitUntil(30_000) { shows("Redcliff Rovers") && !shows("Northbridge United") }
        }
    }

    /**
     * True when at least one node shows exactly this text right now, without waiting.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
}
