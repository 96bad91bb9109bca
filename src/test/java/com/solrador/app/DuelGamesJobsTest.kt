/*
 * Plays each duel game from one signed-in user's screen while the second player acts over HTTP
 * through call() with a token of its own, so the server sees two real sides. Loops alternate a UI
 * action for the fan with an API move for the rival, polling the server's game state to know when
 * to move and when the game has settled. Game pages inside a WebView are driven through their
 * JavaScript bridges, which are fetched from Robolectric's WebView shadow and invoked by
 * reflection. Ping-pong state passing between the two players is checked through the Firebase
 * realtime database, and balances are read from server.state under its lock.
 */
package com.solrador.app

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL

/** The jobs of the duel games (dice, penalty, ping-pong, their invites) through the app's start, against a second player over HTTP. */
class DuelGamesJobsTest : AppTest() {

    /**
     * The fan creates a game with a stake of 10 from the dice screen; the rival joins with the
     * code read off the waiting room.
     */
    @Test fun diceGameWithASecondPlayerJoiningByCodeEndsWithAResult() {
        val me = signIn("fan", balance = 100.0)
        val rival = token(player("rival", 100.0))
        open("dice").use {
            waitForText("Create + invite")
            compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("10")
            compose.onNodeWithText("Create + invite").performClick()
            waitForText("JOIN CODE")
            val gameId = call(rival, "native/dice-actions.php?action=join_code", """{"code":"${shownCode()}"}""")["game_id"]!!.jsonPrimitive.int
            // On each pass the fan taps the round's ROLL button, the test waits until the server
            // hands the turn to the rival, and the rival rolls; a settled state ends the loop,
            // otherwise the server's round number names the next button.
            var round = 1
            while (true) {
                waitForText("ROLL — round $round")
                compose.onNodeWithText("ROLL — round $round").performClick()
                compose.waitUntil(30_000) { diceState(rival, gameId)["my_turn"]!!.jsonPrimitive.boolean }
                val s = call(rival, "native/dice-actions.php?action=roll", """{"game_id":$gameId}""")["state"]!!.jsonObject
                if (s["status"]!!.jsonPrimitive.content == "settled") break
                round = s["round_no"]!!.jsonPrimitive.int
            }
            waitForText("Payout")
            val won = compose.onAllNodesWithText("YOU WON!").fetchSemanticsNodes().isNotEmpty()
            // A loss leaves 100 − 10 = 90 and a win leaves 108; the YOU WON! text on screen
            // decides which is expected.
            assertEquals(if (won) 108.0 else 90.0, synchronized(server.state) { me.balance }, 0.001)
        }
    }

    /**
     * A settled game between the two is built first, because a rematch is asked for from a
     * finished game.
     */
    @Test fun anOpenDiceInviteShowsItsOverlayAndAcceptOpensTheRoom() {
        val me = signIn("fan", balance = 100.0)
        val rival = token(player("rival", 100.0))
        val mine = token(me)
        // A finished game between the two, then the rival asks for a rematch.
        val old = call(rival, "native/dice-actions.php?action=create", """{"mode":"doordie","stake":10}""")
        call(mine, "native/dice-actions.php?action=join_code", """{"code":"${old["join_code"]!!.jsonPrimitive.content}"}""")
        val oldId = old["game_id"]!!.jsonPrimitive.int
        // Rival and fan roll in turn until the server marks the old game settled.
        while (diceState(rival, oldId)["status"]!!.jsonPrimitive.content != "settled") {
            call(rival, "native/dice-actions.php?action=roll", """{"game_id":$oldId}""")
            call(mine, "native/dice-actions.php?action=roll", """{"game_id":$oldId}""")
        }
        // The rematch opens a new game, and the dice screen must show the rival's request for it
        // as an overlay.
        val newId = call(rival, "native/dice-actions.php?action=rematch", """{"game_id":$oldId}""")["game_id"]!!.jsonPrimitive.int
        val before = synchronized(server.state) { me.balance }
        open("dice").use {
            waitForText("rival wants a rematch")
            compose.onNodeWithText("ACCEPT").performClick()
            waitForText("rival is rolling")
            assertEquals("paired", diceState(rival, newId)["status"]!!.jsonPrimitive.content)
            // Accepting pairs the new game and takes its stake of 10 from the fan.
            assertEquals(before - 10, synchronized(server.state) { me.balance }, 0.001)
        }
    }

