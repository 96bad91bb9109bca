/*
 * Builds the dashboard destination of the main scaffold by reading the current user from a shared
 * State and passing DashboardScreen its display values and a set of navigation callbacks. Each
 * callback turns a user action into a route string and hands it, along with the nav controller and
 * the shared menu-open flag, to mainScaffoldPush or mainScaffoldGoto. The callbacks for more,
 * wallet, bets and compete use mainScaffoldGoto, and the rest use mainScaffoldPush. Free-text
 * route parts are passed through Uri.encode so that each one stays inside its own path segment.
 */
package com.solrador.app.navigation

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import com.solrador.app.AppViewModel
import com.solrador.domain.model.ChallengeItem
import com.solrador.domain.model.NewsItem
import com.solrador.domain.model.User
import com.solrador.feature.dashboard.DashboardScreen
import com.solrador.feature.media.FanbetTvArticleHolder

// Dashboard destination of the main scaffold: each callback opens its route via push or goto.
internal class MainScaffoldContent(
    private val menuOpen: androidx.compose.runtime.MutableState<Boolean>,
    private val navController: androidx.navigation.NavHostController,
    private val appViewModel: AppViewModel,
    private val userState: State<User?>
) {
    /**
     * Runs as an extension on AnimatedContentScope so it can serve as the body of an animated nav
     * destination, and it reads userState during composition so that a change of user recomposes
     * it.
     */
    @Composable
    fun androidx.compose.animation.AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        val user = userState.value
        // With no user, balance and teamLogo stay null, while username falls back to "?" when
        // either the user or its name is null.
        val balance = user?.balance
        val teamLogo = userState.value?.teamLogo
        val username = userState.value?.username ?: "?"

        // Each callback is remembered against its keys, so DashboardScreen gets the same lambda
        // instances across recompositions until menuOpen or navController is replaced.
        val onMore = remember(menuOpen, navController) { { mainScaffoldGoto(navController, menuOpen, "more") } }
        // This is the one callback that opens the menu rather than navigating, so it is keyed only
        // on menuOpen.
        val onOpenMenu = remember(menuOpen) { { menuOpen.value = true } }
        val onSearch = remember(menuOpen, navController) { { mainScaffoldPush(navController, menuOpen, "search") } }
        val onJoinChallenge = remember(menuOpen, navController) { { c: ChallengeItem ->
                val id = c.id; val ta = Uri.encode(c.teamA); val tb = Uri.encode(c.teamB)
                val oh = c.oddsHome ?: ""; val oa = c.oddsAway ?: ""; val od = c.oddsDraw ?: ""
                val la = Uri.encode(c.teamALogo ?: ""); val lb = Uri.encode(c.teamBLogo ?: "")
                mainScaffoldPush(navController, menuOpen, "join/$id/$ta/$tb?oh=$oh&oa=$oa&od=$od&la=$la&lb=$lb")
            } }
        val onChallenges = remember(menuOpen, navController) { { mainScaffoldPush(navController, menuOpen, "challenges") } }
        val onLobby = remember(menuOpen, navController) { { mainScaffoldPush(navController, menuOpen, "lobby") } }
        val onFriends = remember(menuOpen, navController) { { mainScaffoldPush(navController, menuOpen, "friends") } }
        val onLeaderboard = remember(menuOpen, navController) { { mainScaffoldPush(navController, menuOpen, "leaderboard") } }
        val onMessages = remember(menuOpen, navController) { { mainScaffoldPush(navController, menuOpen, "messages") } }
        val onLiveScore = remember(menuOpen, navController) { { mainScaffoldPush(navController, menuOpen, "livescore") } }
        val onWallet = remember(menuOpen, navController) { { mainScaffoldGoto(navController, menuOpen, "wallet") } }
        val onLeagues = remember(menuOpen, navController) { { mainScaffoldPush(navController, menuOpen, "leagues") } }
        // The name is encoded so that a slash cannot split the route. For example, id 3 and name
        // "A/B" give "league/3/A%2FB".
        val onLeague = remember(menuOpen, navController) { { id: Int, name: String -> mainScaffoldPush(navController, menuOpen, "league/$id/${Uri.encode(name)}") } }
        val onJoinCode = remember(menuOpen, navController) { { mainScaffoldPush(navController, menuOpen, "joincode") } }
        val onMedia = remember(menuOpen, navController) { { mainScaffoldPush(navController, menuOpen, "media") } }
        val onBets = remember(menuOpen, navController) { { mainScaffoldGoto(navController, menuOpen, "bets") } }
        // This opens the same "media" route as onMedia.
        val onMediaSection = remember(menuOpen, navController) { { mainScaffoldPush(navController, menuOpen, "media") } }
        val onNews = remember(menuOpen, navController) { { n: NewsItem ->
                val slug = n.link
                // A non-news item with a non-blank link opens "blog/<encoded link>". A non-news
                // item without a link and every news item go to "tvarticle" instead.
                if (!n.isNews) {
                    if (!slug.isNullOrBlank()) {
                        mainScaffoldPush(navController, menuOpen, "blog/${Uri.encode(slug)}")
                    } else {
                        // The item reaches the tvarticle destination through FanbetTvArticleHolder
                        // rather than through the route, so it is stored before the push.
                        FanbetTvArticleHolder.set(n)
                        mainScaffoldPush(navController, menuOpen, "tvarticle")
                    }
                } else {
                    FanbetTvArticleHolder.set(n)
                    mainScaffoldPush(navController, menuOpen, "tvarticle")
                }
            } }
        val onDuels = remember(menuOpen, navController) { { mainScaffoldPush(navController, menuOpen, "duels") } }
        // Both values travel as query parameters. For example, sourceId 12 and joinable false give
        // "smartchallenge?sourceId=12&joinable=false".
        val onSmartChallenge = remember(menuOpen, navController) { { sourceId: Int, joinable: Boolean ->
            mainScaffoldPush(navController, menuOpen, "smartchallenge?sourceId=$sourceId&joinable=$joinable")
        } }
        // The whole URL is encoded into a single path segment, so its own slashes and query
        // characters survive as one argument.
        val onTvVideo = remember(menuOpen, navController) { { url: String -> mainScaffoldPush(navController, menuOpen, "tv-video/${Uri.encode(url)}") } }
        // Open the first known route the link mentions, otherwise the lobby.
        val onHref = remember(menuOpen, navController) { { href: String ->
                when {
                    "leaderboard" in href -> mainScaffoldPush(navController, menuOpen, "leaderboard")
                    "friends" in href -> mainScaffoldPush(navController, menuOpen, "friends")
                    "duels" in href -> mainScaffoldPush(navController, menuOpen, "duels")
                    "pickem" in href -> mainScaffoldPush(navController, menuOpen, "pickem")
                    "nextgoal" in href -> mainScaffoldPush(navController, menuOpen, "nextgoal")
                    "quiz" in href -> mainScaffoldPush(navController, menuOpen, "quiz")
                    "swipe" in href -> mainScaffoldPush(navController, menuOpen, "swipe")
                    "grid" in href -> mainScaffoldPush(navController, menuOpen, "grid")
                    "predictions" in href -> mainScaffoldPush(navController, menuOpen, "predictions")
                    else -> mainScaffoldPush(navController, menuOpen, "lobby")
                }
            } }
        val onPredictions = remember(menuOpen, navController) { { mainScaffoldPush(navController, menuOpen, "predictions") } }
        val onCompete = remember(menuOpen, navController) { { mainScaffoldGoto(navController, menuOpen, "compete") } }
        val onMiniLeaderboard = remember(menuOpen, navController) { { mainScaffoldPush(navController, menuOpen, "minileaderboard") } }
        // This callback is also keyed on appViewModel because it calls markGameSeen, which runs
        // before navigating, and the route string is pushed unencoded exactly as received.
        val onRoute = remember(appViewModel, menuOpen, navController) {
            { route: String ->
                appViewModel.markGameSeen(route)
                mainScaffoldPush(navController, menuOpen, route)
            }
        }

        // onMore is passed as onNavigateProfile, so the profile action goes to the "more" route.
        DashboardScreen(
            balance = balance,
            teamBadgeUrl = teamLogo,
            username = username,
            onNavigateProfile = onMore,
            onOpenMenu = onOpenMenu,
            onNavigateSearch = onSearch,
            onNavigateJoinChallenge = onJoinChallenge,
            onNavigateChallenges = onChallenges,
            onLobby = onLobby,
            onFriends = onFriends,
            onLeaderboard = onLeaderboard,
            onMessages = onMessages,
            onLiveScore = onLiveScore,
            onWallet = onWallet,
            onLeagues = onLeagues,
            onLeague = onLeague,
            onJoinCode = onJoinCode,
            onMedia = onMedia,
            onBets = onBets,
            onMediaSection = onMediaSection,
            onNews = onNews,
            onDuels = onDuels,
            onSmartChallenge = onSmartChallenge,
            onTvVideo = onTvVideo,
            onHref = onHref,
            onPredictions = onPredictions,
            onCompete = onCompete,
            onMiniLeaderboard = onMiniLeaderboard,
            onRoute = onRoute
        )
    }
}
