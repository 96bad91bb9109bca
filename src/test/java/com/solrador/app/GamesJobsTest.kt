/*
 * Drives each mini-game and money game through the running app under Robolectric, with a tall
 * screen, and checks both what the screens show and what the shared test server records. Most
 * tests sign a fan in, open a screen by its route inside use so that the activity closes at the
 * end, and click through by visible text. Each test then ends by comparing a balance or an API
 * reply. Rival players are seeded straight through the server's API with their own tokens before
 * the screen opens, so the screen's first load already lists their games. Balances and other
 * server fields are read while holding the lock on server.state.
 */
package com.solrador.app

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import stubs.server.User
import stubs.server.betting
import java.net.HttpURLConnection
import java.net.URL

/** The jobs of the quiz, swipe, grid, pick'em, duel, next-goal, smart-challenge, streak and tournament games and of the lobby from the app's start. */
@Config(qualifiers = "w411dp-h1600dp")
class GamesJobsTest : AppTest() {

    /** Another fan of the stand-in, with a session token to act through the API. */
    private fun rival(name: String = "rival", balance: Double = 100.0): Pair<User, String> =
        player(name, balance).let { it to token(it) }

    /**
     * Reads the balance while holding the server state's monitor, the same lock the tests take
     * around every read of server state, so a value written while handling a request is seen.
     */
    private fun balance(u: User) = synchronized(server.state) { u.balance }
    /**
     * Waits up to 30 s for a node whose text equals text as a whole, because onAllNodesWithText
     * matches whole texts by default; a label that only contains the word does not count.
     */
    private fun waitForExact(text: String) = compose.waitUntil(30_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test fun quizAnswersEachQuestionThenShowsTheResultAndRoundScores() {
        signIn("fan")
        // A view intent whose query names the quiz page, addressed straight to MainActivity, so
        // the app's start has to honour the link itself instead of being routed by open.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/?page=quiz"), ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(link).use {
            waitForText("Crest Quiz")
            click("Crest Quiz")
            // Three questions with one answer each; the 2 / 3 that follows is the score these
            // three picks earn.
            waitForText("Question 1 / 3"); click("Northbridge United")
            waitForText("Question 2 / 3"); click("Eastvale Athletic")
            waitForText("Question 3 / 3"); click("Redcliff Rovers")
            waitForText("2 / 3")
            // The fan's own name in the round's scores, matched whole so that longer lines
            // containing it are not taken for it.
            waitForExact("fan")
            compose.onNodeWithText("This round").assertExists()
        }
    }

    @Test fun swipeAnswersEachCardThenShowsTheResult() {
        signIn("fan")
        open("swipe").use {
            // Every card is answered True, and the result of 2 / 3 means one of the three cards is
            // false.
            for (card in 1..3) { waitForText("Card $card / 3"); click("✓ True") }
            waitForText("2 / 3")
            waitForExact("fan")
        }
    }

    @Test fun gridTakesNinePicksAndScoresTheRightOnes() {
        signIn("fan")
        // Nine picks for the nine squares; the list repeats one name, and the result of 8 / 9
        // means one of the nine picks scores nothing.
        val picks = listOf("Tomas Reed", "Pablo Ortiz", "Caio Lima", "Sam Hale", "Diego Ruiz", "Bruno Costa", "Jack Moss", "Iker Sanz", "Jack Moss")
        open("grid").use {
            waitForText("Fill all 9 squares")
            for (name in picks) {
                // Filled squares stop showing +, so the first + found is the next empty square and
                // the picks fill the grid in order.
                compose.onAllNodesWithText("+").onFirst().performClick()
                waitForText("Choose a player")
                // The player's name may appear outside the picker too, so the match is limited to
                // nodes inside the dialog.
                compose.onNode(hasText(name) and hasAnyAncestor(isDialog())).performClick()
                // Lets the dialog close and the square update before the next + is looked up.
                compose.waitForIdle()
            }
            click("Submit")
            waitForText("8 / 9")
        }
    }

