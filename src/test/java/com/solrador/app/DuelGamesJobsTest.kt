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
import stubs.server.User
import java.net.HttpURLConnection
import java.net.URL

/** The jobs of the duel games (dice, penalty, ping-pong, their invites) through the app's start, against a second player over HTTP. */
class DuelGamesJobsTest : AppTest() {

    @Test fun diceGameWithASecondPlayerJoiningByCodeEndsWithAResult() {
        val me = signIn("fan", balance = 100.0)
        val rival = token(player("rival", 100.0))
        open("dice").use {
            waitForText("Create + invite")
            compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("10")
            compose.onNodeWithText("Create + invite").performClick()
            waitForText("JOIN CODE")
            val gameId = call(rival, "native/dice-actions.php?action=join_code", """{"code":"${shownCode()}"}""")["game_id"]!!.jsonPrimitive.int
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
            assertEquals(if (won) 108.0 else 90.0, synchronized(server.state) { me.balance }, 0.001)
        }
    }

    @Test fun anOpenDiceInviteShowsItsOverlayAndAcceptOpensTheRoom() {
        val me = signIn("fan", balance = 100.0)
        val rival = token(player("rival", 100.0))
        val mine = token(me)
        // A finished game between the two, then the rival asks for a rematch.
        val old = call(rival, "native/dice-actions.php?action=create", """{"mode":"doordie","stake":10}""")
        call(mine, "native/dice-actions.php?action=join_code", """{"code":"${old["join_code"]!!.jsonPrimitive.content}"}""")
        val oldId = old["game_id"]!!.jsonPrimitive.int
        while (diceState(rival, oldId)["status"]!!.jsonPrimitive.content != "settled") {
            call(rival, "native/dice-actions.php?action=roll", """{"game_id":$oldId}""")
            call(mine, "native/dice-actions.php?action=roll", """{"game_id":$oldId}""")
        }
        val newId = call(rival, "native/dice-actions.php?action=rematch", """{"game_id":$oldId}""")["game_id"]!!.jsonPrimitive.int
        val before = synchronized(server.state) { me.balance }
        open("dice").use {
            waitForText("rival wants a rematch")
            compose.onNodeWithText("ACCEPT").performClick()
            waitForText("rival is rolling")
            assertEquals("paired", diceState(rival, newId)["status"]!!.jsonPrimitive.content)
            assertEquals(before - 10, synchronized(server.state) { me.balance }, 0.001)
        }
    }

    @Test fun penaltyQuickMatchIsPlayedKickByKickToTheResult() {
        val me = signIn("fan", balance = 500.0)
        val rival = token(player("rival", 500.0))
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
                    val pick = if (s["my_role_this_kick"]!!.jsonPrimitive.content == "shooter") 0 else 2
                    call(rival, "native/penalty-actions.php?action=move", """{"game_id":$gameId,"pick":$pick}""")
                }
                scenario.onActivity { pagePost(it.window.decorView, "PenaltyBridge", """{"t":"pk-pick","pick":0}""") }
                val kicks = s["kick_index"]!!.jsonPrimitive.int
                runCatching { compose.waitUntil(3_000) { penaltyState(rival, gameId)["kick_index"]!!.jsonPrimitive.int > kicks } }
            }
            waitForText("Share my win (+180 FC)")
            assertEquals(580.0, synchronized(server.state) { me.balance }, 0.001)
        }
    }

    @Test fun diceAgainstTheComputerIsPlayedForAtLeastFourRoundsToAResult() {
        signIn("fan")
        open("diceai").use {
            var round = 1
            while (!shows("FINAL")) {
                compose.waitUntil(30_000) { shows("ROLL — round $round") || shows("FINAL") }
                if (shows("ROLL — round $round")) compose.onNodeWithText("ROLL — round ${round++}").performClick()
            }
            assertTrue(round > 4 && (shows("YOU WON!") || shows("CPU WINS")))
        }
    }

    // ── Helpers ─────────────────────────────────────────────────────────────

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun diceState(token: String, id: Int) = call(token, "native/dice-actions.php?action=get&game_id=$id")["state"]!!.jsonObject
    private fun penaltyState(token: String, id: Int) = call(token, "native/penalty-actions.php?action=get&game_id=$id")["state"]!!.jsonObject

    /** The join code the waiting room shows. */
    private fun shownCode(): String {
        val isCode = SemanticsMatcher("a join code") { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { Regex("[A-Z0-9]{6}").matches(it.text) } == true
        }
        return compose.onAllNodes(isCode).fetchSemanticsNodes().first().config[SemanticsProperties.Text].first().text
    }

    /** Posts [message] to the page bridge [bridge] of the WebView on screen, as the page's buttons do. */
    private fun pagePost(root: View, bridge: String, message: String) {
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val page = shadowOf(checkNotNull(find(root)) { "no page on screen" }).getJavascriptInterface(bridge)
        page.javaClass.getMethod("postMessage", String::class.java).apply { isAccessible = true }.invoke(page, message)
    }

    // A phone-sized screen: the result card's Rematch sits below Robolectric's default 470dp height.
    @Test @Config(qualifiers = "w411dp-h1600dp") fun pingPongRematchOpensTheNewRoomAsAnInvite() {
        val me = signIn("fan", balance = 100.0)
        val rival = token(player("rival", 100.0))
        val old = call(rival, "native/pingpong-actions.php?action=create", """{"stake":10}""")
        val oldId = old["game_id"]!!.jsonPrimitive.int
        call(token(me), "native/pingpong-actions.php?action=join_code", """{"code":"${old["join_code"]!!.jsonPrimitive.content}"}""")
        call(rival, "native/pingpong-actions.php?action=report", """{"game_id":$oldId,"host_score":11,"guest_score":7}""")
        open("pingpong/$oldId").use {
            waitForText("Rematch")
            click("Rematch")
            waitForText("Rematch invite sent")
            compose.onNodeWithText("Withdraw invite").assertExists()
        }
    }
}
