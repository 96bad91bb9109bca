/*
 * Drives the social screens of the running app, namely friends, direct messages, rooms, leagues,
 * the leaderboard and notifications, and checks both the screens and the server's state. Other
 * players act through the server's API with their own tokens: some calls seed a screen before it
 * opens, and others play a live peer while the test runs. Checks of server.state go through
 * waitFor, which holds its lock. Screens that refresh on their own are moved forward by idling the
 * main looper with pass. Where a dialog or sheet repeats a label, onFirst and onLast choose
 * between the same-labelled nodes.
 */
package com.solrador.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import coil3.SingletonImageLoader
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubs.server.User
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

/** The jobs of friends, messages, rooms, leagues and notifications, from the app's start. */
class SocialJobsTest : AppTest() {

    /**
     * Sends a friend request from one player to the other, through the sender's token and to the
     * receiver's id.
     */
    private fun requestFriend(from: User, to: User) =
        call(token(from), "native/friend-actions.php", """{"action":"send_friend_request","receiver_id":${to.id}}""")

    /**
     * onNode demands exactly one text field on screen, so this helper fits only screens with a
     * single input.
     */
    private fun type(text: String) = compose.onNode(hasSetTextAction()).performTextInput(text)

    /** Lets the screen's own refresh timers run, as [seconds] seconds passing would. */
    private fun pass(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS)

    /**
     * Polls condition for up to 30 s, each time while holding the server state's lock, so it can
     * read lists the server writes to.
     */
    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(30_000) { synchronized(server.state) { condition() } }

    @Test fun friendsSearchAPlayerAndSendARequest() {
        val me = signIn()
        val rival = player("rival")
        open("friends").use {
            waitForText("Friends (0)")
            // The first Add is the tab; once a search result shows, the last Add is that result's
            // button.
            compose.onNodeWithText("Add").performClick()
            type("riva")
            // A partial name, riva, is enough to list the rival.
            waitForText("Tap Add to send a request")
            compose.onAllNodesWithText("Add").onLast().performClick()
            waitForText("Request sent")
            // Sending a request leaves the rival a notice, and the rival's request list then names
            // the fan as its sender.
            waitFor { server.state.notices.any { it.userId == rival.id && it.title == "New friend request" } }
            assertTrue(call(token(rival), "native/friend-actions.php", """{"action":"get_friend_requests"}""").toString().contains("\"sender_id\":${me.id}"))
        }
    }

    @Test fun friendsAcceptARequest() {
        val me = signIn()
        val rival = player("rival")
        requestFriend(rival, me)
        // The route's tab query opens the requests tab directly.
        open("friends?tab=requests").use {
            waitForText("rival")
            compose.onNodeWithContentDescription("Accept").performClick()
            waitForText("Friends (1)")
            // Accepting leaves the sender a notice of its own.
            waitFor { server.state.notices.any { it.userId == rival.id && it.title == "Friend request accepted" } }
        }
    }

    @Test fun friendsDeclineARequest() {
        val me = signIn()
        val rival = player("rival")
        requestFriend(rival, me)
        open("friends?tab=requests").use {
            waitForText("rival")
            compose.onNodeWithContentDescription("Decline").performClick()
            waitForText("No friend requests.")
            // Declining removes the request on both sides, so the rival's outgoing list comes back
            // empty.
            assertTrue(call(token(rival), "native/friend-actions.php", """{"action":"get_friend_requests"}""").toString().contains("\"outgoing\":[]"))
        }
    }

    @Test fun friendsRemoveAFriend() {
        val me = signIn()
        // The two are made friends before the screen opens, as Friends (1) confirms.
        befriend(player("rival"), me)
        open("friends").use {
            waitForText("Friends (1)")
            compose.onNodeWithContentDescription("Remove").performClick()
            // Removing the only friend leaves the empty-list text.
            waitForText("No friends yet. Add some from the Add tab.")
        }
    }

    @Test fun messageAFriendFromFriends() {
        val me = signIn()
        val rival = player("rival")
        befriend(rival, me)
        open("friends").use {
            waitForText("Friends (1)")
            compose.onNodeWithContentDescription("Message").performClick()
            // The Message button opens an empty conversation with that friend.
            waitForText("No messages yet. Say hi!")
            type("Fancy a bet on Saturday?")
            compose.onNodeWithText("Send").performClick()
            waitForText("Fancy a bet on Saturday?")
            // The server keeps the message with both ids and its text.
            waitFor { server.state.messages.any { it.fromId == me.id && it.toId == rival.id && it.text == "Fancy a bet on Saturday?" } }
        }
    }

