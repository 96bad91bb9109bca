/*
 * Decides what the app shows from the view model's state, using two nested navigation hosts.
 * FanBetApp shows a forced-update screen, a splash or the root navigation, with a lock screen over
 * them when locked. RootNav picks auth_graph, the onboarding gate or main from the start state and
 * keeps its back stack in step as that state changes. Inside main, MainScaffold owns a second
 * controller that the header, bottom bar, side menu, overlays and FanBetNavHost all share. The
 * menuOpen flag is handed to destinations, and the goto and push helpers close it before
 * navigating.
 */
package com.solrador.app.navigation

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.solrador.app.AppViewModel
import com.solrador.app.BiometricLockScreen
import com.solrador.app.UpdateRequiredScreen
import com.solrador.app.WinEvent
import com.solrador.core.ui.components.BalanceSheet
import com.solrador.core.ui.components.LocalHazeState
import com.solrador.core.ui.components.WinCelebrationDialog
import com.solrador.core.ui.components.glassBackdropFill
import com.solrador.core.ui.components.hazeBackdrop
import com.solrador.core.ui.components.rememberAppHazeState
import com.solrador.core.ui.theme.ThemeMode
import com.solrador.domain.model.User
import com.solrador.feature.auth.authGraph
import com.solrador.feature.games.DiceInviteOverlay
import com.solrador.feature.games.DiceInviteWatcherViewModel
import com.solrador.feature.games.MatchReadyOverlay
import com.solrador.feature.games.MatchWatcherViewModel
import com.solrador.feature.games.PenaltyInviteOverlay
import com.solrador.feature.games.PenaltyInviteWatcherViewModel
import com.solrador.feature.games.PingPongInviteOverlay
import com.solrador.feature.games.PingPongInviteWatcherViewModel

/**
 * Root-level route names. The start mapping, the NavHost builder and the start-sync effect in
 * RootNav must all use these same strings, while auth_graph is written as a literal in each place.
 */
private const val MAIN = "main"
private const val ONBOARDING_GATE = "onboarding_gate"

/**
 * The AppViewModel obtained here is passed down explicitly to RootNav, the root destinations and
 * MainScaffold, so all of them read the same flows.
 */
@Composable
@Suppress("ModifierMissing")
fun FanBetApp(appViewModel: AppViewModel = hiltViewModel()) {
    // Forced-update gate runs first.
    val appUpdate by appViewModel.appUpdate.collectAsStateWithLifecycle()
    // While appUpdate is non-null, the early return skips everything below: no lifecycle observer
    // is registered and no lock screen or navigation is composed. They compose only once it turns
    // null.
    appUpdate?.let { info ->
        UpdateRequiredScreen(info)
        return
    }

    val lifecycle = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so a new owner gets a fresh observer. The old one is removed
    // when the effect is disposed (LifecycleObserverDisposable) and never keeps firing.
    DisposableEffect(lifecycle) {
        // ON_STOP calls lockIfEnabled so any lock is in place before the app is seen again. Every
        // event other than ON_STOP and ON_RESUME is ignored.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP) appViewModel.lockIfEnabled()
            // Refresh the user when returning to the foreground.
            if (event == Lifecycle.Event.ON_RESUME) appViewModel.refreshUser()
        }
        // A Lifecycle replays the events an observer missed up to its current state. Adding the
        // observer to an already resumed owner therefore delivers ON_RESUME at once, and
        // refreshUser runs on first composition.
        lifecycle.lifecycle.addObserver(observer)
        LifecycleObserverDisposable(lifecycle, observer)
    }
    val locked by appViewModel.locked.collectAsStateWithLifecycle()

    val start by appViewModel.start.collectAsStateWithLifecycle()
    Box(Modifier.fillMaxSize()) {
        // LOADING shows the splash; any other value composes RootNav. Returning to LOADING removes
        // RootNav and its controller from composition, so the root back stack is rebuilt from the
        // new start value afterwards.
        when (start) {
            AppViewModel.Start.LOADING -> SplashScreen()
            else -> RootNav(start, appViewModel)
        }
        // Drawn last in the Box, so it covers the splash or the navigation under it whatever the
        // start state.
        if (locked) {
            BiometricLockScreen(onUnlock = { appViewModel.unlock() }, onLogout = { appViewModel.unlock(); appViewModel.signOut() })
        }
    }
}

