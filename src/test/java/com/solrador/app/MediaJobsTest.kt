package com.solrador.app

import android.content.Intent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.solrador.core.datastore.UserPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.robolectric.annotation.Config

/** The jobs of live scores, the match centre and media (videos, news, blog), from the app's start. */
@Config(qualifiers = "w411dp-h1600dp")
class MediaJobsTest : AppTest() {

    @Test fun liveScoresSplitLiveFinishedUpcomingAndOpenTheMatchCentre() {
        signIn("fan")
        launch().use {
            waitForText("Welcome back")
            click("Live")
            waitForText("Live (1)")
            waitForText("Finished (2)")
            click("Upcoming (1)")
            waitForText("Redcliff Rovers vs Northbridge United")
            click("Live (1)")
            waitForText("Northbridge United")
            compose.onNodeWithContentDescription("Match details").performClick()
            waitForText("Match Centre")
            waitForText("2 : 1")
            waitForText("R. Castell (T. Marlow)")
        }
    }

    @Test fun mediaShowsVideosAndNewsAndOpensTheArticle() {
        signIn("fan")
        open("media").use {
            waitForText("Derby day: all the goals")
            waitForText("Inside the training ground")
            scrollTo("Northbridge extend winning run to six")
            click("Northbridge extend winning run to six")
            waitForText("Read full article")
            waitForText("A late header sealed a sixth straight league win")
        }
    }

    @Test fun blogListOpensTheArticle() {
        signIn("fan")
        open("blog").use {
            waitForText("Season preview: the title race")
            click("Reading the odds like a pro")
            waitForText("What decimal odds tell you about a match.")
            waitForText("1 views")
        }
    }
}