    @Test fun messagesOpenAConversationAndTheChatKeepsFresh() {
        val me = signIn()
        val rival = player("rival")
        call(token(rival), "native/send-message.php", """{"receiver_id":${me.id},"content":"Good game yesterday"}""")
        open("messages").use {
            waitForText("Good game yesterday")
            compose.onNodeWithText("rival").performClick()
            waitForText("Good game yesterday")
            compose.onNodeWithText("Message...").assertExists()
            // Opening the conversation marks the stored messages read; here that is only the
            // rival's one.
            waitFor { server.state.messages.all { it.read } }
            call(token(rival), "native/send-message.php", """{"receiver_id":${me.id},"content":"Rematch tonight?"}""")
            // Each poll advances the main looper by 3 s, so the chat's refresh fires and fetches
            // the rival's new message.
            compose.waitUntil(30_000) { pass(3); compose.onAllNodesWithText("Rematch tonight?").fetchSemanticsNodes().isNotEmpty() }
            type("You're on")
            compose.onNodeWithText("Send").performClick()
            waitFor { server.state.messages.any { it.fromId == me.id && it.text == "You're on" } }
        }
    }

    @Test fun roomsListOpensARoomAndSendsAMessage() {
        signIn()
        val rival = player("rival")
        // The rival posts in room 1 first, and the screen shows that room as General Chat.
        call(token(rival), "native/room-chat.php", """{"action":"send_message","room_id":1,"content":"Who's watching tonight?"}""")
        open("community").use {
            waitForText("Match Day")
            compose.onNodeWithText("General Chat").performClick()
            waitForText("Who's watching tonight?")
            type("Me, with popcorn")
            compose.onNodeWithText("Send").performClick()
            waitForText("Me, with popcorn")
            // The fan's message must be readable by the rival through the room's own API.
            compose.waitUntil(30_000) { call(token(rival), "native/room-chat.php?action=get_messages&room_id=1").toString().contains("Me, with popcorn") }
        }
    }

    @Test fun browseLeaguesJoinsALeague() {
        val me = signIn(balance = 120.0)
        open("leagues").use {
            waitForText("Premier Division")
            // The first Join belongs to Premier Division, league 1, whose membership is then
            // checked.
            compose.onAllNodesWithText("Join").onFirst().performScrollTo().performClick()
            waitForText("You're in this league")
            waitFor { me.id in server.state.leagueMembers[1].orEmpty() }
            // 120 − 50 = 70: the league's 50 FC entry fee.
            assertEquals(70.0, me.balance, 0.001)
        }
    }

    @Test fun myLeaguesLeaveWithTheFeeForfeitConfirmation() {
        val me = signIn(balance = 120.0)
        // Joins league 1 through the API, paying the 50 FC fee that the leave dialog then names.
        call(token(me), "native/join-league.php", """{"league_id":1}""")
        open("myleagues").use {
            waitForText("Premier Division")
            compose.onNodeWithText("Leave").performScrollTo().performClick()
            waitForText("forfeits your entry fee of 50 FC")
            // The confirmation repeats Leave, so the last Leave node is its button.
            compose.onAllNodesWithText("Leave").onLast().performClick()
            waitForText("You haven't joined a league yet.")
            assertTrue(me.id !in server.state.leagueMembers[1].orEmpty())
        }
    }