    @Test fun pickemPicksEachFixtureEntersThePoolAndShowsItInHistory() {
        val fan = signIn("fan", balance = 20.0)
        open("pickem").use {
            waitForText("Weekend pool")
            // Picks Draw on the first two fixtures, the nth Draw node belonging to the nth fixture
            // in layout order.
            compose.onAllNodesWithText("Draw")[0].performClick()
            compose.onAllNodesWithText("Draw")[1].performClick()
            click("Enter pool")
            waitForText("✓ You're entered")
            // 20 FC before entering and 15 after: the pool's entry costs 5 FC.
            assertEquals(15.0, balance(fan), 0.001)
            click("History")
            waitForText("Pick'em · Weekend")
        }
    }

    @Test fun duelsJoinsAnOpenDuelAndListsItInHistory() {
        val fan = signIn("fan", balance = 50.0)
        // The rival's duel is created through the API before the screen opens, backing home with a
        // 20 FC stake.
        val (_, token) = rival()
        call(token, "native/duel-api.php?action=create", """{"fixture_id":9101,"pick":"home","stake":20,"fixture_label":"","league":"","home_team":"","away_team":"","kickoff":""}""")
        open("duels").use {
            waitForText("by rival")
            click("Join")
            // Joining takes the duel out of the open list, so its "by rival" line disappearing
            // marks the join as done.
            compose.waitUntil(30_000) { compose.onAllNodesWithText("by rival", substring = true).fetchSemanticsNodes().isEmpty() }
            // 50 − 20 = 30: joining stakes the same 20 FC the rival put up.
            assertEquals(30.0, balance(fan), 0.001)
            click("History")
            waitForText("Matched")
        }
    }

    @Test fun duelsStakesOnAFixtureForOthersToJoin() {
        val fan = signIn("fan", balance = 50.0)
        val (_, token) = rival()
        open("duels").use {
            waitForText("Stake on a match")
            // Opens the duel form of the first fixture listed.
            compose.onAllNodesWithText("Duel ›").onFirst().performClick()
            waitForText("Your pick")
            click("Draw")
            // The stake box is the first text field on the form.
            compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("15")
            click("Submit Pick")
            // 50 − 15 = 35 once the server has taken the stake.
            compose.waitUntil(30_000) { balance(fan) == 35.0 }
        }
        // Read after the activity has closed, through the rival's token; single() throws unless
        // the lobby holds exactly one open duel.
        val open = call(token, "native/duel-api.php?action=list")["lobby"]!!.jsonArray.single().jsonObject
        // Each field is compared as text through jsonPrimitive.content, so the stake must read
        // exactly "15".
        assertEquals(listOf("draw", "15", "fan"), listOf("creator_pick", "stake", "creator_username").map { open[it]!!.jsonPrimitive.content })
    }

    @Test fun tournamentsListJoinAndShowTheDetail() {
        val fan = signIn("fan", balance = 40.0)
        open("tournaments").use {
            waitForText("Weekend Dice Cup")
            click("Weekend Dice Cup")
            // The button names the 10 FC entry; after joining, the four-seat field counts the fan
            // as its first player and 40 − 10 = 30 is left.
            waitForText("Join — 10 FC")
            click("Join — 10 FC")
            waitForText("Players (1/4)")
            compose.onNodeWithText("fan").assertExists()
            assertEquals(30.0, balance(fan), 0.001)
        }
    }

    @Test fun nextGoalJoinsAnOpenGameAndListsItInHistory() {
        val fan = signIn("fan", balance = 50.0)
        val (_, token) = rival()
        // The rival opens a next-goal game on event 9201, backing home for 10 FC.
        call(token, "native/nextgoal-api.php?action=create", """{"event_id":9201,"pick":"home","stake":10}""")
        open("nextgoal").use {
            waitForText("by rival")
            click("Join")
            // 50 − 10 = 40: joining matches the rival's 10 FC stake.
            compose.waitUntil(30_000) { balance(fan) == 40.0 }
            click("History")
            waitForText("Matched")
        }
    }

