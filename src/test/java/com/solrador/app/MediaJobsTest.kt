/*
 * Walks the match-centre and media screens of the running app under Robolectric and checks their
 * texts, the activities they start and the page they load. Each test signs a fan in, launches
 * either from the start or by route, and waits for seeded titles. Outgoing intents are read from
 * the activity's shadow inside onActivity, because Robolectric records started activities rather
 * than running them.
 */
package com.solrador.app

import android.content.Intent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.solrador.core.datastore.UserPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The jobs of live scores, the match centre and media (videos, news, blog), from the app's start. */
@Config(qualifiers = "w411dp-h1600dp")
class MediaJobsTest : AppTest() {

    @Test fun liveScoresSplitLiveFinishedUpcomingAndOpenTheMatchCentre() {
        signIn("fan")
        // Starts at home, from which the Live tab is reached by its label.
        launch().use {
            waitForText("Welcome back")
            click("Live")
            // The seeded fixtures split into one live, two finished and one upcoming, and each tab
            // label carries its count.
            waitForText("Live (1)")
            waitForText("Finished (2)")
            click("Upcoming (1)")
            waitForText("Redcliff Rovers vs Northbridge United")
            click("Live (1)")
            waitForText("Northbridge United")
            // The live match's details button opens the centre, with the score 2 : 1 and a goal
            // line.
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
            // The article lies below the videos, so it is scrolled into view before the click.
            scrollTo("Northbridge extend winning run to six")
            click("Northbridge extend winning run to six")
            waitForText("Read full article")
            waitForText("A late header sealed a sixth straight league win")
        }
    }

    @Test fun blogListOpensTheArticleAndSharesIt() {
        signIn("fan")
        open("blog").use { scenario ->
            waitForText("Season preview: the title race")
            click("Reading the odds like a pro")
            waitForText("What decimal odds tell you about a match.")
            // Opening the article counts one view.
            waitForText("1 views")
            // Share lies below the article text, so it is scrolled to first.
            compose.onNodeWithText("Share").performScrollTo().performClick()
            scenario.onActivity { a ->
                val chooser = shadowOf(a).nextStartedActivity
                // The share goes out as a chooser; its EXTRA_INTENT is the send intent, whose text
                // is the title, a newline, then a link to the blog-article page.
                val text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
                assertTrue(text.startsWith("Reading the odds like a pro\n") && text.contains("/mobile/?page=blog-article&slug="))
            }
        }
    }

    @Test fun aVideoOpensThePlayerWithItsPageAndOpensInAnotherApp() {
        signIn("fan")
        open("media").use { scenario ->
            waitForText("Derby day: all the goals")
            click("Derby day: all the goals")
            waitForText("Open in another app")
            // The player is a WebView filled through loadDataWithBaseURL, and its HTML must embed
            // the video by its id.
            scenario.onActivity { a ->
                val page = shadowOf(checkNotNull(webView(a.window.decorView))).lastLoadDataWithBaseURL
                assertTrue(page.data.contains("youtube.com/embed/sTaNdIn0001"))
            }
            // Open in another app starts a view intent for the same video's watch page.
            click("Open in another app")
            scenario.onActivity { a ->
                val view = shadowOf(a).nextStartedActivity
                assertEquals(Intent.ACTION_VIEW to "https://www.youtube.com/watch?v=sTaNdIn0001", view.action to view.dataString)
            }
        }
    }
}