    @Test fun leagueDetailShowsHeaderAndStandings() {
        val me = signIn(balance = 120.0)
        val rival = player("rival")
        call(token(me), "native/join-league.php", """{"league_id":2}""")
        call(token(rival), "native/join-league.php", """{"league_id":2}""")
        // The league's name goes into the route URL-encoded, with %20 for the space.
        open("league/2/Continental%20Cup").use {
            waitForText("A free cup for everyone")
            compose.onNodeWithText("Members").assertExists()
            // The first scrollable container is scrolled to the rival among the members, then down
            // to the chat entry.
            compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("rival"))
            compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("League chat"))
            compose.onNodeWithText("League chat").performClick()
            waitForText("No messages yet. Say hello!")
        }
    }

    @Test fun aLeagueMembersProfileOpensTheLeague() {
        signIn()
        val rival = player("rival")
        // The leagueId query makes the profile offer a League button that opens league 2's detail.
        open("profile/${rival.id}?leagueId=2").use {
            waitForText("@rival")
            compose.onNodeWithText("League").performScrollTo().performClick()
            waitForText("A free cup for everyone")
        }
    }

    @Test fun leagueChatSendsAndShowsMessages() {
        val me = signIn()
        val rival = player("rival")
        call(token(me), "native/join-league.php", """{"league_id":2}""")
        call(token(rival), "native/join-league.php", """{"league_id":2}""")
        // Both join league 2 so that either can post; the rival's message is there before the chat
        // opens.
        call(token(rival), "native/league-chat.php", """{"league_id":2,"content":"Top of the table soon"}""")
        open("league-chat/2/Continental%20Cup").use {
            waitForText("Top of the table soon")
            type("Not if I can help it")
            compose.onNodeWithContentDescription("Send").performClick()
            waitForText("Not if I can help it")
            compose.waitUntil(30_000) { call(token(rival), "native/league-chat.php?action=get_messages&league_id=2").toString().contains("Not if I can help it") }
        }
    }

    @Test fun leaderboardGlobalFriendsAndMyLeagues() {
        val me = signIn()
        // Points are set under the lock: fan 40, rival 90 as a friend, and stranger 60 as a
        // non-friend.
        synchronized(server.state) { me.points = 40 }
        befriend(player("rival", points = 90), me)
        player("stranger", points = 60)
        call(token(me), "native/join-league.php", """{"league_id":2}""")
        open("leaderboard").use {
            waitForText("stranger")
            compose.onNodeWithText("90").assertExists()
            // The Friends tab drops the stranger but keeps the rival.
            compose.onNodeWithText("Friends").performClick()
            compose.waitUntil(30_000) {
                compose.onAllNodesWithText("stranger").fetchSemanticsNodes().isEmpty() &&
                    compose.onAllNodesWithText("rival").fetchSemanticsNodes().isNotEmpty()
            }
            compose.onNodeWithText("My leagues").performClick()
            // My leagues lists league 2, the one the fan joined.
            waitForText("Continental Cup")
        }
    }

    @Test fun competeHubTileOpensBrowseLeagues() {
        signIn()
        open("compete").use {
            waitForText("Welcome to Compete")
            // The tile lies below the visible part of the screen, so the first scrollable
            // container is scrolled to it.
            compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("Browse and join"))
            compose.onNodeWithText("Browse and join").performClick()
            waitForText("Premier Division")
        }
    }

    @Test fun publicProfileSendsAFriendRequest() {
        signIn()
        val rival = player("rival", points = 75)
        open("profile/${rival.id}").use {
            waitForText("@rival")
            compose.onNodeWithText("Add friend").performScrollTo().performClick()
            waitForText("Request sent")
            waitFor { server.state.notices.any { it.userId == rival.id && it.title == "New friend request" } }
        }
    }

    @Test fun notificationsListAndMarkAllRead() {
        val me = signIn()
        requestFriend(player("rival"), me)
        // Two requests give the fan two notices, and marking all read must flag each one.
        requestFriend(player("keeper"), me)
        open("notifications").use {
            waitForText("keeper wants to be your friend")
            compose.onNodeWithText("MARK ALL READ").performClick()
            waitFor { server.state.notices.filter { it.userId == me.id }.all { it.read } }
        }
    }

    @Test fun notificationTapMarksItReadAndOpensItsRoute() {
        val me = signIn()
        requestFriend(player("rival"), me)
        open("notifications").use {
            waitForText("rival wants to be your friend")
            compose.onNodeWithText("rival wants to be your friend").performClick()
            // Tapping a friend-request notice marks it read and opens the friends requests tab,
            // which counts the one request.
            waitForText("Requests (1)")
            waitFor { server.state.notices.single { it.userId == me.id }.read }
        }
    }

    /**
     * A tall screen and Robolectric's native graphics, so the picture is decoded and drawn as real
     * pixels.
     */
    @Config(qualifiers = "w411dp-h1600dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun roomImageIsShownAfterSendingAndDownloads() {
        signIn()
        // A 64 × 48 RGB PNG in a temp file is the picture that is sent and later compared byte for
        // byte.
        val photo = File.createTempFile("goal", ".png").apply { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", this) }
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Robolectric's native graphics look up their NIO classes on first use; from Coil's decoding
        // thread that lookup fails and aborts the JVM, so the test's thread uses them first.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4))
        // The download's MediaStore entry is the app resolver's first insert: its bytes land here.
        val saved = ByteArrayOutputStream()
        shadowOf(context.contentResolver).apply {
            setNextDatabaseIdForInserts(0)
            registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), saved)
        }
        open("community").use { scenario ->
            waitForText("Match Day")
            compose.onNodeWithText("General Chat").performClick()
            waitForText("No messages yet. Start the conversation!")
            compose.onNodeWithContentDescription("Send image").performClick()
            compose.waitForIdle()
            // The image picker is an activity started for result; answering it with RESULT_OK and
            // the temp file's URI plays the user's choice.
            scenario.onActivity { a ->
                shadowOf(a).apply { receiveResult(nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo))) }
            }
            // A Download button appears once the sent image message is on screen.
            compose.waitUntil(30_000) { compose.onAllNodesWithContentDescription("Download").fetchSemanticsNodes().isNotEmpty() }
            // The bubble draws the picture: Coil holds it decoded under the message's URL.
            val path = synchronized(server.state) { server.state.uploads.keys.single() }
            // single() throws unless the server stored exactly one upload, and a Coil cache key
            // ending in that path shows the bubble loaded it.
            compose.waitUntil(30_000) { SingletonImageLoader.get(context).memoryCache!!.keys.any { it.key.endsWith(path) } }
            compose.onNodeWithContentDescription("Download").performClick()
            // pass(0) runs what is already queued on the main looper, so the toast the download
            // posts is shown.
            compose.waitUntil(30_000) { pass(0); ShadowToast.getTextOfLatestToast() == "Image saved to Pictures" }
        }
        // The bytes written to the MediaStore entry must equal the original file.
        assertArrayEquals(photo.readBytes(), saved.toByteArray())
    }

    @Test fun chatGameInviteCardJoinsTheGameAndOpensItsRoom() {
        val me = signIn(balance = 100.0)
        val rival = token(player("rival", 100.0))
        val game = call(rival, "native/dice-actions.php?action=create", """{"mode":"highest","stake":10}""")
        // The invite carries the join code from the create reply, a stake of 10 and the fan as its
        // only friend.
        call(rival, "native/send-game-invite.php", """{"game":"dice","code":"${game["join_code"]!!.jsonPrimitive.content}","stake":"10","friend_ids":[${me.id}]}""")
        open("messages").use {
            waitForText("rival")
            compose.onNodeWithText("rival").performClick()
            waitForText("Game invite")
            compose.onNodeWithText("Join game").performClick()
            waitForText("rival is rolling")
        }
        // 100 − 10 = 90: joining from the card pays the 10 FC stake.
        assertEquals(90.0, me.balance, 0.001)
    }

    @Test fun leagueMemberJoinsTheChallengeBetSentToThem() {
        val me = signIn(balance = 100.0)
        val rival = player("rival", 100.0)
        // Both join league 2; its entry is free, as the final balances of 100 − 25 show.
        listOf(me, rival).forEach { call(token(it), "native/join-league.php", """{"league_id":2}""") }
        // The rival challenges the fan on challenge 101, backing team_a_win, Northbridge United,
        // for 25 FC.
        call(token(rival), "native/league-member-challenge.php",
            """{"action":"challenge_bet","league_id":2,"receiver_id":${me.id},"challenge_id":101,"side":"team_a_win","amount":25}""")
        open("messages").use {
            waitForText("rival")
            compose.onNodeWithText("rival").performClick()
            waitForText("Pick: Northbridge United")
            compose.onNodeWithText("Join").performClick()
            waitForText("Harbour City FC · 2.10")
            compose.onNodeWithText("Harbour City FC · 2.10").performClick()
            compose.onAllNodesWithText("Join bet").onLast().performScrollTo().performClick()
            // 25 FC at 2.10 gives 52.50 FC, and each player ends on 75 after staking 25.
            waitForText("Potential winnings: 52.50 FC")
        }
        assertEquals(listOf(75.0, 75.0), listOf(me.balance, rival.balance))
    }

    @Test fun roomModeratorPinsUnpinsAndDeletesAMessage() {
        // Signs in under the name moderator, on whose screen the test expects Pin and Delete on
        // another player's message.
        signIn("moderator")
        val rival = player("rival")
        call(token(rival), "native/room-chat.php", """{"action":"send_message","room_id":1,"content":"Buy cheap tickets here"}""")
        open("community").use {
            waitForText("Match Day")
            compose.onNodeWithText("General Chat").performClick()
            waitForText("Buy cheap tickets here")
            compose.onNodeWithContentDescription("Pin").performClick()
            // Pinning shows the message again in a pinned line prefixed with its author.
            waitForText("rival: Buy cheap tickets here")
            compose.onNodeWithText("Unpin").performClick()
            compose.waitUntil(30_000) { compose.onAllNodesWithText("rival: Buy cheap tickets here").fetchSemanticsNodes().isEmpty() }
            compose.onNodeWithContentDescription("Delete").performClick()
            // Delete removes it from the screen, and the room's API no longer returns it.
            compose.waitUntil(30_000) { compose.onAllNodesWithText("Buy cheap tickets here").fetchSemanticsNodes().isEmpty() }
        }
        assertTrue("Buy cheap tickets here" !in call(token(rival), "native/room-chat.php?action=get_messages&room_id=1").toString())
    }
}