    @Test fun nextGoalCreatesAGameOnALiveFixture() {
        val fan = signIn("fan", balance = 50.0)
        val (_, token) = rival()
        open("nextgoal").use {
            waitForText("Play ›")
            // Starts a game on the first live fixture that offers Play.
            click("Play ›")
            waitForText("Who scores next?")
            // Only the stake is typed and no side is chosen, so the home pick checked in the lobby
            // below is the one the form starts with.
            compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("12")
            click("Create game")
            // 50 − 12 = 38 once the stake is taken.
            compose.waitUntil(30_000) { balance(fan) == 38.0 }
        }
        val open = call(token, "native/nextgoal-api.php?action=list")["lobby"]!!.jsonArray.single().jsonObject
        // Pick, stake and creator are read as text from the rival's view of the single open game.
        assertEquals(listOf("home", "12", "fan"), listOf("pick", "stake", "by").map { open[it]!!.jsonPrimitive.content })
    }

    @Test fun smartChallengeIsCreatedThenCancelledWithARefund() {
        val fan = signIn("fan", balance = 50.0)
        open("smartchallenge").use {
            waitForText("Start a challenge")
            // Opens the first node reading Continental Cup to start a challenge there.
            compose.onAllNodesWithText("Continental Cup").onFirst().performClick()
            waitForText("Create challenge")
            compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("10")
            click("Create challenge")
            // A stake of 10 takes the balance to 40; cancelling from Mine then brings the full 10
            // back, to 50.
            compose.waitUntil(30_000) { balance(fan) == 40.0 }
            click("Mine")
            waitForText("Cancel & refund")
            click("Cancel & refund")
            compose.waitUntil(30_000) { balance(fan) == 50.0 }
            click("History")
            waitForText("Cancelled")
        }
    }

    @Test fun smartChallengeIsAcceptedWithAnotherPick() {
        val fan = signIn("fan", balance = 50.0)
        val (_, token) = rival()
        // The rival backs home on event 9101 for 10 FC with max_seats 1.
        call(token, "native/smart-challenge-api.php?action=create", """{"event_id":9101,"pick":"home","stake":10,"max_seats":1}""")
        open("smartchallenge").use {
            waitForText("rival backs Northbridge United")
            // The first button opens the join form and the second confirms it at the same 10 FC
            // stake.
            click("Join · 10 FC")
            click("Join for 10 FC")
            compose.waitUntil(30_000) { balance(fan) == 40.0 }
            click("History")
            // The fan never chose a side, yet history shows Draw: accepting takes a pick other
            // than the rival's home.
            waitForText("Your pick: Draw")
        }
    }

    @Test fun smartChallengeNamesTheAiSideAndPreselectsIt() {
        val fan = signIn("fan", balance = 50.0)
        open("smartchallenge").use {
            waitForText("Start a challenge")
            // The seed's odds for Redcliff Rovers v Eastvale Athletic favour the away side.
            click("Eastvale Athletic")
            waitForText("AI: Eastvale Athletic (37%) · likely 1-1 · 0 past meetings · over 2.5 39% · BTTS 45%")
            compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("10")
            click("Create challenge")
            compose.waitUntil(30_000) { balance(fan) == 40.0 }
            click("Mine")
            // No side was tapped after the AI line, so a challenge backing Eastvale Athletic shows
            // the form preselected the AI's side.
            waitForText("fan backs Eastvale Athletic")
        }
    }

    @Test fun predictionsListHomeDrawAndAwayPercentages() {
        signIn("fan")
        open("predictions").use {
            // The three shares add up to 100: 45 + 28 + 27.
            waitForText("H 45%")
            compose.onNodeWithText("D 28%").assertExists()
            compose.onNodeWithText("A 27%").assertExists()
        }
    }

    @Test fun streakPicksASideAndShowsTodaysState() {
        signIn("fan")
        open("streak").use {
            waitForText("Lock in pick")
            // Index 1 takes the second node reading Redcliff Rovers, the one whose click picks
            // that side.
            compose.onAllNodesWithText("Redcliff Rovers")[1].performClick()
            click("Lock in pick")
            waitForText("Your pick: Redcliff Rovers · pending")
            // After locking in, the screen reports the choice as the away side.
            waitForText("picked away")
        }
    }

