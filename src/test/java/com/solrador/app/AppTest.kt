package com.solrador.app

import android.content.Context
import android.content.Intent
import android.credentials.ICredentialManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.solrador.core.datastore.EncryptedTokenStore
import com.solrador.core.datastore.UserPreferences
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowServiceManager
import stubs.server.GoogleCredentialService
import stubs.server.StandInServer
import stubs.server.User

/** The app's start under Robolectric against the backend stand-in, for the tests of the app's jobs. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
abstract class AppTest {
    @get:Rule val compose = createEmptyComposeRule()
    lateinit var server: StandInServer

    @Before fun startServer() {
        server = StandInServer().start()
        System.setProperty("solrador.api.base", server.baseUrl)
        // The phone's credential service with its one Google account (stubs/server), in place of Robolectric's silent one.
        ShadowServiceManager.addBinderService(Context.CREDENTIAL_SERVICE, ICredentialManager::class.java, GoogleCredentialService())
        // The preferences' DataStore lives as long as the test JVM, past each test's app: every test
        // starts from the same settings (walkthroughs seen, no biometric checks, the default theme).
        runBlocking {
            UserPreferences(ApplicationProvider.getApplicationContext()).run {
                setFirstBetWalkthroughSeen(true)
                setBiometricEnabled(false)
                setBiometricWithdrawals(false)
                setDiceSoundEnabled(true)
                setThemeMode(UserPreferences.THEME_SYSTEM)
            }
        }
    }

    @After fun stopServer() = server.stop()

    fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java)

    /** Opens a screen by the app's own route, as a notification tap does. */
    fun open(route: String): ActivityScenario<MainActivity> = ActivityScenario.launch(
        Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java).putExtra("deeplink_route", route),
    )

    /** A verified, onboarded user of the stand-in. */
    fun player(username: String, balance: Double = 0.0, points: Int = 0): User = synchronized(server.state) {
        server.state.addUser(username, "$username@example.org", "Fan $username", "secret-pass1").also {
            it.emailVerified = true
            it.teamId = server.state.teams.first()["team_id"].toString().toInt()
            it.currency = "USD"
            it.balance = balance
            it.points = points
        }
    }

    /** A user whose session the app holds, as after a log-in. */
    fun signIn(username: String = "fan", balance: Double = 0.0): User = player(username, balance).also { user ->
        val session = synchronized(server.state) { server.state.openSession(user, null) }
        runBlocking { EncryptedTokenStore(ApplicationProvider.getApplicationContext()).save(session.access, session.refresh) }
    }

    /** A session of the user's own, to act through the stand-in's API as their app would. */
    fun token(user: User): String = synchronized(server.state) { server.state.openSession(user, null).access }

    /** A request to the stand-in as the holder of [token]: a GET without [body], else a JSON POST. */
    fun call(token: String, path: String, body: String? = null): JsonObject {
        val c = URL(server.baseUrl + path).openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", "Bearer $token")
        if (body != null) {
            c.requestMethod = "POST"
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        val text = (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().use { it.readText() }
        check(c.responseCode < 400) { "$path: $text" }
        return Json.parseToJsonElement(text).jsonObject
    }

    /** Makes [a] and [b] friends: [a] asks and [b] accepts, through the stand-in's API. */
    fun befriend(a: User, b: User) {
        call(token(a), "native/friend-actions.php", """{"action":"send_friend_request","receiver_id":${b.id}}""")
        val id = Regex("\"request_id\":(\\d+)").find(call(token(b), "native/friend-actions.php", """{"action":"get_friend_requests"}""").toString())!!.groupValues[1]
        call(token(b), "native/friend-actions.php", """{"action":"accept_friend_request","request_id":$id}""")
    }

    fun click(text: String) = compose.onNodeWithText(text).performClick()

    /** Scrolls the screen's list until a node with exactly [text] is composed, waiting for it to load. */
    fun scrollTo(text: String) = compose.waitUntil(30_000) {
        runCatching { compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(hasText(text)) }.isSuccess
    }

    fun waitForText(text: String, timeoutMillis: Long = 30_000) = compose.waitUntil(timeoutMillis) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /** The first WebView in [v]'s tree, where a screen shows a page. */
    fun webView(v: View): WebView? =
        v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }
}