@Composable
private fun RootNav(start: AppViewModel.Start, appViewModel: AppViewModel) {
    // Root controller, holding only auth_graph, the onboarding gate and main. The sections inside
    // main use MainScaffold's own controller.
    val navController = rememberNavController()

    val themeMode by appViewModel.themeMode.collectAsStateWithLifecycle()
    val glass = themeMode == ThemeMode.GLASS
    val hazeState = rememberAppHazeState()
    // Unkeyed remember fixes the start destination to the first start value this RootNav sees; for
    // example, AUTHENTICATED gives main. Later changes go through navigate in the LaunchedEffect
    // below, not through startDestination. Values other than the two named map to auth_graph.
    // LOADING never gets here, because FanBetApp shows the splash instead.
    val initialRoute = remember {
        when (start) {
            AppViewModel.Start.AUTHENTICATED -> MAIN
            AppViewModel.Start.ONBOARDING -> ONBOARDING_GATE
            else -> "auth_graph"
        }
    }
    // Glass theme: one app-wide backdrop behind the NavHost; the haze state is
    // provided to everything inside so glass surfaces can blur it.
    Box(Modifier.fillMaxSize()) {
        // With glass off, the backdrop Box is absent and LocalHazeState is null for every
        // destination, while hazeState is still created above.
        if (glass) {
            Box(Modifier.fillMaxSize().hazeBackdrop(hazeState).glassBackdropFill())
        }
        CompositionLocalProvider(LocalHazeState provides if (glass) hazeState else null) {
            NavHost(navController = navController, startDestination = initialRoute) {
                // The lambda given to authGraph goes to main and pops auth_graph inclusive,
                // removing the graph and every screen in it, so back from main cannot return to
                // the auth screens.
                authGraph(navController = navController) {
                    navController.navigate(MAIN) {
                        popUpTo("auth_graph") { inclusive = true }
                        launchSingleTop = true
                    }
                }
                composable(ONBOARDING_GATE) {
                    OnboardingGate(appViewModel = appViewModel)
                }
                // The whole authenticated shell is this one root destination. Its sections live in
                // MainScaffold's inner NavHost, so the root back stack holds a single entry for
                // all of them.
                composable(MAIN) { MainScaffold(appViewModel = appViewModel) }
            }
        }
    }

    // Keep the back stack in line with the start state whenever it changes.
    LaunchedEffect(start) {
        // Runs after composition and again on each change of start. Each branch navigates only
        // when not already at its target, and on the first run the start destination already
        // matches, so nothing moves. Example: start turns from AUTHENTICATED to UNAUTHENTICATED;
        // the current destination is main, outside auth_graph, so auth_graph is navigated to.
        when (start) {
            AppViewModel.Start.UNAUTHENTICATED -> {
                val current = navController.currentDestination
                // hierarchy walks from the destination up through its parent graphs, so any screen
                // nested in auth_graph counts, not only the graph itself. A null current
                // destination counts as outside and navigates.
                val inAuth = current?.hierarchy?.any { it.route == "auth_graph" } == true
                if (!inAuth) {
                    navController.navigate("auth_graph") {
                        popUpTo(0) { inclusive = true }
                        launchSingleTop = true
                    }
                }
            }
            AppViewModel.Start.AUTHENTICATED -> {
                // Main and the onboarding gate are single destinations, so comparing the top route
                // is enough. A null destination also differs and navigates.
                if (navController.currentDestination?.route != MAIN) {
                    navController.navigate(MAIN) {
                        popUpTo(0) { inclusive = true }
                        launchSingleTop = true
                    }
                }
            }
            AppViewModel.Start.ONBOARDING -> {
                if (navController.currentDestination?.route != ONBOARDING_GATE) {
                    navController.navigate(ONBOARDING_GATE) {
                        popUpTo(0) { inclusive = true }
                        launchSingleTop = true
                    }
                }
            }
            else -> Unit
        }
    }
}

// Shared nav callbacks. goto switches sections (pops to the graph's start
// destination, saving and restoring state); push stacks a screen. Both close the menu.
internal fun mainScaffoldGoto(navController: NavHostController, menuOpen: MutableState<Boolean>, route: String) {
    menuOpen.value = false
    // Example: on betdetail/5 above bets, goto("wallet") pops down to home while saving the bets
    // entries, then shows wallet, restoring any wallet stack saved by an earlier switch.
    navController.navigate(route) {
        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
        launchSingleTop = true
        restoreState = true
    }
}
/**
 * Nothing is popped, so the screen is stacked on the current section. launchSingleTop avoids a
 * duplicate only when the same destination is already on top, so pushing withdraw twice in a row
 * leaves one entry.
 */
internal fun mainScaffoldPush(navController: NavHostController, menuOpen: MutableState<Boolean>, route: String) {
    menuOpen.value = false
    navController.navigate(route) { launchSingleTop = true }
}
/**
 * The Boolean from popBackStack is dropped, so callers cannot tell whether anything was popped.
 */
internal fun mainScaffoldBack(navController: NavHostController) { navController.popBackStack() }
// A new room (route) takes the place of the room on top, whose pattern is roomPattern ("dice/{gameId}").
internal fun mainScaffoldReplace(navController: NavHostController, roomPattern: String, route: String) {
    // The pattern matches the entry by its destination's route, whatever its id. Example: on
    // dice/7, replacing with dice/9 removes dice/7 and leaves a single room entry, dice/9. With no
    // room on the stack nothing is popped, and the room is pushed on top.
    navController.navigate(route) { popUpTo(roomPattern) { inclusive = true } }
}
// The same three as extensions on the controller (JVM names apart from the plain forms); push
// also takes (route, menuOpen).
@JvmName("mainScaffoldGotoOn") internal fun NavHostController.mainScaffoldGoto(menuOpen: MutableState<Boolean>, route: String) = mainScaffoldGoto(this, menuOpen, route)
@JvmName("mainScaffoldPushOn") internal fun NavHostController.mainScaffoldPush(menuOpen: MutableState<Boolean>, route: String) = mainScaffoldPush(this, menuOpen, route)
/**
 * No JvmName is needed here: putting route before menuOpen gives a different JVM signature from
 * both other push forms.
 */
