/*
 * Drives the app's first screens from a cold start through ActivityScenario, with the server's
 * users and sessions set up beforehand by the AppTest helpers. signIn stores a session, so the app
 * opens on home; player only creates an account, so the app opens on login. Server calls made
 * between steps change state without the app's involvement, such as revoking sessions, verifying
 * an email or turning on two-factor. waitForText matches substrings, while onNodeWithText needs
 * the exact label. When one test launches twice, the second start sees the tokens and preferences
 * the first one stored.
 */
package com.solrador.app

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.solrador.core.datastore.UserPreferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import stubs.server.GoogleCredentialService

class AppStartTest : AppTest() {

    /**
     * Nothing is signed in or created before the launch, so the first screen must be login.
     */
    @Test fun firstStartShowsTheLoginScreen() {
        launch().use {
            waitForText("Welcome Back")
            compose.onNodeWithText("Log In").assertExists()
        }
    }

    /**
     * The account is made only through the UI, so reaching home at the end shows the server
     * accepted the registration.
     */
    @Test fun registerThenLogInOpensHome() {
        launch().use {
            waitForText("Don't have an account? Sign up")
            compose.onNodeWithText("Don't have an account? Sign up").performScrollTo().performClick()
            waitForText("Favourite team")
            // Each field is found by its label text and scrolled into view before typing, since
            // the form runs past the screen.
            listOf("Username" to "newfan", "Email" to "newfan@example.com", "Full name" to "New Fan",
                "Password" to "secret123", "Confirm password" to "secret123",
            ).forEach { (field, value) -> compose.onNodeWithText(field).performScrollTo().performTextInput(value) }
            compose.onNodeWithText("Favourite team").performScrollTo().performClick()
            waitForText("Northbridge United")
            compose.onNodeWithText("Northbridge United").performClick()
            compose.onNodeWithText("I confirm I am 18 or older").performScrollTo().performClick()
            // Also matching on a click action picks out the button rather than any other node that
            // reads Create account.
            compose.onNode(hasText("Create account") and hasClickAction()).performScrollTo().performClick()
            waitForText("Back to login")
            // The new address is marked verified on the server between registering and logging in,
            // the state player() gives ready-made users.
            server.verifyEmail("newfan@example.com")
            compose.onNodeWithText("Back to login").performClick()
            waitForText("Enter your username or email")
            compose.onNodeWithText("Enter your username or email").performTextInput("newfan")
            compose.onNodeWithText("Enter your password").performTextInput("secret123")
            compose.onNodeWithText("Log In").performScrollTo().performClick()
            waitForText("BALANCE")
        }
    }

    /**
     * signIn leaves tokens in the store, so the start skips login and opens home directly.
     */
    @Test fun storedSessionStartsOnHome() {
        signIn("keeper")
        launch().use { waitForText("BALANCE") }
    }

    @Test fun revokedSessionReturnsToLogin() {
        // The tokens stay stored but the server no longer honours them, so the start must fall
        // back to login.
        signIn("revoked")
        server.revokeSessions("revoked@example.org")
        launch().use { waitForText("Welcome Back") }
    }