    @Test fun achievementsShowLevelXpAndProgress() {
        val fan = signIn("fan")
        // Uses the most recent session the server recorded for the fan, read under the state lock,
        // so the submission counts for the signed-in account.
        val token = synchronized(server.state) { server.state.sessions.last { it.userId == fan.id }.access }
        // The crests answers 0, 1, 2 are all correct, as bo's 3 correct in quizLeaderboard shows;
        // the XP, level and 3 / 10 asserted below follow from this one submission.
        call(token, "native/quiz-api.php?action=submit", """{"game":"crests","answers":[0,1,2],"time_ms":9000}""")
        open("achievements").use {
            waitForText("80 / 500 XP")
            compose.onNodeWithText("Level 1").assertExists()
            compose.onNodeWithText("3 / 10").assertExists()
        }
    }

    @Test fun miniLeaderboardRanksThePlayersOfTheMiniGames() {
        signIn("fan")
        val (_, token) = rival()
        // Only the rival plays a mini-game, three swipe answers in 5 s, so the board lists the
        // rival with 3 pts.
        call(token, "native/swipe-api.php?action=submit", """{"answers":[true,false,true],"time_ms":5000}""")
        open("minileaderboard").use {
            waitForExact("rival")
            compose.onNodeWithText("3 pts").assertExists()
        }
    }

    @Test fun lobbyOpenTabShowsAnotherPlayersDiceTableAndOpensIt() {
        signIn("fan")
        val (_, token) = rival()
        // A quick dice table at 10 FC in highest mode, opened by the rival before the lobby loads.
        call(token, "native/dice-actions.php?action=create", """{"mode":"highest","stake":10,"quick":true}""")
        open("lobby").use {
            // Dice is matched whole, so the tab is found rather than the card titled Dice ·
            // Highest.
            waitForExact("Dice")
            click("Dice")
            waitForText("by rival")
            click("Dice · Highest")
            waitForText("Highest · 10 FC")
            compose.onNodeWithText("rival").assertExists()
        }
    }

    @Test fun lobbyOpenTabShowsARivalsOpenBetWhoseCardJoinsThatBet() {
        val fan = signIn("fan", balance = 100.0)
        // The rival bets 80 FC on team_a_win for fixture 101 and the fan 10 FC on a draw for 102;
        // the open tab lists only other players' bets, so the fan's own is absent.
        val bet = server.betting.place(player("rival", 300.0), 101, "team_a_win", 80.0)
        server.betting.place(fan, 102, "draw", 10.0)
        open("lobby").use {
            waitForText("by rival")
            compose.onNodeWithText("by fan").assertDoesNotExist()
            click("by rival")
            waitForText("rival picked Northbridge United for 80.00 FC")
            // The fan takes Harbour City FC at 2.10; the Join bet text can also appear on nodes
            // that are not clickable, so the match requires a click action.
            click("Harbour City FC · 2.10")
            compose.onNode(hasText("Join bet") and hasClickAction()).performClick()
            // The join is done once the rival's bet records the fan as its second player, read
            // under the state lock.
            compose.waitUntil(30_000) { synchronized(server.state) { bet.user2 == fan.id } }
        }
    }

    /** Fills the seeded four-player tournament 301 with [fan], ana, bo and cy; the fan's first match is against ana. */
    private fun fillTournament(fan: User): User = player("ana", 40.0).also { ana ->
        for (who in listOf(fan, ana, player("bo", 40.0), player("cy", 40.0))) {
            // Each of the four joins with their own token; the fourth join fills the four-player
            // field so that matches are drawn, and also hands back ana once the loop ends.
            call(token(who), "native/tournament-actions.php?action=join", """{"action":"join","id":301}""")
        }
    }

    @Test fun fullTournamentOffersTheUsersDiceMatchFromTheDetailAndTheMatchReadyOverlay() {
        fillTournament(signIn("fan", balance = 40.0))
        open("tournaments").use {
            // A full tournament greets the fan with a match-ready overlay naming the opponent;
            // JOIN MATCH goes straight to the dice game against ANA.
            waitForText("You vs ana")
            click("JOIN MATCH")
            waitForText("ROLL — round 1")
            compose.onNodeWithText("ANA").assertExists()
        }
        // On reopening, the overlay shows again; Later dismisses it, so the detail's own Play your
        // match button is used, with the other pairing, bo vs cy, listed.
        open("tournaments").use {
            waitForText("You vs ana")
            click("Later")
            waitForExact("Weekend Dice Cup")
            click("Weekend Dice Cup")
            waitForText("🎲 Play your match")
            compose.onAllNodesWithText("bo vs cy").onFirst().assertExists()
            click("🎲 Play your match")
            waitForText("ROLL — round 1")
            compose.onNodeWithText("ANA").assertExists()
        }
    }