internal fun NavHostController.mainScaffoldPush(route: String, menuOpen: MutableState<Boolean>) = mainScaffoldPush(this, menuOpen, route)
@JvmName("mainScaffoldBackOn") internal fun NavHostController.mainScaffoldBack() = mainScaffoldBack(this)

/**
 * Floating bottom navigation: a rounded, bordered row of tabs. The active tab
 * shows a primary-tinted pill, a primary icon and its label; inactive tabs are
 * muted. Rides above the system navigation bar inset.
 */
@Composable
internal fun GlassBottomBar(currentRoute: String?, onSelect: (TopTab) -> Unit) {
    val cs = MaterialTheme.colorScheme
    // navigationBarsPadding comes first, so the whole bar, border included, sits above the system
    // bar inset. The clip and border share the 28dp shape, so the outline follows the corners.
    Row(
        modifier = Modifier.fillMaxWidth()
            .navigationBarsPadding()
            .padding(horizontal = 14.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(28.dp))
            .border(1.dp, cs.onSurface.copy(alpha = 0.15f), RoundedCornerShape(28.dp))
            .padding(horizontal = 8.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // One pill per TopTab entry, in declaration order. A tab is active only on an exact match
        // of currentRoute with its route, so a pushed screen such as betdetail/{id} leaves every
        // tab inactive.
        TopTab.entries.forEach { tab ->
            val active = currentRoute == tab.route
            // Fades the pill between 18% primary and transparent whenever the tab gains or loses
            // the active state.
            val pillBg by animateColorAsState(
                if (active) cs.primary.copy(alpha = 0.18f) else Color.Transparent,
                label = "navpill",
            )
            // clip comes before background and clickable, so the fill and the touch ripple both
            // keep the fully rounded shape. The padding is inside the click area and is 2dp wider
            // on each side when the tab is active.
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(50))
                    .background(pillBg)
                    .clickable { onSelect(tab) }
                    .padding(horizontal = if (active) 14.dp else 12.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Icon(
                    tab.icon, tab.label, Modifier.size(22.dp),
                    tint = if (active) cs.primary else cs.onSurfaceVariant,
                )
                // Only the active tab shows its label, expanding in and out with the state.
                // Inactive tabs show just the icon, which still carries the label as its content
                // description.
                AnimatedVisibility(visible = active) {
                    Text(
                        tab.label, color = cs.primary, fontWeight = FontWeight.Bold,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
            }
        }
    }
}

// The authenticated shell: header, floating bottom bar, side menu and app-wide overlays.
@Composable
private fun MainScaffold(appViewModel: AppViewModel) {
    // A second controller, separate from RootNav's. The header, bottom bar, sheet, menu, overlays
    // and FanBetNavHost all share it, so they act on the same section stack. It goes away when the
    // main entry leaves the root back stack.
    val navController = rememberNavController()
    // Saveable, so an open menu stays open across a configuration change. The same holder is
    // handed to destinations, any of which may set it to true.
    val menuOpen = rememberSaveable { mutableStateOf(false) }
    // Both the State holders and their delegated values are kept. The values drive this scaffold,
    // while FanBetNavHost needs the holders as its graph keys.
    val userState = appViewModel.user.collectAsStateWithLifecycle()
    val user by userState
    val themeModeState = appViewModel.themeMode.collectAsStateWithLifecycle()
    val themeMode by themeModeState
    val unread by appViewModel.unread.collectAsStateWithLifecycle()
    val unreadMessages by appViewModel.unreadMessages.collectAsStateWithLifecycle()
    val seenNewGamesState = appViewModel.seenNewGames.collectAsStateWithLifecycle()

    val backStack by navController.currentBackStackEntryAsState()
    val currentRoute = backStack?.destination?.route
    // The five names match section routes declared in FanBetNavHost. The set is built anew on each
    // recomposition and is passed only to MainTopBar.
    val topLevelRoutes = setOf("home", "compete", "bets", "wallet", "more")

    // System back closes the open menu first.
    BackHandler(enabled = menuOpen.value) { menuOpen.value = false }

    // Open a pending deep link once, then clear it.
    val deepLinkState = appViewModel.deepLink.collectAsStateWithLifecycle()
    val deepLink by deepLinkState
    // consumeDeepLink clears the link. That re-runs this effect with null, which returns at once,
    // so each link opens only once. It waits for the NavHost, composed later inside the Scaffold,
    // to set its graph (a back stack entry exists from then on).
    LaunchedEffect(deepLink, backStack == null) {
        if (backStack != null) DeepLinkNavigator(deepLinkState, navController, appViewModel).run()
    }

    // App-wide watchers: a ready tournament match and 1v1 dice, penalty and
    // ping-pong invites.
    val matchWatcher: MatchWatcherViewModel = hiltViewModel()
    // hiltViewModel here uses the ViewModelStoreOwner in scope, which is main's back stack entry
    // in the root NavHost, so all four watchers live as long as that entry.
    val liveMatch by matchWatcher.live.collectAsStateWithLifecycle()
    val diceInviteWatcher: DiceInviteWatcherViewModel = hiltViewModel()
    val diceInvite by diceInviteWatcher.invite.collectAsStateWithLifecycle()
    // roomStatus is only compared with "paired" here, to hide the invite overlay further down.
    val diceRoomStatus by diceInviteWatcher.roomStatus.collectAsStateWithLifecycle()

    // The penalty and ping-pong watchers have the same shape as the dice one: an invite, plus a
    // room status that hides it once "paired".
    val penaltyInviteWatcher: PenaltyInviteWatcherViewModel = hiltViewModel()
    val penaltyInvite by penaltyInviteWatcher.invite.collectAsStateWithLifecycle()
    val penaltyRoomStatus by penaltyInviteWatcher.roomStatus.collectAsStateWithLifecycle()
    val pingPongInviteWatcher: PingPongInviteWatcherViewModel = hiltViewModel()
    val pingPongInvite by pingPongInviteWatcher.invite.collectAsStateWithLifecycle()
    val pingPongRoomStatus by pingPongInviteWatcher.roomStatus.collectAsStateWithLifecycle()

    // Poll the watchers (and now and then the user) while the screen is resumed.
    val matchLifecycle = LocalLifecycleOwner.current
    // Keyed on Unit, so one watch runs for the scaffold's whole time in composition and is
    // cancelled with it. The lifecycle owner and watchers it receives are those of the first
    // composition.
    LaunchedEffect(Unit) {
        MatchLifecycleWatch(
            matchLifecycle, appViewModel, matchWatcher, diceInviteWatcher, penaltyInviteWatcher, pingPongInviteWatcher,
        ).run()
    }

    // Win celebration: a cash win raises a dialog with the amount and a share
    // action, drawn over whichever screen is showing.
    val context = LocalContext.current
    // Plain remember, so a pending celebration does not survive a configuration change, unlike the
    // saveable menu, sheet and header flags.
    val winEvent = remember { mutableStateOf<WinEvent?>(null) }
    LaunchedEffect(Unit) {
        // WinEventCollectLoop receives this holder. The dialog below shows whenever the holder is
        // non-null and sets it back to null on dismiss or share.
        WinEventCollectLoop(appViewModel, context, winEvent).run()
    }

    // Tapping the balance opens a quick sheet (Withdraw / Add funds + live
    // balances) instead of navigating straight to the Wallet.
    val balanceSheetOpen = rememberSaveable { mutableStateOf(false) }

    // Header hides on scroll-down and shows on scroll-up, driven by a
    // nested-scroll connection on the content.
    val headerVisible = rememberSaveable { mutableStateOf(true) }
    // Show the header again whenever the destination changes.
    LaunchedEffect(currentRoute) {
        // currentRoute is the destination's pattern. Moving from betdetail/5 to betdetail/6 keeps
        // the key equal and does not show the header again; only a change of destination does.
        HeaderVisibleReset(headerVisible).run()
    }
    // Remembered so the nestedScroll modifier keeps one connection object. It is built on the same
    // saveable holder that the header's AnimatedVisibility reads.
    val headerScroll = remember { HeaderScrollConnection(headerVisible) }

    // The Scaffold hosts the header and bottom bar; overlays are drawn above it.
    Box(Modifier.fillMaxSize()) {
    // The overlays after the Scaffold are drawn in source order: balance sheet, menu scrim, side
    // menu, win dialog, match-ready, then the dice, penalty and ping-pong invites. Each later one
    // covers the earlier ones.
    Scaffold(
        topBar = {
            // The header hides when scrolling down and returns when scrolling up.
            Box(
                Modifier.animateContentSize(),
            ) {
                // The animateContentSize wrapper lets the top slot's height follow the header as
                // it expands or shrinks, and the content's innerPadding moves with it.
                AnimatedVisibility(
                    visible = headerVisible.value,
                    enter = expandVertically(),
                    exit = shrinkVertically(),
                ) {
                    MainTopBar(
                        currentRoute = currentRoute,
                        topLevelRoutes = topLevelRoutes,
                        menuOpen = menuOpen,
                        navController = navController,
                        onShowBalance = { balanceSheetOpen.value = true },
                        unread = unread,
                        user = user,
                        unreadMessages = unreadMessages,
                    )
                }
            }
        },
        bottomBar = {
            // Floating pill above the system navigation inset.
            MainScaffoldBottomBar(currentRoute = currentRoute.orEmpty(), navController = navController)
        },
    ) { innerPadding ->
        // Content sits between the header and the bottom bar; its scrolling
        // drives the header's visibility.
        Box(
            Modifier
                .padding(innerPadding)
                .nestedScroll(headerScroll)
                .clipToBounds(),
        ) {
        // Scroll events in any section pass through headerScroll, because the nestedScroll sits on
        // the Box around this NavHost. Passing State holders rather than values keeps the graph
        // keys stable while values change.
        FanBetNavHost(
            navController = navController,
            userState = userState,
            menuOpenState = menuOpen,
            appViewModel = appViewModel,
            seenNewGamesState = seenNewGamesState,
            themeModeState = themeModeState,
        )
        }
    }

        // The sheet needs a loaded user. If the user turns null while the sheet is open, the sheet
        // hides but the flag stays true, so it shows again once a user is loaded.
        if (balanceSheetOpen.value && user != null) {
            // Withdraw and Add funds close the sheet, then push their screen on the section stack,
            // which also closes the menu.
            BalanceSheet(
                realBalance = user?.balance ?: 0.0,
                bonusBalance = user?.bonusBalance ?: 0.0,
                currencySymbol = user?.currencySymbol,
                exchangeRate = user?.exchangeRate,
                onWithdraw = { balanceSheetOpen.value = false; mainScaffoldPush(navController, menuOpen, "withdraw") },
                onAddFunds = { balanceSheetOpen.value = false; mainScaffoldPush(navController, menuOpen, "addfunds") },
                onDismiss = { balanceSheetOpen.value = false },
            )
        }

        // Two AnimatedVisibility blocks react to one flag. The scrim fades over the whole Box,
        // while the panel, aligned to the right edge, slides in and out by its full width.
        AnimatedVisibility(
            visible = menuOpen.value,
            enter = fadeIn(),
            exit = fadeOut(),
        ) { MenuOverlay(menuOpen) }
        AnimatedVisibility(
            visible = menuOpen.value,
            modifier = Modifier.align(Alignment.CenterEnd),
            enter = slideInHorizontally(initialOffsetX = { it }),
            exit = slideOutHorizontally(targetOffsetX = { it }),
        ) {
            // onNavigate switches sections through goto, popping to home with state saved; onPush
            // stacks a screen on the current section. Sign-out closes the menu before calling
            // signOut.
            SideMenuOverlay(
                onDismiss = { menuOpen.value = false },
                onNavigate = { mainScaffoldGoto(navController, menuOpen, it) },
                onPush = { mainScaffoldPush(navController, menuOpen, it) },
                user = user,
                onSignOut = {
                    menuOpen.value = false
                    appViewModel.signOut()
                },
                themeMode = themeMode,
                onSetTheme = appViewModel::setThemeMode,
            )
        }

        // Read into a local so the callbacks capture this event. Share sends that event's amount,
        // then clears the dialog without waiting for shareWin's message.
        val event = winEvent.value
        if (event != null) {
            WinCelebrationDialog(
                title = event.title,
                amount = event.amount,
                onDismiss = { winEvent.value = null },
                onShare = {
                    appViewModel.shareWin(event.amount) { msg ->
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                    }
                    winEvent.value = null
                },
            )
        }

        // Match-ready popup above every screen and the menu. "Play now" dismisses
        // it and opens the dice board for the match's game.
        val match = liveMatch
        // Join dismisses this gameId in the watcher, closes the menu and replaces any open dice
        // room. Example: a match with gameId 42 while dice/7 is open leaves dice/42 where dice/7
        // was.
        if (match != null) {
            MatchReadyOverlay(
                match = match,
                onJoin = {
                    matchWatcher.dismiss(match.gameId)
                    menuOpen.value = false
                    mainScaffoldReplace(navController, "dice/{gameId}", "dice/${match.gameId}")
                },
                onDismiss = { matchWatcher.dismiss(match.gameId) },
            )
        }

        // 1v1 dice invite, hidden once its room is paired. Accept joins and opens
        // the board; decline dismisses and declines the invite.
        val invite = diceInvite?.takeIf { diceRoomStatus != "paired" }
        // takeIf hides the overlay once the room status is "paired", without clearing the invite
        // itself. Any other status keeps it shown.
        if (invite != null) {
            // Navigation waits for onAccepted from the watcher, and an error shows as a Toast.
            // This path navigates directly, with the same inclusive popUpTo on dice/{gameId} that
            // mainScaffoldReplace uses, and leaves menuOpen as it is.
            DiceInviteOverlay(
                invite = invite,
                onAccept = {
                    diceInviteWatcher.acceptInvite(
                        gameId = invite.gameId,
                        onAccepted = {
                            navController.navigate("dice/${invite.gameId}") {
                                popUpTo("dice/{gameId}") { inclusive = true }
                                launchSingleTop = false
                            }
                        },
                        onError = { m -> Toast.makeText(context, m, Toast.LENGTH_SHORT).show() },
                    )
                },
                onDismiss = {
                    diceInviteWatcher.dismiss(invite.gameId)
                    diceInviteWatcher.declineInvite(invite.gameId)
                },
            )
        }

        // 1v1 penalty invite (same accept/decline as dice, its own watcher/nav).
        val pInvite = penaltyInvite?.takeIf { penaltyRoomStatus != "paired" }
        // Same flow as dice, on penalty routes: a successful accept replaces any open
        // penalty/{gameId} room with penalty/<gameId>, errors become a Toast, and decline both
        // dismisses and declines.
        if (pInvite != null) {
            PenaltyInviteOverlay(
                invite = pInvite,
                onAccept = {
                    penaltyInviteWatcher.acceptInvite(
                        gameId = pInvite.gameId,
                        onAccepted = {
                            navController.navigate("penalty/${pInvite.gameId}") {
                                popUpTo("penalty/{gameId}") { inclusive = true }
                                launchSingleTop = false
                            }
                        },
                        onError = { m -> Toast.makeText(context, m, Toast.LENGTH_SHORT).show() },
                    )
                },
                onDismiss = {
                    penaltyInviteWatcher.dismiss(pInvite.gameId)
                    penaltyInviteWatcher.declineInvite(pInvite.gameId)
                },
            )
        }

        // 1v1 ping-pong invite (same accept/decline as dice/penalty, its own watcher/nav).
        val pi = pingPongInvite?.takeIf { pingPongRoomStatus != "paired" }
        // Same flow again for ping-pong, on pingpong/{gameId}. A paired room status hides this
        // overlay, just as for dice and penalty.
        if (pi != null) {
            PingPongInviteOverlay(
                invite = pi,
                onAccept = {
                    pingPongInviteWatcher.acceptInvite(
                        gameId = pi.gameId,
                        onAccepted = {
                            navController.navigate("pingpong/${pi.gameId}") {
                                popUpTo("pingpong/{gameId}") { inclusive = true }
                                launchSingleTop = false
                            }
                        },
                        onError = { m -> Toast.makeText(context, m, Toast.LENGTH_SHORT).show() },
                    )
                },
                onDismiss = {
                    pingPongInviteWatcher.dismiss(pi.gameId)
                    pingPongInviteWatcher.declineInvite(pi.gameId)
                },
            )
        }
    }
}

/**
 * Body of the main scaffold: the NavHost of its sections. The scaffold's padding and scroll
 * connection are applied by the Box around it in MainScaffold.
 *
 * The routes block in the NavHost builder is `remember`'d against the states it captures
 * (user, menuOpen, navController, appViewModel, seenNewGames, themeMode), so it is only
 * rebuilt when one of those changes.
 */
@Composable
internal fun FanBetNavHost(
    navController: NavHostController,
    userState: State<User?>,
    menuOpenState: MutableState<Boolean>,
    appViewModel: AppViewModel,
    seenNewGamesState: State<Set<String>>,
    themeModeState: State<ThemeMode>,
) {
    // Each route invokes its wrapper in this package; screens open the shared menu by writing
    // menuOpenState.
    // The keys are the State holders, not their values, so a new user, seen-games set or theme
    // mode does not rebuild the graph. Each destination reads those values through the holders
    // inside its own composition, so it recomposes with the new value on its own. The graph is
    // rebuilt only when a holder, the controller or the view model is swapped for another
    // instance.
    val routes = remember<NavGraphBuilder.() -> Unit>(
        userState, menuOpenState, navController, appViewModel, seenNewGamesState, themeModeState,
    ) {
        {
            // home is the NavHost's startDestination, so goto's findStartDestination resolves to
            // it and every section switch pops back to home.
            composable("home") { with(MainScaffoldContent(menuOpenState, navController, appViewModel, userState)) { invoke(it) } }
            composable("search") { SearchRoute(navController, menuOpenState) }
            // Wrappers are called in several forms: invoke on a receiver, a returned function
            // applied to scope and entry, Content inside with, and plain calls. In each, this is
            // the AnimatedContentScope and it is the NavBackStackEntry.
            composable("compete") { CompeteRouteContent(menuOpenState, navController, appViewModel, seenNewGamesState)(this, it) }

            composable("quiz") { QuizDestination(navController)(this, it) }
            composable("pickem") { PickemRoute(navController)(this, it) }
            composable("duels") { DuelsRoute(navController)(this, it) }
            composable("nextgoal") { NextGoalDestination(navController, menuOpenState)(this, it) }
            // Both query arguments are optional. Example: plain "smartchallenge" gives sourceId 0
            // and joinable "false", as a String, while "smartchallenge?sourceId=12&joinable=true"
            // gives 12 and "true".
            composable(
                "smartchallenge?sourceId={sourceId}&joinable={joinable}",
                arguments = listOf(
                    navArgument("sourceId") { type = NavType.IntType; defaultValue = 0 },
                    navArgument("joinable") { type = NavType.StringType; defaultValue = "false" },
                ),
            ) { MainScaffoldSmartChallengeEntry(navController, menuOpenState, it) }

            // dice and dice?tab=... share this destination, with tab defaulting to "play". It is a
            // different pattern from dice/{gameId}, the room pattern that replace and the invite
            // handlers pop by name.
            composable(
                "dice?tab={tab}",
                arguments = listOf(navArgument("tab") { type = NavType.StringType; defaultValue = "play" }),
            ) { DiceEntry(navController, menuOpenState)(this, it) }
            composable("diceai") { DiceAiEntry(navController)(this, it) }
            // gameId is an IntType with no default, so it must be present and parse as an Int for
            // a route to match this room.
            composable(
                "dice/{gameId}",
                arguments = listOf(navArgument("gameId") { type = NavType.IntType }),
            ) { DiceRoomRoute(navController, menuOpenState) }

            composable(
                "penalty?tab={tab}",
                arguments = listOf(navArgument("tab") { type = NavType.StringType; defaultValue = "play" }),
            ) { PenaltyRoute(navController, menuOpenState, it) }
            composable(
                "penalty/{gameId}",
                arguments = listOf(navArgument("gameId") { type = NavType.IntType }),
            ) { PenaltyRoomRoute(navController, menuOpenState) }
            composable("penalty-arena") { PenaltyArenaRoute(navController) }

            composable(
                "pingpong?tab={tab}",
                arguments = listOf(navArgument("tab") { type = NavType.StringType; defaultValue = "play" }),
            ) { PingPongRoute(navController, menuOpenState) }
            composable(
                "pingpong/{gameId}",
                arguments = listOf(navArgument("gameId") { type = NavType.IntType }),
            ) { with(PingPongRoomDestination(navController, menuOpenState)) { Content(it) } }
            composable("pingpongai") { with(PingPongAiRoomDestination(navController)) { Content(it) } }
            composable("tournaments") { with(TournamentDestination(navController, menuOpenState)) { Content(it) } }
            composable("tournaments/create") { with(CreateTournamentDestination(navController)) { Content(it) } }
            composable("swipe") { with(SwipeGameDestination(navController)) { Content(it) } }
            composable("grid") { with(GridGameDestination(navController)) { Content(it) } }
            composable("predictions") { PredictionRouteContent(navController)(this, it) }
            composable("minileaderboard") { MiniLeaderboardRouteContent(navController, menuOpenState)(this, it) }
            composable("streak") { StreakRouteContent(navController)(this, it) }
            composable("achievements") { AchievementsRouteContent(navController)(this, it) }
            composable("bets") { BettingRouteContent(menuOpenState, navController)(this, it) }
            // id must parse as an Int. This detail screen also gets the view model and the
            // userState holder.
            composable("betdetail/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) {
                BetDetailDestination(navController, appViewModel, userState)(this, it)
            }
            composable("joincode") { JoinWithCodeDestination(navController)(this, it) }
            composable("wallet") { WalletDestination(menuOpenState, navController)(this, it) }
            composable("more") { AccountDestination(menuOpenState, navController, appViewModel)(this, it) }
            composable("settings") { settingsDestination(appViewModel, navController, menuOpenState, themeModeState, it) }
            composable("privacy") { privacyDestination(navController, it) }
            composable("setpin") { pinSettingsDestination(navController, it) }
            composable("withdrawlimits") { withdrawalLimitsDestination(navController, it) }
            composable("referral") { referralDestination(navController, it) }
            composable("agent") { AgentRoute(navController)(this, it) }
            composable("kycverification") { KycVerificationRoute(navController, menuOpenState)(this, it) }
            composable("onboarding") { OnboardingRoute(navController)(this, it) }
            composable("messages") { MessagesRoute(navController, menuOpenState)(this, it) }
            // All three segments are required, and name is a path segment, so a name holding "/"
            // has to be URI-encoded to stay one segment.
            composable("chat/{cid}/{oid}/{name}", arguments = listOf(navArgument("cid") { type = NavType.IntType }, navArgument("oid") { type = NavType.IntType }, navArgument("name") { type = NavType.StringType })) {
                ChatRoute(navController, menuOpenState)(this, it)
            }
            // cid, ta and tb are required path segments; the six query arguments are optional.
            // Example: join/3/A/B?bet=50 gives oh, oa, od, la and lb as empty strings and bet 50.
            // Without the query, bet is 0.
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
            ) { JoinChallengeRoute(navController)(this, it) }
            composable("addfunds") { AddFundsRoute(navController)(this, it) }
            composable("withdraw") { WithdrawRoute(appViewModel, navController, menuOpenState)(this, it) }
            composable("history") { HistoryRoute(navController)(this, it) }
            composable("send") { TransferRoute(navController, menuOpenState)(this, it) }
            composable("transfers/pending") { PendingTransfersDestination(navController)(this, it) }
            composable("lobby") { LobbyDestination(navController, menuOpenState)(this, it) }

            composable("challenges") { ChallengesListDestination(navController, menuOpenState)(this, it) }
            composable("livescore") { LivescoreDestination(navController, menuOpenState)(this, it) }
            // The query key league fills the argument leagueId, since the placeholder names the
            // argument. Example: matchcenter/10?league=5 gives eventId 10, leagueId 5 and empty
            // home, away, hl and al.
            composable("matchcenter/{eventId}?league={leagueId}&home={home}&away={away}&hl={hl}&al={al}", arguments = listOf(
                navArgument("eventId") { type = NavType.IntType },
                navArgument("leagueId") { type = NavType.IntType; defaultValue = 0 },
                navArgument("home") { type = NavType.StringType; defaultValue = "" },
                navArgument("away") { type = NavType.StringType; defaultValue = "" },
                navArgument("hl") { type = NavType.StringType; defaultValue = "" },
                navArgument("al") { type = NavType.StringType; defaultValue = "" },
            )) { MatchCenterRoute(it, navController) }
            composable("leaderboard") { LeaderboardRoute(navController, menuOpenState) }
            // userId is required; leagueId falls back to 0 when the query is left off.
            composable("profile/{userId}?leagueId={leagueId}", arguments = listOf(navArgument("userId") { type = NavType.IntType }, navArgument("leagueId") { type = NavType.IntType; defaultValue = 0 })) {
                UserProfileRoute(it, navController, menuOpenState)
            }
            // Unlike the game hubs, tab here defaults to an empty string, not "play".
            composable("friends?tab={tab}", arguments = listOf(navArgument("tab") { type = NavType.StringType; defaultValue = "" })) {
                FriendsRoute(it, navController, menuOpenState)
            }
            composable("notifications") { NotificationsRoute(navController, menuOpenState, appViewModel) }

            composable("support") { SupportRoute(menuOpenState, navController)(this, it) }
            composable("support/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) {
                SupportTicketRoute(navController)(this, it)
            }
            composable("media") { MediaRoute(menuOpenState, navController)(this, it) }
            // url fills a single path segment, so a full URL has to be encoded into it before
            // navigating.
            composable("tv-video/{url}", arguments = listOf(navArgument("url") { type = NavType.StringType })) {
                VideoPlayerRoute(navController)(this, it)
            }
            composable("tvarticle") { TvArticleRoute(navController)(this, it) }
            composable("blog") { BlogRoute(menuOpenState, navController)(this, it) }
            composable("blog/{slug}", arguments = listOf(navArgument("slug") { type = NavType.StringType })) {
                blogArticleScreen(this, it)
            }
            composable("open-challenges") { OpenChallengesRoute(navController)(this, it) }
            composable("incoming-bets") { IncomingBetsRoute(navController, menuOpenState, it) }
            composable("outgoing-bets") { OutgoingBetsRoute(navController, menuOpenState, it) }
            composable("accepted-bets") { AcceptedBetsRoute(navController, menuOpenState, it) }
            composable("betting-history") { BettingHistoryRoute(navController, menuOpenState, it) }

            composable("quizleaderboard") { QuizLeaderboardRoute(navController, it) }

            composable("leagues") { MainScaffoldLeaguesEntry(navController, menuOpenState) }
            composable("myleagues") { MainScaffoldMyLeaguesEntry(navController, menuOpenState, it) }
            // id must parse as an Int; challengeMember falls back to 0 when the query is absent.
            composable("league/{id}/{name}?challengeMember={challengeMember}", arguments = listOf(
                navArgument("id") { type = NavType.IntType },
                navArgument("name") { type = NavType.StringType },
                navArgument("challengeMember") { type = NavType.IntType; defaultValue = 0 },
            )) { MainScaffoldLeagueDetailEntry(navController, menuOpenState, it) }
            composable("league-chat/{id}/{name}", arguments = listOf(navArgument("id") { type = NavType.IntType }, navArgument("name") { type = NavType.StringType })) {
                LeagueChatEntry(navController, menuOpenState, userState)(this, it)
            }
            composable("community") { RoomsListEntry(menuOpenState, navController)(this, it) }
            composable("room-chat/{id}/{name}", arguments = listOf(navArgument("id") { type = NavType.IntType }, navArgument("name") { type = NavType.StringType })) {
                RoomChatEntry(navController, menuOpenState, userState)(this, it)
            }
            // Names pushed from outside the table (notification taps, search results) that have a
            // screen under another route: each opens that screen instead of failing to navigate.
            composable("terms") { privacyDestination(navController, it) }
            composable("withdraw_password") { pinSettingsDestination(navController, it) }
            composable("identity_verification") { KycVerificationRoute(navController, menuOpenState)(this, it) }
            // Each alias is a separate destination with its own entry, so currentRoute reads the
            // alias while it is open, for example "terms" rather than "privacy".
            composable("set_email") { settingsDestination(appViewModel, navController, menuOpenState, themeModeState, it) }
        }
    }

    // startDestination is home, the destination goto pops back to. The builder is the remembered
    // lambda, so recomposing with the same holders hands NavHost the same instance.
    NavHost(
        navController = navController,
        startDestination = "home",
        builder = routes,
    )
}
