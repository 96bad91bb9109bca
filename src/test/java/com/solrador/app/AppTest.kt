package com.solrador.app

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.solrador.core.datastore.EncryptedTokenStore
import com.solrador.core.datastore.UserPreferences
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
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
        // The preferences' DataStore lives as long as the test JVM, past each test's app: every test
        // starts from the same settings (walkthroughs seen, no biometric lock).
        runBlocking {
            UserPreferences(ApplicationProvider.getApplicationContext()).run {
                setFirstBetWalkthroughSeen(true)
                setBiometricEnabled(false)
            }
        }
    }

    @After fun stopServer() = server.stop()

    fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java)

    /** A verified, onboarded user of the stand-in whose session the app holds, as after a log-in. */
    fun signIn(username: String = "fan", balance: Double = 0.0): User = synchronized(server.state) {
        val user = server.state.addUser(username, "$username@example.org", "Fan $username", "secret-pass1")
        user.emailVerified = true
        user.teamId = server.state.teams.first()["team_id"].toString().toInt()
        user.currency = "USD"
        user.balance = balance
        val session = server.state.openSession(user, null)
        runBlocking { EncryptedTokenStore(ApplicationProvider.getApplicationContext()).save(session.access, session.refresh) }
        user
    }

    fun waitForText(text: String, timeoutMillis: Long = 15_000) = compose.waitUntil(timeoutMillis) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }
}