    @Test fun penaltyQuickMatchIsPlayedKickByKickToTheResult() {
        val me = signIn("fan", balance = 500.0)
        val rival = token(player("rival", 500.0))
        // The rival's quick game with a stake of 100 is waiting, so the fan's Quick Match at 100
        // pairs with it.
        val gameId = call(rival, "native/penalty-actions.php?action=create", """{"stake":100,"quick":true}""")["game_id"]!!.jsonPrimitive.int
        open("penalty").use { scenario ->
            waitForText("Quick Match")
            compose.onNodeWithText("100").performScrollTo().performClick()
            compose.onNodeWithText("Quick Match").performScrollTo().performClick()
            waitForText("Forfeit")
            // The rival shoots left and dives right; the fan picks left every time (the page's pick buttons post pk-pick).
            while (true) {
                val s = penaltyState(rival, gameId)
                if (s["status"]!!.jsonPrimitive.content == "settled") break
                if (!s["i_have_picked"]!!.jsonPrimitive.boolean) {
                    // The rival picks 0 as shooter and 2 as keeper, and only when the server says
                    // it has not yet picked for this kick.
                    val pick = if (s["my_role_this_kick"]!!.jsonPrimitive.content == "shooter") 0 else 2
                    call(rival, "native/penalty-actions.php?action=move", """{"game_id":$gameId,"pick":$pick}""")
                }
                // The fan's pick of 0 goes through the page bridge on every pass; it scores
                // against the rival's dive at 2 and saves the rival's shot at 0.
                scenario.onActivity { pagePost(it.window.decorView, "PenaltyBridge", """{"t":"pk-pick","pick":0}""") }
                val kicks = s["kick_index"]!!.jsonPrimitive.int
                // Waits up to 3 seconds for the kick index to move on; a timeout is swallowed so
                // the loop reads the state again.
                runCatching { compose.waitUntil(3_000) { penaltyState(rival, gameId)["kick_index"]!!.jsonPrimitive.int > kicks } }
            }
            waitForText("Share my win (+180 FC)")
            // The fan paid 100, leaving 400, and the win adds 180: 400 + 180 = 580.
            assertEquals(580.0, synchronized(server.state) { me.balance }, 0.001)
        }
    }

    /**
     * round goes up after each tap, so round > 4 means at least four rolls were made before FINAL
     * showed.
     */
    @Test fun diceAgainstTheComputerIsPlayedForAtLeastFourRoundsToAResult() {
        signIn("fan")
        open("diceai").use {
            var round = 1
            while (!shows("FINAL")) {
                // Each pass waits for either this round's button or the final card, since the game
                // can end after any round.
                compose.waitUntil(30_000) { shows("ROLL — round $round") || shows("FINAL") }
                if (shows("ROLL — round $round")) compose.onNodeWithText("ROLL — round ${round++}").performClick()
            }
            assertTrue(round > 4 && (shows("YOU WON!") || shows("CPU WINS")))
        }
    }

    // ── Helpers ─────────────────────────────────────────────────────────────

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * Both read the game as the rival sees it, so fields such as my_turn, i_have_picked and
     * my_role_this_kick are the rival's.
     */
    private fun diceState(token: String, id: Int) = call(token, "native/dice-actions.php?action=get&game_id=$id")["state"]!!.jsonObject
    private fun penaltyState(token: String, id: Int) = call(token, "native/penalty-actions.php?action=get&game_id=$id")["state"]!!.jsonObject

    /** The join code the waiting room shows. */
    private fun shownCode(): String {
        // Matches a node whose text is exactly six capital letters or digits; the first such node
        // is taken as the code, and finding none throws.
        val isCode = SemanticsMatcher("a join code") { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { Regex("[A-Z0-9]{6}").matches(it.text) } == true
        }
        return compose.onAllNodes(isCode).fetchSemanticsNodes().first().config[SemanticsProperties.Text].first().text
    }

