/*
 * Drives the launched app through the account area's screens under Robolectric. Each test checks
 * the result both on screen and in the server object the test shares with the app. A test signs a
 * user in, seeds server data where needed, starts the app with launch or open, and closes the
 * scenario through use. Helpers tap, wait on server conditions, read saved preferences, seed bets
 * and referred friends, and answer the document picker. Their server access locks server.state
 * with synchronized. Checks poll with waitUntil so that network and storage work can finish first.
 */
package com.solrador.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.solrador.core.datastore.UserPreferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.server.Bet
import stubs.server.User
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import javax.imageio.ImageIO
import kotlin.random.Random
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** The account area's jobs (account, settings, privacy, KYC, limits, referral, agent, support) from the app's start. */
class AccountJobsTest : AppTest() {

    /** Taps through the node's click action: on the small test screen the floating bottom bar may cover it. */
    private fun SemanticsNodeInteraction.tap() = performScrollTo().performSemanticsAction(SemanticsActions.OnClick)

    /**
     * Polls for up to 30 seconds and evaluates the condition while holding the server.state lock,
     * so its reads do not interleave with other code holding that lock.
     */
    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(30_000) { synchronized(server.state) { condition() } }

    /** Opens the Account screen through the bottom bar's More tab. */
    private fun openAccount() {
        // The More tab exists only once the signed-in shell has rendered, so the click waits for
        // it. CHANGE PASSWORD then marks the Account screen.
        compose.waitUntil(30_000) { compose.onAllNodes(hasContentDescription("More")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("More").performClick()
        waitForText("CHANGE PASSWORD")
    }

    /** Reads the app's saved preferences once the main thread is idle (DataStore runs the edits there). */
    private fun <T> pref(read: suspend UserPreferences.() -> T): T {
        compose.waitForIdle()
        // Builds preferences on the application context and runs the suspending read on the test
        // thread with runBlocking.
        return runBlocking { UserPreferences(ApplicationProvider.getApplicationContext()).read() }
    }

    private fun bet(user: User, amount: Double, outcome: String?) = synchronized(server.state) {
        // A bet's id is the list size plus one, so ids run 1, 2, 3 in insertion order. A null
        // outcome makes the bet active; any other outcome makes it settled with that result. The
        // odds are always 2.0.
        server.state.bets += Bet(server.state.bets.size + 1, user.id, "Northbridge United", "Harbour City FC", amount, 2.0,
            if (outcome == null) "active" else "settled", outcome)
    }

    @Test fun accountShowsProfileAndStatsAndSignsOut() {
        val user = signIn("fan", balance = 250.0)
        bet(user, 10.0, "win"); bet(user, 10.0, "loss")
        launch().use {
            openAccount()
            waitForText("@fan")
            compose.onNodeWithText("250 FC").assertExists()
            compose.onNodeWithText("50%").assertExists() // win rate of one won and one lost bet
            compose.onNodeWithText("Sign out").tap()
            waitForText("Welcome Back")
        }
    }

    @Test fun changePasswordThenLogInWithTheNewOne() {
        val user = signIn("fan")
        launch().use {
            openAccount()
            // Text fields are picked by position: the first takes the current password and the
            // second the new one.
            compose.onAllNodes(hasSetTextAction())[0].performScrollTo().performTextInput("secret-pass1")
            compose.onAllNodes(hasSetTextAction())[1].performScrollTo().performTextInput("brand-new-pass")
            compose.onNodeWithText("Change password").tap()
            // The test signs out only once the server holds the new password, so the login that
            // follows tests the saved value.
            waitFor { server.state.passwordMatches(user, "brand-new-pass") }
            compose.onNodeWithText("Sign out").tap()
            waitForText("Welcome Back")
            compose.onNodeWithText("Enter your username or email").performTextInput("fan")
            compose.onNodeWithText("Enter your password").performTextInput("brand-new-pass")
            compose.onNodeWithText("Log In").tap()
            // The More tab showing again proves that the new password logged in.
            compose.waitUntil(30_000) { compose.onAllNodes(hasContentDescription("More")).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test fun settingsSaveProfileThemeAndToggles() {
        val user = signIn("fan")
        launch().use {
            openAccount()
            compose.onNodeWithText("Settings").tap()
            waitForText("Save profile")
            // Field 0 is the full name and field 2 the phone. Field 1 is left untouched.
            compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("Ada Lovelace")
            compose.onAllNodes(hasSetTextAction())[2].performTextReplacement("+44 7700 900123")
            compose.onNodeWithText("Harbour City FC").tap()
            compose.onNodeWithText("EUR · Euro").tap()
            compose.onNodeWithText("Save profile").tap()
            waitFor { user.fullName == "Ada Lovelace" }
            // Tapping the team and the currency chip should store the server's team id 2 and the
            // code EUR. The two values are compared as one pair.
            assertEquals(2 to "EUR", user.teamId to user.currency)
            compose.onNodeWithText("Dark").tap()
            // This turns dice sounds, at index 2, off; the next tap turns biometric withdrawals,
            // at index 1, on.
            compose.onAllNodes(isToggleable())[2].tap() // biometric unlock, biometric withdrawals, dice sounds
            compose.onAllNodes(isToggleable())[1].tap()
            // pref is read again on each poll until theme, dice sounds and biometric withdrawals
            // all show the saved values, within 5 seconds.
            compose.waitUntil(5_000) {
                pref { themeMode.first() == "dark" && !diceSoundEnabled.first() && biometricWithdrawals.first() }
            }
            compose.onAllNodes(isToggleable())[2].assertIsOff()
        }
        // After the scenario closes, the phone number is read back from the server's settings to
        // show that the profile save reached it.
        assertEquals("+44 7700 900123", call(token(user), "native/get-settings.php")["settings"]!!.jsonObject["profile"]!!.jsonObject["phone"]!!.jsonPrimitive.content)
    }

    @Test fun privacyVisibilityAndPushTogglesAreSaved() {
        val user = signIn("fan")
        open("privacy").use {
            waitForText("WHO CAN SEE MY PROFILE")
            // Each visibility group has its own Friends only and Only me options. Index 0 here is
            // the profile group, and index 1 below is the activity group.
            compose.onAllNodesWithText("Friends only")[0].tap()
            compose.waitUntil(30_000) { privacy(user)["profile_visibility"]!!.jsonPrimitive.content == "friends" }
            compose.onAllNodesWithText("Only me")[1].tap()
            compose.onAllNodes(isToggleable())[7].tap() // all, league chat, bets, challenges, messages, friends, wallet, promotions
            compose.waitUntil(30_000) {
                val push = call(token(user), "native/get-notification-prefs.php")["data"]!!.jsonObject
                // Only promotions, toggle 7, was switched, so push_promos turns false while
                // push_bets stays true.
                push["push_promos"]!!.jsonPrimitive.content == "false" && push["push_bets"]!!.jsonPrimitive.content == "true" &&
                    privacy(user)["activity_visibility"]!!.jsonPrimitive.content == "private"
            }
        }
    }

    private fun privacy(user: User) = call(token(user), "native/save-privacy-settings.php")["data"]!!.jsonObject

    @Test fun kycFormWithFourDocumentsIsSubmittedAndPending() {
        val user = signIn("fan")
        launch().use { scenario ->
            openAccount()
            compose.onNodeWithText("KYC verification").tap()
            waitForText("Get Verified")
            compose.onNodeWithText("Get Verified").tap()
            waitForText("Verify Identity")
            val fields = compose.onAllNodes(hasSetTextAction())
            // Only fields 0, 1, 2, 4 and 7 are filled; the others stay empty.
            listOf(0 to "1990-05-17", 1 to "P1234567", 2 to "1 Harbour Road", 4 to "Northbridge", 7 to "Ghana")
                .forEach { (i, v) -> fields[i].performScrollTo().performTextInput(v) }
            compose.onNodeWithText("Passport").tap()
            // For each tile, the tap starts the picker, waitForIdle lets that launch happen, and
            // pick answers it. The check mark confirms the upload before the next tile, since pick
            // reads the most recent request the activity started.
            for (tile in listOf("ID Front", "ID Back", "Selfie with ID", "Proof of Address")) {
                compose.onNodeWithText("Upload $tile").tap()
                compose.waitForIdle()
                scenario.onActivity { pick(it, "content://docs/${tile.replace(' ', '_')}") }
                waitForText("✓ $tile attached")
            }
            compose.onNodeWithText("Submit for Review").tap()
            waitForText("Pending review")
        }
        // Besides the screen's Pending review, the server's record for the user must also be
        // pending.
        assertEquals("pending", user.kycStatus)
    }

    /** Answers the app's open document picker with a photo the stand-in content resolver serves at [uri]. */
    private fun pick(activity: Activity, uri: String) {
        // A 480 by 640 image of random pixels. Seeding with the uri's hash gives each document
        // different but repeatable bytes.
        val img = BufferedImage(480, 640, BufferedImage.TYPE_INT_RGB)
        val random = Random(uri.hashCode())
        for (x in 0 until 480) for (y in 0 until 640) img.setRGB(x, y, random.nextInt(0xFFFFFF))
        val jpeg = ByteArrayOutputStream().also { ImageIO.write(img, "jpg", it) }.toByteArray()
        // Registers the JPEG bytes for the uri on the shadow content resolver, so the app's read
        // of that uri returns them.
        shadowOf(activity.contentResolver).registerInputStream(Uri.parse(uri), ByteArrayInputStream(jpeg))
        // Takes the request that the app started for a result; the upload tap must have started it
        // first.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        // Delivers RESULT_OK with the uri as the intent's data, which is how the document picker
        // answers.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.parse(uri)))
    }

    @Test fun withdrawalLimitsFollowTheKycStatus() {
        val user = signIn("fan")
        launch().use {
            openAccount()
            compose.onNodeWithText("Withdrawal limits").tap()
            // The label holds two spaces before (current) and must match exactly.
            waitForText("Basic  (current)")
        }
        // The status changes under the lock between two scenarios, so the second one loads the
        // approved status when it opens.
        synchronized(server.state) { user.kycStatus = "approved" }
        open("withdrawlimits").use {
            waitForText("Verified")
            // Lazy lists compose only rows near the screen, so the last scrollable container is
            // scrolled to the Verified (current) row before that row can be found.
            compose.onAllNodes(hasScrollToNodeAction()).onLast().performScrollToNode(hasText("Verified  (current)"))
        }
    }

    /** A friend who joined with [code], brought in 100 FC and played three 20 FC games. */
    private fun referredFriend(code: String) {
        val friend = synchronized(server.state) {
            // The friend carries the referral code and a 100 FC balance.
            server.state.addUser("pal", "pal@example.org", "Pal", "pw-123456").also { it.referredBy = code; it.balance = 100.0 }
        }
        // Three lost bets of 20 FC each give 60 FC staked.
        repeat(3) { bet(friend, 20.0, "loss") }
    }

    @Test fun referralShowsCodeAndStats() {
        val user = signIn("fan")
        // The code is FAN followed by the user's id; for id 1 it is FAN1.
        referredFriend("FAN${user.id}")
        open("referral").use {
            waitForText("FAN${user.id}")
            compose.onNodeWithText("50 FC").assertExists() // one friend qualified: 50 FC each
        }
    }

    @Test fun agentSeesCommissionAndMembers() {
        val agent = signIn("agent")
        referredFriend("AGENT${agent.id}")
        open("agent").use {
            waitForText("10%")
            assertEquals(2, compose.onAllNodesWithText("pal").fetchSemanticsNodes().size) // member and activity
            compose.onNodeWithText("Earning").assertExists()
            // An agent code is AGENT followed by the id. The expected amount traces as 10% of 3 ×
            // 20 FC = 6 FC.
            compose.onNodeWithText("+6 FC").assertExists() // 10% of 60 FC staked
        }
    }

    @Test fun supportNewTicketOpensItThenReplyAndClose() {
        signIn("fan")
        open("support").use {
            waitForText("No tickets yet")
            compose.onNodeWithText("New ticket").performSemanticsAction(SemanticsActions.OnClick)
            compose.onNode(hasSetTextAction() and hasText("Subject")).performTextInput("Card payment failed")
            compose.onNode(hasSetTextAction() and hasText("Message")).performTextInput("My deposit was declined twice.")
            compose.onNodeWithText("Submit").performSemanticsAction(SemanticsActions.OnClick)
            waitForText("Write a reply")
            waitForText("My deposit was declined twice.")
            compose.onNode(hasSetTextAction()).performTextInput("It was a Visa card.")
            compose.onNodeWithText("Send").performSemanticsAction(SemanticsActions.OnClick)
            waitForText("It was a Visa card.")
            compose.onNodeWithText("Close").performSemanticsAction(SemanticsActions.OnClick)
            // After the first Close opens the confirmation, two nodes read Close. The ancestor
            // matcher picks the one inside the dialog.
            compose.onNode(hasText("Close") and hasAnyAncestor(isDialog())).performSemanticsAction(SemanticsActions.OnClick)
            waitForText("This ticket is closed.")
        }
    }

    @Test fun supportStatusFilterShowsOnlyMatchingTickets() {
        val user = signIn("fan")
        // Two tickets are created through the API before launch. The second one's id is read from
        // the reply and closed, which leaves one open ticket and one closed ticket.
        call(token(user), "native/support-api.php?action=create", """{"subject":"Withdrawal delayed","message":"Still waiting."}""")
        val id = call(token(user), "native/support-api.php?action=create", """{"subject":"Old question","message":"Solved."}""")["data"]!!
            .jsonObject["ticket_id"]!!.jsonPrimitive.content
        call(token(user), "native/support-api.php?action=close", """{"ticket_id":$id}""")
        open("support").use {
            waitForText("Withdrawal delayed")
            compose.onNodeWithText("Old question").assertExists()
            compose.onAllNodesWithText("Closed")[0].performSemanticsAction(SemanticsActions.OnClick) // the filter chip, before the ticket's pill
            // The filter must hide the open ticket and keep the closed one.
            compose.waitUntil(30_000) {
                compose.onAllNodesWithText("Withdrawal delayed").fetchSemanticsNodes().isEmpty() &&
                    compose.onAllNodesWithText("Old question").fetchSemanticsNodes().isNotEmpty()
            }
        }
    }

    @Test fun aOneTimeCodeChosenInSettingsIsAskedForAtLogIn() {
        val user = signIn("fan")
        launch().use { scenario ->
            openAccount()
            compose.onNodeWithText("Settings").tap()
            waitForText("Save security")
            compose.onNodeWithText("One-time code").tap()
            compose.onNodeWithText("Save security").tap()
            // The server has to store the one-time code method before the flow goes on, so the
            // next login asks for a code.
            waitFor { user.authMethod == "otp" }
            // Back leaves Settings for Account, where Sign out is.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.onNodeWithText("Sign out").tap()
            waitForText("Welcome Back")
            compose.onNodeWithText("Enter your username or email").performTextInput("fan")
            compose.onNodeWithText("Enter your password").performTextInput("secret-pass1")
            compose.onNodeWithText("Log In").tap()
            waitForText("Enter the code we sent to f***@example.org.")
            // The code comes from the one otp mail the server recorded for the user. single fails
            // if there are none or several.
            compose.onNode(hasSetTextAction()).performTextInput(server.mailsTo(user.email).single { it.kind == "otp" }.token)
            compose.onNodeWithText("Verify").performClick()
            compose.waitUntil(30_000) { compose.onAllNodes(hasContentDescription("More")).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test fun playerCardOpensFromAccountThenSavesAndSharesOnceThePageIsReady() {
        signIn("fan")
        launch().use {
            openAccount()
            compose.onNodeWithText("Player card").tap()
            waitForText("Loading card…")
            // The card's WebView is looked up in the latest dialog's view tree, and checkNotNull
            // fails the test if none is there.
            val view = checkNotNull(webView(ShadowDialog.getLatestDialog().window!!.decorView))
            // Robolectric's WebView has no engine to take the frame its holder lays out: give it that size, as a device's would.
            (view.parent as View).let { ReflectionHelpers.setField(view, "mRight", it.width); ReflectionHelpers.setField(view, "mBottom", it.height) }
            val page = shadowOf(view)
            assertTrue(page.lastLoadedUrl.startsWith("file:///android_asset/achievementcard.html?name=Fan+fan&user=fan"))
            // Calls ready on the object registered as AndroidCard, the way page JavaScript calls a
            // JavaScript interface. The loading text must then go away.
            page.getJavascriptInterface("AndroidCard").let { it.javaClass.getMethod("ready").apply { isAccessible = true }.invoke(it) }
            compose.waitUntil(30_000) { compose.onAllNodesWithText("Loading card…").fetchSemanticsNodes().isEmpty() }
            compose.onNodeWithText("Save").performClick()
            // Save must report success through a toast.
            assertEquals("Saved to gallery", ShadowToast.getTextOfLatestToast())
            compose.onNodeWithText("Share").performClick()
            // Share starts a chooser. The intent inside it must carry a PNG stream whose uri ends
            // in playercard.png.
            val chooser = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
            val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals("image/png", send.type)
            assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java).toString().endsWith("playercard.png"))
        }
    }
}
