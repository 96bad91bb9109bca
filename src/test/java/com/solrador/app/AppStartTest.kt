package com.solrador.app

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.solrador.core.datastore.UserPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import stubs.android.GoogleCredentialService

class AppStartTest : AppTest() {

    @Test fun firstStartShowsTheLoginScreen() {
        launch().use {
            waitForText("Welcome Back")
            compose.onNodeWithText("Log In").assertExists()
        }
    }

    @Test fun registerThenLogInOpensHome() {
        launch().use {
            waitForText("Don't have an account? Sign up")
            compose.onNodeWithText("Don't have an account? Sign up").performScrollTo().performClick()
            waitForText("Favourite team")
            listOf("Username" to "newfan", "Email" to "newfan@example.com", "Full name" to "New Fan",
                "Password" to "secret123", "Confirm password" to "secret123",
            ).forEach { (field, value) -> compose.onNodeWithText(field).performScrollTo().performTextInput(value) }
            compose.onNodeWithText("Favourite team").performScrollTo().performClick()
            waitForText("Northbridge United")
            compose.onNodeWithText("Northbridge United").performClick()
            compose.onNodeWithText("I confirm I am 18 or older").performScrollTo().performClick()
            compose.onNode(hasText("Create account") and hasClickAction()).performScrollTo().performClick()
            waitForText("Back to login")
            server.verifyEmail("newfan@example.com")
            compose.onNodeWithText("Back to login").performClick()
            waitForText("Enter your username or email")
            compose.onNodeWithText("Enter your username or email").performTextInput("newfan")
            compose.onNodeWithText("Enter your password").performTextInput("secret123")
            compose.onNodeWithText("Log In").performScrollTo().performClick()
            waitForText("BALANCE")
        }
    }

    @Test fun storedSessionStartsOnHome() {
        signIn("keeper")
        launch().use { waitForText("BALANCE") }
    }

    @Test fun revokedSessionReturnsToLogin() {
        signIn("revoked")
        server.revokeSessions("revoked@example.org")
        launch().use { waitForText("Welcome Back") }
    }

    @Test fun firstRunWalkthroughShowsUntilSkippedThenStaysAway() {
        signIn("newcomer")
        runBlocking { UserPreferences(ApplicationProvider.getApplicationContext()).setFirstBetWalkthroughSeen(false) }
        launch().use {
            waitForText("Skip")
            compose.onNodeWithText("Skip").performClick()
            compose.waitUntil(30_000) { compose.onAllNodesWithText("Skip").fetchSemanticsNodes().isEmpty() }
        }
        launch().use {
            waitForText("BALANCE")
            compose.onNodeWithText("Skip").assertDoesNotExist()
        }
    }

    @Test fun signOutFromTheSideMenuReturnsToLogin() {
        signIn("leaver")
        launch().use {
            waitForText("BALANCE")
            compose.onAllNodesWithContentDescription("Menu")[0].performClick()
            waitForText("  Sign out")
            compose.onNodeWithText("  Sign out").performClick()
            waitForText("Welcome Back")
        }
    }

    @Test fun googleTileSignsTheNewGoogleAccountInAndOpensOnboarding() {
        launch().use {
            waitForText("Or continue with")
            compose.onNodeWithText("Google").performScrollTo().performClick()
            waitForText("Welcome!")
        }
        val user = synchronized(server.state) { server.state.userByEmail(GoogleCredentialService.EMAIL) }
        assertEquals(GoogleCredentialService.NAME, user?.fullName)
    }
}