    /** Posts [message] to the page bridge [bridge] of the WebView on screen, as the page's buttons do. */
    private fun pagePost(root: View, bridge: String, message: String) = pageCall(root, bridge, "postMessage", message)

    /** Calls [method] of the page bridge [bridge] of the WebView on screen with [args], as the page's script does. */
    private fun pageCall(root: View, bridge: String, method: String, vararg args: String) {
        // Robolectric's WebView shadow keeps each object added as a JavaScript interface under its
        // name; the method is looked up with one String parameter per argument.
        val page = shadowOf(page(root)).getJavascriptInterface(bridge)
        // Access checks are switched off before invoking, so a bridge class that is not public can
        // still be called.
        page.javaClass.getMethod(method, *Array(args.size) { String::class.java }).apply { isAccessible = true }.invoke(page, *args)
    }

    private fun page(root: View): WebView {
        // Searches the view tree depth-first and returns the first WebView met in child order.
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return checkNotNull(find(root)) { "no page on screen" }
    }

    /** The value at [path] of the realtime database, as a listener there first hears it. */
    private fun rtdb(path: String): Any? {
        // Holds whatever the last onDataChange delivered; it stays null if nothing arrived before
        // the listener was removed.
        var value: Any? = null
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { value = snapshot.value }
            override fun onCancelled(error: DatabaseError) = Unit
        }
        val ref = FirebaseDatabase.getInstance().getReference(path)
        ref.addValueEventListener(listener)
        // Waiting for idle lets the main looper deliver the listener's first callback before the
        // listener is removed.
        compose.waitForIdle()
        ref.removeEventListener(listener)
        return value
    }

    @Config(qualifiers = "w411dp-h1600dp")
    @Test fun penaltyCreateAndInviteSharesTheCodeWithAFriendWhoJoinsTheRoom() {
        val me = signIn("fan", balance = 500.0)
        val pal = player("pal", 500.0)
        // befriend makes pal a friend of the fan, so the invite sheet can list pal.
        befriend(pal, me)
        open("penalty").use {
            waitForText("Create + invite")
            // The stake of 100 is chosen before creating the room, which takes 100 from the fan's
            // 500.
            compose.onNodeWithText("100").performScrollTo().performClick()
            compose.onNodeWithText("Create + invite").performScrollTo().performClick()
            waitForText("Share code")
            val code = shownCode()
            compose.onNodeWithText("Share code").performClick()
            waitForText("Invite to Penalty Shootout")
            compose.waitUntil(30_000) { compose.onAllNodesWithText("pal").fetchSemanticsNodes().isNotEmpty() } // friends load after the sheet opens
            compose.onNodeWithText("pal").performClick()
            compose.onNodeWithText("Invite 1 friend").performClick()
            // The invite shows up on the server as a notice to pal whose title contains the room's
            // code.
            compose.waitUntil(30_000) { synchronized(server.state) { server.state.notices.any { it.userId == pal.id && code in it.title } } }
            // pal joins with that code, which starts the match and brings up Forfeit on the fan's
            // screen.
            call(token(pal), "native/penalty-actions.php?action=join_code", """{"code":"$code"}""")
            waitForText("Forfeit")
            // So far only the fan's stake has left: 500 − 100 = 400.
            assertEquals(400.0, synchronized(server.state) { me.balance }, 0.001)
        }
    }

    @Config(qualifiers = "w411dp-h1600dp")
    @Test fun pingPongCustomGameIsHostedThroughTheRealtimeDatabaseToTheResult() {
        signIn("fan")
        val rival = token(player("rival"))
        open("pingpong").use { scenario ->
            waitForText("Custom match")
            compose.onNodeWithText("Custom match").performClick()
            // Picks 5 as the target score, which shows up later as First to 5.
            compose.onNodeWithText("5").performClick()
            compose.onNodeWithText("Create custom match").performScrollTo().performClick()
            waitForText("JOIN CODE")
            val id = call(rival, "native/pingpong-actions.php?action=join_code", """{"code":"${shownCode()}"}""")["game_id"]!!.jsonPrimitive.int
            waitForText("First to 5")
            // The page runs the rally as host; the app writes it to the database for the guest.
            scenario.onActivity { pageCall(it.window.decorView, "PongBridge", "onState", """{"p":0.4,"bx":0.3,"by":0.6,"bvx":0.01,"bvy":-0.02,"hs":3,"gs":1}""") }
            waitForText("YOU 3")
            // The database hands back whole numbers as Long, so the host's score of 3 reads as 3L.
            assertEquals(3L, rtdb("pingpong/$id/host/hs"))
            // The guest's app writes its paddle, which reaches the host's page.
            val guest = FirebaseDatabase.getInstance().getReference("pingpong/$id/guest")
            // Written as the guest's app would write it; the fan's app passes the paddle on to its
            // page by evaluating JavaScript.
            guest.setValue(mapOf("p" to 0.7, "t" to 1L))
            compose.waitForIdle()
            // The last script run on the page must set the opponent's paddle to the guest's 0.7.
            scenario.onActivity { assertEquals("try{PONG.setOpponentPaddle(0.7)}catch(e){}", shadowOf(page(it.window.decorView)).lastEvaluatedJavascript) }
            // An end at 5 to 2, with the fan as host, gives a win and the 5 — 2 score line.
            scenario.onActivity { pageCall(it.window.decorView, "PongBridge", "onEnd", """{"host":5,"guest":2}""") }
            waitForText("YOU WON!")
            compose.onNodeWithText("5 — 2").assertExists()
            // Clears the guest entry this test wrote to the database.
            guest.removeValue()
        }
    }

    @Config(qualifiers = "w411dp-h1600dp")
    @Test fun pingPongQuickMatchIsPlayedAsGuestMirroringTheHostToTheResult() {
        signIn("fan")
        val rival = token(player("rival"))
        // The rival hosts a quick game with a stake of 0, and the fan's Quick match joins it as
        // guest.
        val id = call(rival, "native/pingpong-actions.php?action=create", """{"stake":0,"quick":true}""")["game_id"]!!.jsonPrimitive.int
        open("pingpong").use { scenario ->
            waitForText("Quick match")
            compose.onNodeWithText("Quick match").performClick()
            waitForText("First to 11")
            // The host's app writes its simulation; the guest's screen mirrors its score.
            val host = FirebaseDatabase.getInstance().getReference("pingpong/$id/host")
            // hs is the host's 4 and gs the guest's 7, so the guest's screen shows YOU 7 and 4
            // RIVAL.
            host.setValue(mapOf("p" to 0.5, "bx" to 0.5, "by" to 0.5, "bvx" to 0.0, "bvy" to 0.0, "hs" to 4, "gs" to 7, "t" to 1L))
            waitForText("YOU 7")
            compose.onNodeWithText("4 RIVAL").assertExists()
            // As guest, the fan's page reports only its paddle, which the app writes under
            // guest/p.
            scenario.onActivity { pageCall(it.window.decorView, "PongBridge", "onState", """{"p":0.25}""") }
            assertEquals(0.25, rtdb("pingpong/$id/guest/p"))
            // The rival reports 11 to 7 for the host, so the fan as guest sees a loss.
            call(rival, "native/pingpong-actions.php?action=report", """{"game_id":$id,"host_score":11,"guest_score":7}""")
            waitForText("YOU LOST")
            host.removeValue()
        }
    }

    @Config(qualifiers = "w411dp-h1600dp")
    @Test fun pingPongAgainstTheComputerOpensAndExits() {
        signIn("fan")
        open("pingpong").use { scenario ->
            waitForText("Practice vs AI")
            compose.onNodeWithText("Practice vs AI").performClick()
            waitForText("Ping-Pong · vs AI")
            // The practice page is loaded with mode=ai in its URL.
            scenario.onActivity { assertTrue(shadowOf(page(it.window.decorView)).lastLoadedUrl.endsWith("pingpong.html?mode=ai")) }
            // The page's exit call must take the app back to the lobby, where Quick match shows
            // again.
            scenario.onActivity { pageCall(it.window.decorView, "PongBridge", "exit") }
            compose.waitUntil(30_000) { !shows("Ping-Pong · vs AI") && shows("Quick match") }
        }
    }

    @Test fun aPenaltyRematchInviteIsAcceptedFromItsOverlay() {
        val me = signIn("fan", balance = 100.0)
        val rival = token(player("rival", 100.0))
        // A game that is not quick, joined by code and then forfeited by the fan, gives a finished
        // game to rematch; the old game and the rematch each cost the fan a stake of 10.
        val old = call(rival, "native/penalty-actions.php?action=create", """{"stake":10,"quick":false}""")
        val oldId = old["game_id"]!!.jsonPrimitive.int
        call(token(me), "native/penalty-actions.php?action=join_code", """{"code":"${old["join_code"]!!.jsonPrimitive.content}"}""")
        call(token(me), "native/penalty-actions.php?action=forfeit", """{"game_id":$oldId}""")
        val newId = call(rival, "native/penalty-actions.php?action=rematch", """{"game_id":$oldId}""")["game_id"]!!.jsonPrimitive.int
        // A plain launch rather than the penalty route: the rematch overlay must show from the
        // app's start.
        launch().use {
            waitForText("rival wants a rematch")
            compose.onNodeWithText("ACCEPT").performClick()
            waitForText("Forfeit")
            assertEquals("paired", penaltyState(rival, newId)["status"]!!.jsonPrimitive.content)
            // 100 − 10 for the old game − 10 for the rematch = 80.
            assertEquals(80.0, synchronized(server.state) { me.balance }, 0.001)
        }
    }

    @Test fun aPingPongRematchInviteIsDismissedFromItsOverlay() {
        val me = signIn("fan", balance = 100.0)
        val rival = token(player("rival", 100.0))
        val old = call(rival, "native/pingpong-actions.php?action=create", """{"stake":10,"quick":false}""")
        val oldId = old["game_id"]!!.jsonPrimitive.int
        call(token(me), "native/pingpong-actions.php?action=join_code", """{"code":"${old["join_code"]!!.jsonPrimitive.content}"}""")
        // The fan's report of the old game's result finishes it, so the rival can ask for a
        // rematch.
        call(token(me), "native/pingpong-actions.php?action=report", """{"game_id":$oldId,"host_score":11,"guest_score":3}""")
        val newId = call(rival, "native/pingpong-actions.php?action=rematch", """{"game_id":$oldId}""")["game_id"]!!.jsonPrimitive.int
        launch().use {
            waitForText("rival wants another match")
            // Dismissing hides the overlay at once; the decline reaches the server afterwards.
            compose.onNodeWithText("Dismiss").performClick()
            compose.waitUntil(30_000) { !shows("rival wants another match") }
            // The decline is sent in the background: the stand-in cancels the game once it arrives.
            compose.waitUntil(30_000) {
                call(rival, "native/pingpong-actions.php?action=get&game_id=$newId")["state"]!!.jsonObject["status"]!!.jsonPrimitive.content == "cancelled"
            }
        }
    }

    // A phone-sized screen: the result card's Rematch sits below Robolectric's default 470dp height.
    @Test @Config(qualifiers = "w411dp-h1600dp") fun pingPongRematchOpensTheNewRoomAsAnInvite() {
        val me = signIn("fan", balance = 100.0)
        val rival = token(player("rival", 100.0))
        // Joined by code and reported by the rival, the old game is finished, and the route
        // pingpong/ plus its id opens its result card.
        val old = call(rival, "native/pingpong-actions.php?action=create", """{"stake":10}""")
        val oldId = old["game_id"]!!.jsonPrimitive.int
        call(token(me), "native/pingpong-actions.php?action=join_code", """{"code":"${old["join_code"]!!.jsonPrimitive.content}"}""")
        call(rival, "native/pingpong-actions.php?action=report", """{"game_id":$oldId,"host_score":11,"guest_score":7}""")
        open("pingpong/$oldId").use {
            waitForText("Rematch")
            // Rematch on the result card sends an invite to the rival, and the screen then offers
            // to withdraw it.
            click("Rematch")
            waitForText("Rematch invite sent")
            compose.onNodeWithText("Withdraw invite").assertExists()
        }
    }
}
