package com.solrador.app.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.solrador.app.AppViewModel
import com.solrador.core.ui.theme.ThemeMode
import com.solrador.domain.model.User

/**
 * Body of the main scaffold — wraps the NavHost with the scaffold's padding + scroll
 * connection.
 *
 * The routes block in the NavHost builder is `remember`'d against the states it captures
 * (user, menuOpen, navController, appViewModel, seenNewGames, themeMode), so it is only
 * rebuilt when one of those changes.
 */
@Composable
internal fun MainScaffoldContent(
    innerPadding: PaddingValues,
    navController: NavHostController,
    scrollConnection: NestedScrollConnection,
    userState: State<User>,
    menuOpenState: MutableState<Boolean>,
    appViewModel: AppViewModel,
    seenNewGamesState: State<Set<String>>,
    themeModeState: State<ThemeMode>,
) {
    // These delegates read the State only when `user`, `seenNewGames` or `themeMode` is evaluated.
    // The reads inside the destination lambdas therefore subscribe those screens, not this
    // function.
    val user by userState
    // Assigning `menuOpen = true` from any screen callback writes through to the caller's
    // MutableState, which is how screens open the shared menu.
    var menuOpen by menuOpenState
    val seenNewGames by seenNewGamesState
    val themeMode by themeModeState

    val scaffoldModifier = Modifier
        .padding(innerPadding)
        .nestedScroll(scrollConnection)

    // The keys are the State holders, not their values, so a new user, seen-games set or theme
    // mode does not rebuild the graph. Each destination reads those values through the delegates
    // inside its own composition, so it recomposes with the new value on its own. The graph is
    // rebuilt only when a holder, the controller or the view model is swapped for another
    // instance.
    val routes = remember<NavGraphBuilder.() -> Unit>(
        userState, menuOpenState, navController, appViewModel, seenNewGamesState, themeModeState,
    ) {
        {
            composable("home") { HomeScreen({ menuOpen = true }, { navController.navigate(it) }, appViewModel, user) }
            composable("search") { SearchScreen({ menuOpen = true }) { navController.navigate(it) } }
            composable("compete") { CompeteScreen({ menuOpen = true }, { navController.navigate(it) }, appViewModel, seenNewGames) }

            composable("quiz") { QuizScreen { navController.navigate(it) } }
            composable("pickem") { PickemScreen { navController.navigate(it) } }
            composable("duels") { DuelsScreen { navController.navigate(it) } }
            composable("nextgoal") { NextGoalScreen({ navController.navigate(it) }, { menuOpen = true }) }
            // Query arguments need a default to be optional. Navigating to plain "smartchallenge"
            // matches this route with sourceId 0 and joinable "false". joinable is passed as a
            // string, so the screen gets "false", not a Boolean.
            composable(
                "smartchallenge?sourceId={sourceId}&joinable={joinable}",
                arguments = listOf(
                    navArgument("sourceId") { type = NavType.IntType; defaultValue = 0 },
                    navArgument("joinable") { type = NavType.StringType; defaultValue = "false" },
                ),
            ) { SmartChallengeScreen({ navController.navigate(it) }, { menuOpen = true }) }

            // "dice", "dice?tab=history" and "diceai" are distinct routes. Only the bare path and
            // its query form reach this entry, with tab "play" when omitted.
            composable(
                "dice?tab={tab}",
                arguments = listOf(navArgument("tab") { type = NavType.StringType; defaultValue = "play" }),
            ) { DiceScreen({ navController.navigate(it) }, { menuOpen = true }) }
            composable("diceai") { DiceAiScreen({ navController.navigate(it) }) }
            // gameId is a path argument with no default, so "dice/" alone matches nothing. The
            // segment must parse as an Int, or the route will not match.
            composable(
                "dice/{gameId}",
                arguments = listOf(navArgument("gameId") { type = NavType.IntType }),
            ) { DiceGameScreen({ navController.navigate(it) }, { menuOpen = true }) }

            composable(
                "penalty?tab={tab}",
                arguments = listOf(navArgument("tab") { type = NavType.StringType; defaultValue = "play" }),
            ) { PenaltyScreen({ navController.navigate(it) }, { menuOpen = true }) }
            composable(
                "penalty/{gameId}",
                arguments = listOf(navArgument("gameId") { type = NavType.IntType }),
            ) { PenaltyGameScreen({ navController.navigate(it) }, { menuOpen = true }) }
            composable("penalty-arena") { PenaltyArenaScreen { navController.navigate(it) } }

            composable(
                "pingpong?tab={tab}",
                arguments = listOf(navArgument("tab") { type = NavType.StringType; defaultValue = "play" }),
            ) { PingPongScreen({ navController.navigate(it) }, { menuOpen = true }) }
            composable(
                "pingpong/{gameId}",
                arguments = listOf(navArgument("gameId") { type = NavType.IntType }),
            ) { PingPongGameScreen({ navController.navigate(it) }, { menuOpen = true }) }
            composable("pingpongai") { PingPongAiScreen { navController.navigate(it) } }
            composable("tournaments") { TournamentsScreen({ navController.navigate(it) }) { menuOpen = true } }
            composable("tournaments/create") { TournamentCreateScreen { navController.navigate(it) } }
            composable("swipe") { SwipeScreen { navController.navigate(it) } }
            composable("grid") { GridScreen { navController.navigate(it) } }
            composable("predictions") { PredictionsScreen { navController.navigate(it) } }
            composable("minileaderboard") { MiniLeaderboardScreen({ navController.navigate(it) }) { menuOpen = true } }
            composable("streak") { StreakScreen { navController.navigate(it) } }
            composable("achievements") { AchievementsScreen { navController.navigate(it) } }
            composable("bets") { BetsScreen({ menuOpen = true }) { navController.navigate(it) } }
            // Detail-style screens return with popBackStack instead of navigating, so back leaves
            // no extra entry on the stack.
            composable("betdetail/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) {
                BetDetailScreen({ navController.popBackStack() }, appViewModel, user)
            }
            composable("joincode") { JoinCodeScreen { navController.navigate(it) } }
            composable("wallet") { WalletScreen({ menuOpen = true }) { navController.navigate(it) } }
            composable("more") { MoreScreen({ menuOpen = true }, { navController.navigate(it) }, appViewModel) }
            composable("settings") { SettingsScreen(appViewModel, { navController.navigate(it) }, { menuOpen = true }, themeMode) }
            composable("privacy") { PrivacyScreen { navController.navigate(it) } }
            composable("setpin") { SetPinScreen { navController.navigate(it) } }
            composable("withdrawlimits") { WithdrawLimitsScreen { navController.navigate(it) } }
            composable("referral") { ReferralScreen { navController.navigate(it) } }
            composable("agent") { AgentScreen { navController.navigate(it) } }
            composable("kycverification") { KycVerificationScreen({ navController.navigate(it) }) { menuOpen = true } }
            composable("onboarding") { OnboardingScreen { navController.navigate(it) } }
            composable("messages") { MessagesScreen({ menuOpen = true }) { navController.navigate(it) } }
            // name is a path segment. Callers must URI-encode it, because a "/" or "?" in a raw
            // value would split the route and fail to match.
            composable("chat/{cid}/{oid}/{name}", arguments = listOf(navArgument("cid") { type = NavType.IntType }, navArgument("oid") { type = NavType.IntType }, navArgument("name") { type = NavType.StringType })) {
                ChatScreen({ navController.popBackStack() }, { menuOpen = true })
            }
            // Only cid, ta and tb are required. The other query values fall back to "" and bet to
            // 0, so callers can omit any of them.
            composable(
                "join/{cid}/{ta}/{tb}?oh={oh}&oa={oa}&od={od}&la={la}&lb={lb}&bet={bet}",
                arguments = listOf(
                    navArgument("cid") { type = NavType.IntType },
                    navArgument("ta") { type = NavType.StringType },
                    navArgument("tb") { type = NavType.StringType },
                    navArgument("oh") { type = NavType.StringType; defaultValue = "" },
                    navArgument("oa") { type = NavType.StringType; defaultValue = "" },
                    navArgument("od") { type = NavType.StringType; defaultValue = "" },
                    navArgument("la") { type = NavType.StringType; defaultValue = "" },
                    navArgument("lb") { type = NavType.StringType; defaultValue = "" },
                    navArgument("bet") { type = NavType.IntType; defaultValue = 0 },
                ),
            ) { JoinScreen { navController.popBackStack() } }
            composable("addfunds") { AddFundsScreen { navController.navigate(it) } }
            composable("withdraw") { WithdrawScreen(appViewModel, { navController.navigate(it) }) { menuOpen = true } }
            composable("history") { HistoryScreen { navController.navigate(it) } }
            composable("send") { SendScreen({ navController.navigate(it) }) { menuOpen = true } }
            composable("transfers/pending") { PendingTransfersScreen { navController.navigate(it) } }
            composable("lobby") { LobbyScreen({ navController.navigate(it) }) { menuOpen = true } }

            composable("challenges") { ChallengesScreen({ navController.navigate(it) }) { menuOpen = true } }
            composable("livescore") { LiveScoreScreen({ navController.navigate(it) }) { menuOpen = true } }
            // eventId is required. leagueId falls back to 0 and the team fields to "", so
            // "matchcenter/42" alone is a valid target.
            composable("matchcenter/{eventId}?league={leagueId}&home={home}&away={away}&hl={hl}&al={al}", arguments = listOf(
                navArgument("eventId") { type = NavType.IntType },
                navArgument("leagueId") { type = NavType.IntType; defaultValue = 0 },
                navArgument("home") { type = NavType.StringType; defaultValue = "" },
                navArgument("away") { type = NavType.StringType; defaultValue = "" },
                navArgument("hl") { type = NavType.StringType; defaultValue = "" },
                navArgument("al") { type = NavType.StringType; defaultValue = "" },
            )) { MatchCenterScreen { navController.navigate(it) } }
            composable("leaderboard") { LeaderboardScreen({ navController.navigate(it) }) { menuOpen = true } }
            // leagueId defaults to 0 when a profile is opened outside a league context, for
            // example "profile/7".
            composable("profile/{userId}?leagueId={leagueId}", arguments = listOf(navArgument("userId") { type = NavType.IntType }, navArgument("leagueId") { type = NavType.IntType; defaultValue = 0 })) {
                ProfileScreen({ navController.popBackStack() }, { menuOpen = true })
            }
            // tab defaults to "" here rather than to a named tab, so "friends" with no query
            // passes an empty string.
            composable("friends?tab={tab}", arguments = listOf(navArgument("tab") { type = NavType.StringType; defaultValue = "" })) {
                FriendsScreen({ navController.navigate(it) }) { menuOpen = true }
            }
            composable("notifications") { NotificationsScreen(appViewModel, { menuOpen = true }, { navController.navigate(it) }) }

            composable("support") { SupportScreen({ menuOpen = true }) { navController.navigate(it) } }
            composable("support/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) {
                SupportDetailScreen { navController.popBackStack() }
            }
            composable("media") { MediaScreen({ menuOpen = true }) { navController.navigate(it) } }
            // The whole url travels as one path segment. Callers must URI-encode it, or its own
            // "/" characters would stop the route from matching.
            composable("tv-video/{url}", arguments = listOf(navArgument("url") { type = NavType.StringType })) {
                TvVideoScreen { navController.popBackStack() }
            }
            composable("tvarticle") { TvArticleScreen { navController.popBackStack() } }
            composable("blog") { BlogScreen({ menuOpen = true }) { navController.navigate(it) } }
            composable("blog/{slug}", arguments = listOf(navArgument("slug") { type = NavType.StringType })) {
                BlogArticleScreen()
            }
            composable("open-challenges") { OpenChallengesScreen { navController.navigate(it) } }
            composable("incoming-bets") { IncomingBetsScreen({ navController.navigate(it) }) { menuOpen = true } }
            composable("outgoing-bets") { OutgoingBetsScreen({ navController.navigate(it) }) { menuOpen = true } }
            composable("accepted-bets") { AcceptedBetsScreen({ navController.navigate(it) }) { menuOpen = true } }
            composable("betting-history") { BettingHistoryScreen({ navController.navigate(it) }) { menuOpen = true } }

            composable("quizleaderboard") { QuizLeaderboardScreen { navController.navigate(it) } }

            composable("leagues") { LeaguesScreen({ navController.navigate(it) }) { menuOpen = true } }
            composable("myleagues") { MyLeaguesScreen({ navController.navigate(it) }) { menuOpen = true } }
            // name is a required path segment after id, and challengeMember defaults to 0 when
            // omitted.
            composable("league/{id}/{name}?challengeMember={challengeMember}", arguments = listOf(
                navArgument("id") { type = NavType.IntType },
                navArgument("name") { type = NavType.StringType },
                navArgument("challengeMember") { type = NavType.IntType; defaultValue = 0 },
            )) { LeagueScreen({ navController.navigate(it) }) { menuOpen = true } }
            composable("league-chat/{id}/{name}", arguments = listOf(navArgument("id") { type = NavType.IntType }, navArgument("name") { type = NavType.StringType })) {
                LeagueChatScreen({ navController.popBackStack() }, { menuOpen = true }, user)
            }
            composable("community") { CommunityScreen({ menuOpen = true }) { navController.navigate(it) } }
            composable("room-chat/{id}/{name}", arguments = listOf(navArgument("id") { type = NavType.IntType }, navArgument("name") { type = NavType.StringType })) {
                RoomChatScreen({ navController.popBackStack() }, { menuOpen = true }, user)
            }
        }
    }

    // startDestination must match a registered route string exactly. "home" is the first entry
    // above, and every navigate(it) call from a screen must likewise match one of these patterns.
    NavHost(
        navController = navController,
        startDestination = "home",
        modifier = scaffoldModifier,
        builder = routes,
    )
}