    @Test fun aRevokedSessionLogsInAgainToHomeWithTheUsersBalance() {
        // The balance of 250 is set only on the server; after logging in again the app must fetch
        // it and show 250.00 FC.
        signIn("revoked", balance = 250.0)
        server.revokeSessions("revoked@example.org")
        launch().use {
            logIn("revoked")
            // The header's chip shows the signed-in user's balance; the home card's reads BALANCE.
            compose.waitUntil(30_000) { compose.onAllNodes(hasText("250.00 FC") and !hasText("BALANCE")).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test fun firstRunWalkthroughShowsUntilSkippedThenStaysAway() {
        signIn("newcomer")
        val prefs = UserPreferences(ApplicationProvider.getApplicationContext())
        // Marking the tour unseen overrides AppTest's setup, which marks it seen before every
        // test.
        runBlocking { prefs.setFirstBetWalkthroughSeen(false) }
        launch().use {
            waitForText("Skip")
            // The tour's card moves with its target while home loads: the tap goes to Skip itself.
            compose.onNodeWithText("Skip").performSemanticsAction(SemanticsActions.OnClick)
            // The skip is saved in the background, its edit on the main looper that each node lookup
            // turns: the next start begins once it is stored.
            compose.waitUntil(30_000) {
                // Both conditions are needed: the card can vanish before the flag is written, and
                // the second launch reads that flag.
                compose.onAllNodesWithText("Skip").fetchSemanticsNodes().isEmpty() &&
                    runBlocking { prefs.firstBetWalkthroughSeen.first() }
            }
        }
        // A second start with the same stored session and preferences must not bring the tour
        // back.
        launch().use {
            waitForText("BALANCE")
            compose.onNodeWithText("Skip").assertDoesNotExist()
        }
    }

    @Test fun signOutFromTheSideMenuReturnsToLogin() {
        signIn("leaver")
        launch().use {
            waitForText("BALANCE")
            // More than one node carries the Menu description; the first one is tapped.
            compose.onAllNodesWithContentDescription("Menu")[0].performClick()
            // The label has two leading spaces, which onNodeWithText needs because it matches the
            // exact text.
            waitForText("  Sign out")
            compose.onNodeWithText("  Sign out").performClick()
            waitForText("Welcome Back")
        }
    }

    @Test fun forgotPasswordConfirmsAndTheStandInKeepsOneResetMail() {
        // player makes an account without a session, so the app opens on login.
        player("forgetful")
        launch().use {
            waitForText("Forgot Password?")
            compose.onNodeWithText("Forgot Password?").performScrollTo().performClick()
            waitForText("Send reset link")
            compose.onNodeWithText("Email").performTextInput("forgetful@example.org")
            compose.onNodeWithText("Send reset link").performClick()
            waitForText("we've sent a reset link.")
        }
        // Exactly one mail of kind reset must reach the address; a second mail or any other kind
        // fails the comparison.
        assertEquals(listOf("reset"), server.mailsTo("forgetful@example.org").map { it.kind })
    }

    @Test fun twoFactorLogInTakesTheMailedCodeAfterAWrongOne() {
        player("guarded")
        // With two-factor on, the password step stops at a code prompt and the server mails a
        // token of kind 2fa.
        server.setTwoFactor("guarded@example.org", true)
        launch().use {
            logIn("guarded")
            waitForText("6-digit code")
            val code = server.mailsTo("guarded@example.org").single { it.kind == "2fa" }.token
            // The wrong code always differs from the mailed one: 111111 when the real code is
            // 000000, otherwise 000000.
            compose.onNodeWithText("Code").performTextInput(if (code == "000000") "111111" else "000000")
            compose.onNodeWithText("Verify").performClick()
            waitForText("Invalid verification code")
            // Replacement clears the rejected code before the real one is typed; plain input would
            // append to it.
            compose.onNodeWithText("Code").performTextReplacement(code)
            compose.onNodeWithText("Verify").performClick()
            waitForText("BALANCE")
        }
    }

    @Test fun onboardingAfterAFirstLogInIsSkippedThenCompletedWithATeamAndCurrency() {
        // Clearing team and currency on the server makes the account look not yet onboarded, which
        // brings up Get started after logging in.
        val user = player("rookie").also { synchronized(server.state) { it.teamId = null; it.currency = null } }
        launch().use {
            logIn("rookie")
            waitForText("Get started")
            compose.onNodeWithText("Skip").performClick()
            waitForText("BALANCE")
        }
        // Skipping does not finish onboarding: the next start with the same session shows Get
        // started again.
        launch().use {
            waitForText("Get started")
            compose.onNodeWithText("Get started").performClick()
            waitForText("Harbour City FC")
            compose.onNodeWithText("Harbour City FC").performClick()
            compose.onNodeWithText("Next").performClick()
            waitForText("EUR · Euro")
            compose.onNodeWithText("EUR · Euro").performClick()
            compose.onNodeWithText("Next").performClick()
            compose.onNodeWithText("Complete").performClick()
            waitForText("BALANCE")
        }
        // Completing stores the chosen club and currency on the server: Harbour City FC comes back
        // as team 2 and the Euro as EUR.
        assertEquals(2 to "EUR", synchronized(server.state) { user.teamId to user.currency })
    }

    /**
     * The Google tile goes through the credential service AppTest registers; its one account is
     * new to the server, so the app lands on onboarding's Welcome.
     */
    @Test fun googleTileSignsTheNewGoogleAccountInAndOpensOnboarding() {
        launch().use {
            waitForText("Or continue with")
            compose.onNodeWithText("Google").performScrollTo().performClick()
            waitForText("Welcome!")
        }
        // The server must now hold a user under that account's email, carrying the account's name.
        val user = synchronized(server.state) { server.state.userByEmail(GoogleCredentialService.EMAIL) }
        assertEquals(GoogleCredentialService.NAME, user?.fullName)
    }

    /**
     * Works only for users made by player or signIn, whose password is secret-pass1.
     */
    private fun logIn(username: String) {
        waitForText("Enter your username or email")
        compose.onNodeWithText("Enter your username or email").performTextInput(username)
        compose.onNodeWithText("Enter your password").performTextInput("secret-pass1")
        compose.onNodeWithText("Log In").performScrollTo().performClick()
    }
}
