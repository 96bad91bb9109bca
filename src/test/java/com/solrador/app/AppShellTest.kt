/*
 * Checks the app shell's entry points under Robolectric: deep links, push messages turned into
 * notifications or in-app dialogs, activity recreation, the forced update gate and the biometric
 * lock. Push tests create the messaging service through Robolectric and hand it RemoteMessages
 * directly. They then read the posted notification from the shadow NotificationManager and unwrap
 * its pending intent. Most tests sign in first and wait on visible text.
 */
package com.solrador.app

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.solrador.core.datastore.UserPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt

class AppShellTest : AppTest() {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test fun deepLinkToTheQuizOpensTheQuiz() {
        signIn()
        // setPackage keeps the VIEW intent inside this app, and the quiz title shows that the page
        // query was routed.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/?page=quiz")).setPackage(context.packageName)
        ActivityScenario.launch<MainActivity>(link).use { waitForText("Crest Quiz") }
    }

    @Test fun pushMessageBuildsATrayNotificationCarryingItsRoute() {
        val data = mapOf("title" to "New friend request", "body" to "ada wants to be friends", "type" to "friend_request")
        messagingService().onMessageReceived(RemoteMessage.Builder("x").setData(data).build())
        // single fails unless exactly one notification was posted.
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // savedIntent is the intent wrapped by the PendingIntent. It must open MainActivity with
        // the route built for a friend_request push.
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        assertEquals("friends?tab=requests", tap.getStringExtra("deeplink_route"))
    }

    @Test fun aRoomChatPushOpensTheRoomUnderItsName() {
        signIn()
        val data = mapOf("title" to "Kick-off", "body" to "Ten minutes to go", "type" to "room_chat", "room_id" to "1", "room_name" to "100% Fans")
        messagingService().onMessageReceived(RemoteMessage.Builder("x").setData(data).build())
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // Launching with the tap's intent must open the room under the room_name sent in the data.
        ActivityScenario.launch<MainActivity>(shadowOf(posted.contentIntent).savedIntent).use { waitForText("100% Fans") }
    }

    @Test fun aRecreatedActivityStaysOnTheScreenItWasShowingAfterItsLaunchRoute() {
        signIn()
        open("friends").use { scenario ->
            waitForText("Friends (0)")
            // Leaves the Friends screen, which was reached through the launch route.
            compose.onAllNodesWithContentDescription("Notifications")[0].performClick()
            compose.waitUntil(30_000) { compose.onAllNodesWithText("Friends (0)").fetchSemanticsNodes().isEmpty() }
            // After recreation, the launch route must not be applied again, so Friends must stay
            // gone.
            scenario.recreate()
            waitForMainScreen()
            compose.waitForIdle()
            assertTrue(compose.onAllNodesWithText("Friends (0)").fetchSemanticsNodes().isEmpty())
        }
    }

    @Test fun betWonInTheForegroundShowsTheWinDialog() {
        signIn()
        launch().use {
            waitForMainScreen()
            // The amount is a string and must appear exactly as sent.
            val data = mapOf("type" to "bet_won", "amount" to "$250.00")
            messagingService().onMessageReceived(RemoteMessage.Builder("x").setData(data).build())
            waitForText("$250.00")
            waitForText("You won!")
        }
    }

    @Test fun aNewerForcedVersionShowsTheUpdateGate() {
        // Version 999 is set as forced before launch.
        server.setLatestVersion(999, force = true)
        launch().use { waitForText("Update required") }
    }

    @Test fun biometricLockShowsOnReturnAndUnlocksThroughThePrompt() {
        signIn()
        // Biometric lock is turned on in the saved preferences before the app starts.
        runBlocking { UserPreferences(context).setBiometricEnabled(true) }
        launch().use { scenario ->
            waitForMainScreen()
            // Dropping to CREATED and then resuming again is the return to the app that brings up
            // the lock.
            scenario.moveToState(Lifecycle.State.CREATED)
            scenario.moveToState(Lifecycle.State.RESUMED)
            waitForText("App locked")
            // The lock screen has asked for the biometric prompt; the user passes it.
            compose.waitUntil(30_000) { ShadowBiometricPrompt.getCurrentPrompt() != null }
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
            compose.waitUntil(30_000) { compose.onAllNodesWithText("App locked").fetchSemanticsNodes().isEmpty() }
        }
    }

    /**
     * Builds the service through Robolectric and runs its create step before returning it.
     */
    private fun messagingService(): FanBetMessagingService =
        Robolectric.buildService(FanBetMessagingService::class.java).create().get()

    // The signed-in shell: the bottom bar's tabs.
    private fun waitForMainScreen() =
        compose.waitUntil(30_000) { compose.onAllNodesWithContentDescription("Wallet").fetchSemanticsNodes().isNotEmpty() }
}