    @Test fun aFinishedTournamentMatchOffersNoRematch() {
        val fan = signIn("fan", balance = 40.0)
        val ana = fillTournament(fan)
        val (mine, hers) = token(fan) to token(ana)
        // my_game_id is the dice game of the fan's first match, the one against ana.
        val id = call(mine, "native/tournament-actions.php?action=get&id=301")["my_game_id"]!!.jsonPrimitive.int
        // Each pass rolls once for each player, fan first, and stops when ana's roll reply reports
        // the game settled; the do-while runs at least one round, and s, declared in the body, is
        // in scope in the condition.
        do {
            call(mine, "native/dice-actions.php?action=roll", """{"game_id":$id}""")
            val s = call(hers, "native/dice-actions.php?action=roll", """{"game_id":$id}""")["state"]!!.jsonObject
        } while (s["status"]!!.jsonPrimitive.content != "settled")
        // Opening the settled game by its route shows its payout, and this tournament game offers
        // no Rematch.
        open("dice/$id").use {
            waitForText("Payout")
            compose.onNodeWithText("Rematch").assertDoesNotExist()
        }
    }

    @Test fun quizLeaderboardShowsThePodiumAndTheUsersRank() {
        val fan = signIn("fan")
        // Submits one round for u, through u's own token, with a fixed time of 9 s.
        fun play(u: User, game: String, answers: String) =
            call(token(u), "native/quiz-api.php?action=submit", """{"game":"$game","answers":$answers,"time_ms":9000}""")
        // With the crests answers 0, 1, 2 as the right ones, fan gets 1 right, ace 3 plus 2 in
        // legends for 5, bo 3 and cy 2; ace, bo and cy take the podium and the fan ranks #4 with 1
        // correct.
        play(fan, "crests", "[0,0,0]")
        play(player("ace").also { play(it, "legends", "[2,1]") }, "crests", "[0,1,2]")
        play(player("bo"), "crests", "[0,1,2]")
        play(player("cy"), "crests", "[0,1,0]")
        open("quizleaderboard").use {
            waitForText("Your Current Rank")
            // Collects every node's text in semantics order so that runs of neighbouring texts can
            // be compared as lists.
            val texts = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNodes()
                .map { it.config[SemanticsProperties.Text].joinToString() }
            val card = texts.indexOf("Your Current Rank")
            // The rank card reads its label, #4, Correct and 1, in that order.
            assertEquals(listOf("Your Current Rank", "#4", "Correct", "1"), texts.subList(card, card + 4))
            // The podium: second, first (crowned) and third, each with the initials, rank, name and correct answers.
            val podium = texts.indexOf("BO")
            assertEquals(listOf("BO", "2", "bo", "3", "CORRECT", "👑", "AC", "1", "ace", "5", "CORRECT", "CY", "3", "cy", "2"),
                texts.subList(podium, podium + 15))
            compose.onNodeWithText("fan").assertExists()
        }
    }

    @Test fun createTournamentShowsAMistakeThenOpensTheCreatedOne() {
        signIn("fan", balance = 40.0)
        open("tournaments").use {
            waitForText("+ Create")
            click("+ Create")
            waitForText("New tournament")
            // The name field is found by its placeholder; XI has two characters and trips the
            // three-character rule asserted below.
            compose.onNodeWithText("My tournament").performTextInput("XI")
            // The second text field takes the 5 FC entry, and the 8 button sets the field size.
            compose.onAllNodes(hasSetTextAction())[1].performTextInput("5")
            click("8")
            click("Create tournament")
            waitForText("Name needs at least 3 characters.")
            // Replacement overwrites XI instead of appending to it; the created tournament then
            // opens with a 5 FC entry, eight players and the creator's cancel action.
            compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("XI Derby Cup")
            click("Create tournament")
            waitForText("Join — 5 FC")
            compose.onNodeWithText("8-player", substring = true).assertExists()
            compose.onNodeWithText("Cancel & refund entrants").assertExists()
        }
    }
}
