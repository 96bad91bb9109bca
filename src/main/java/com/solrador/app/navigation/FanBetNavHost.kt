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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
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
import com.solrador.feature.auth.authGraph
import com.solrador.feature.games.DiceInviteOverlay
import com.solrador.feature.games.DiceInviteWatcherViewModel
import com.solrador.feature.games.MatchReadyOverlay
import com.solrador.feature.games.MatchWatcherViewModel
import com.solrador.feature.games.PenaltyInviteOverlay
import com.solrador.feature.games.PenaltyInviteWatcherViewModel
import com.solrador.feature.games.PingPongInviteOverlay
import com.solrador.feature.games.PingPongInviteWatcherViewModel

private const val MAIN = "main"
private const val ONBOARDING_GATE = "onboarding_gate"

@Composable
@Suppress("ModifierMissing")
fun FanBetApp(appViewModel: AppViewModel = hiltViewModel()) {
    // Forced-update gate runs first.
    val appUpdate by appViewModel.appUpdate.collectAsStateWithLifecycle()
    // A non-null update blocks the whole app. The early return skips everything below, so no
    // lifecycle observer, lock screen or navigation exists while the update screen shows.
    appUpdate?.let { info ->
        UpdateRequiredScreen(info)
        return
    }

    val lifecycle = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so a new owner gets a fresh observer. The old one is removed
    // in onDispose and never keeps firing.
    DisposableEffect(lifecycle) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP) appViewModel.lockIfEnabled()
            // Refresh the user when returning to the foreground.
            if (event == Lifecycle.Event.ON_RESUME) appViewModel.refreshUser()
        }
        lifecycle.lifecycle.addObserver(observer)
        onDispose { lifecycle.lifecycle.removeObserver(observer) }
    }
    val locked by appViewModel.locked.collectAsStateWithLifecycle()

    val start by appViewModel.start.collectAsStateWithLifecycle()
    Box(Modifier.fillMaxSize()) {
        // RootNav is composed only once start has left LOADING. Its initial route is then fixed
        // from the first non-loading value.
        when (start) {
            AppViewModel.Start.LOADING -> SplashScreen()
            else -> RootNav(start, appViewModel)
        }
        // Drawn after the content in the same Box, so the lock screen covers every screen.
        // Sign-out unlocks first so the lock screen does not stay over the auth flow.
        if (locked) {
            BiometricLockScreen(onUnlocked = { appViewModel.unlock() }, onSignOut = { appViewModel.unlock(); appViewModel.signOut() })
        }
    }
}

@Composable
private fun RootNav(start: AppViewModel.Start, appViewModel: AppViewModel) {
    val navController = rememberNavController()

    val themeMode by appViewModel.themeMode.collectAsStateWithLifecycle()
    val glass = themeMode == ThemeMode.GLASS
    val hazeState = rememberAppHazeState()
    // Not keyed on start. A NavHost's start destination must stay fixed after creation, so later
    // start changes are handled by the LaunchedEffect below, not here.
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
        if (glass) {
            // Drawn before the NavHost in the Box, so the backdrop sits behind every destination.
            Box(Modifier.fillMaxSize().hazeBackdrop(hazeState).glassBackdropFill())
        }
        // Null outside the glass theme, so surfaces reading LocalHazeState get no blur source.
        CompositionLocalProvider(LocalHazeState provides if (glass) hazeState else null) {
            NavHost(navController = navController, startDestination = initialRoute) {
                authGraph(navController = navController) {
                    // Finishing auth removes the whole auth graph from the stack, so back from
                    // MAIN cannot return to a login screen.
                    navController.navigate(MAIN) {
                        popUpTo("auth_graph") { inclusive = true }
                        launchSingleTop = true
                    }
                }
                composable(ONBOARDING_GATE) {
                    OnboardingGate(appViewModel = appViewModel)
                }
                composable(MAIN) { MainScaffold(appViewModel = appViewModel) }
            }
        }
    }

    // Keep the back stack in line with the start state whenever it changes.
    LaunchedEffect(start) {
        // This also runs on first composition. The route checks below stop it from navigating
        // again to the destination the NavHost just started on.
        when (start) {
            AppViewModel.Start.UNAUTHENTICATED -> {
                val current = navController.currentDestination
                // Any destination nested in auth_graph counts, so a user already on an auth
                // sub-screen is left where they are.
                val inAuth = current?.hierarchy?.any { it.route == "auth_graph" } == true
                if (!inAuth) {
                    navController.navigate("auth_graph") {
                        // Clears the existing back stack, so back cannot reach screens from the
                        // previous sign-in state.
                        popUpTo(0) { inclusive = true }
                        launchSingleTop = true
                    }
                }
            }
            AppViewModel.Start.AUTHENTICATED -> {
                // An exact route match. Only MAIN itself counts as already being there.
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
private fun goto(navController: NavHostController, menuOpen: MutableState<Boolean>, route: String) {
    menuOpen.value = false
    navController.navigate(route) {
        // Popping to the graph start with saveState and restoreState gives each section its own
        // back stack. Switching back returns to where that section was left.
        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
        launchSingleTop = true
        restoreState = true
    }
}
private fun push(navController: NavHostController, menuOpen: MutableState<Boolean>, route: String) {
    menuOpen.value = false
    // launchSingleTop keeps a repeated tap from stacking the same route twice.
    navController.navigate(route) { launchSingleTop = true }
}
private fun back(navController: NavHostController) { navController.popBackStack() }

/**
 * Floating bottom navigation: a rounded, bordered row of tabs. The active tab
 * shows a primary-tinted pill, a primary icon and its label; inactive tabs are
 * muted. Rides above the system navigation bar inset.
 */
@Composable
private fun GlassBottomBar(currentRoute: String?, onSelect: (TopTab) -> Unit) {
    val cs = MaterialTheme.colorScheme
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
        // Tab order follows TopTab.entries. The list is fixed, so the animateColorAsState calls
        // keep a stable order across recompositions.
        TopTab.entries.forEach { tab ->
            val active = currentRoute == tab.route
            // A tab is active only when the current route equals its route exactly. On a pushed
            // screen such as "terms", no tab is highlighted.
            val pillBg by animateColorAsState(
                if (active) cs.primary.copy(alpha = 0.18f) else Color.Transparent,
                label = "navpill",
            )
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
                // Only the active tab shows its label. The row width changes as the selection
                // moves.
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
    // A separate controller from RootNav's. Its back stack lives only while MAIN is on the root
    // stack.
    val navController = rememberNavController()
    // Saveable, so the menu, balance sheet and header visibility survive a configuration change.
    val menuOpen = rememberSaveable { mutableStateOf(false) }
    val user by appViewModel.user.collectAsStateWithLifecycle()
    val themeMode by appViewModel.themeMode.collectAsStateWithLifecycle()
    val unread by appViewModel.unread.collectAsStateWithLifecycle()
    val unreadMessages by appViewModel.unreadMessages.collectAsStateWithLifecycle()
    val seenNewGames by appViewModel.seenNewGames.collectAsStateWithLifecycle()

    val backStack by navController.currentBackStackEntryAsState()
    val currentRoute = backStack?.destination?.route
    val topLevelRoutes = setOf("home", "compete", "bets", "wallet", "more")

    // System back closes the open menu first.
    BackHandler(enabled = menuOpen.value) { menuOpen.value = false }

    // Open a pending deep link once, then clear it.
    val deepLink by appViewModel.deepLink.collectAsStateWithLifecycle()
    // consumeDeepLink clears the link. That re-runs this effect with null, which returns at once,
    // so each link opens only once.
    LaunchedEffect(deepLink) {
        val link = deepLink ?: return@LaunchedEffect
        navController.navigate(link) { launchSingleTop = true }
        appViewModel.consumeDeepLink()
    }

    // App-wide watchers: a ready tournament match and 1v1 dice, penalty and
    // ping-pong invites.
    val matchWatcher: MatchWatcherViewModel = hiltViewModel()
    val liveMatch by matchWatcher.live.collectAsStateWithLifecycle()
    val diceInviteWatcher: DiceInviteWatcherViewModel = hiltViewModel()
    val diceInvite by diceInviteWatcher.invite.collectAsStateWithLifecycle()
    val diceRoomStatus by diceInviteWatcher.roomStatus.collectAsStateWithLifecycle()

    val penaltyInviteWatcher: PenaltyInviteWatcherViewModel = hiltViewModel()
    val penaltyInvite by penaltyInviteWatcher.invite.collectAsStateWithLifecycle()
    val penaltyRoomStatus by penaltyInviteWatcher.roomStatus.collectAsStateWithLifecycle()
    val pingPongInviteWatcher: PingPongInviteWatcherViewModel = hiltViewModel()
    val pingPongInvite by pingPongInviteWatcher.invite.collectAsStateWithLifecycle()
    val pingPongRoomStatus by pingPongInviteWatcher.roomStatus.collectAsStateWithLifecycle()

    // Run the watchers while the screen is started.
    val matchLifecycle = LocalLifecycleOwner.current
    // The block restarts every time the screen re-enters STARTED and is cancelled on stop.
    // refreshUser and every watcher start() are called again after each return to the foreground.
    LaunchedEffect(Unit) {
        matchLifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            appViewModel.refreshUser()
            matchWatcher.start()
            diceInviteWatcher.start()
            penaltyInviteWatcher.start()
            pingPongInviteWatcher.start()
        }
    }

    // Win celebration: a cash win raises a dialog with the amount and a share
    // action, drawn over whichever screen is showing.
    val context = LocalContext.current
    // Not saveable. A pending win dialog is lost on a configuration change, and a newer event
    // replaces one still showing.
    val winEvent = remember { mutableStateOf<WinEvent?>(null) }
    LaunchedEffect(Unit) {
        appViewModel.winEvents.collect { winEvent.value = it }
    }

    // Tapping the balance opens a quick sheet (Withdraw / Add funds + live
    // balances) instead of navigating straight to the Wallet.
    val balanceSheetOpen = rememberSaveable { mutableStateOf(false) }

    // Header hides on scroll-down and shows on scroll-up, driven by a
    // nested-scroll connection on the content.
    val headerVisible = rememberSaveable { mutableStateOf(true) }
    // Show the header again whenever the destination changes.
    LaunchedEffect(currentRoute) {
        // Each new destination starts with the header shown, even if the previous screen had
        // hidden it.
        headerVisible.value = true
    }
    // Remembered once. It writes headerVisible directly and needs no recreation.
    val headerScroll = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(
                available: Offset,
                source: NestedScrollSource,
            ): Offset {
                // Scrolling down hides the header; scrolling up shows it.
                if (available.y < 0f) headerVisible.value = false
                // available.y is negative when content moves up, which is the user scrolling down.
                // Returning Offset.Zero consumes nothing, so the content scrolls as usual.
                if (available.y > 0f) headerVisible.value = true
                return Offset.Zero
            }
        }
    }

    // The Scaffold hosts the header and bottom bar; overlays are drawn above it.
    Box(Modifier.fillMaxSize()) {
    // The Scaffold is the first child of the outer Box. Everything composed after it (sheet, menu,
    // dialogs, invites) draws on top in that order.
    Scaffold(
        topBar = {
            // The header hides when scrolling down and returns when scrolling up.
            Box(
                Modifier.animateContentSize(),
            ) {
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
            GlassBottomBar(
                currentRoute = currentRoute,
                onSelect = { tab ->
                    navController.navigate(tab.route) {
                        // The same section switch as goto, but the menu is not closed. The menu
                        // overlay covers the bar while open.
                        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                        launchSingleTop = true
                        restoreState = true
                    }
                },
            )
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
        FanBetNavHost(
            navController = navController,
            onNavigate = { route -> goto(navController, menuOpen, route) },
            onBack = { back(navController) },
            user = user,
            onSignOut = { appViewModel.signOut() },
            onOpenTerms = { push(navController, menuOpen, "terms") },
            onOpenWithdrawPassword = { push(navController, menuOpen, "withdraw_password") },
            onOpenIdentityVerification = { push(navController, menuOpen, "identity_verification") },
            onSetEmail = { push(navController, menuOpen, "set_email") },
            seenNewGames = seenNewGames,
            onMarkGameSeen = appViewModel::markGameSeen,
            themeMode = themeMode,
            onSetTheme = appViewModel::setThemeMode,
        )
        }
    }

        // Shown only with a signed-in user. If user becomes null, the sheet disappears even though
        // balanceSheetOpen stays true.
        if (balanceSheetOpen.value && user != null) {
            BalanceSheet(
                realBalance = user?.balance ?: 0.0,
                bonusBalance = user?.bonusBalance ?: 0.0,
                currencySymbol = user?.currencySymbol,
                exchangeRate = user?.exchangeRate,
                onWithdraw = { balanceSheetOpen.value = false; push(navController, menuOpen, "withdraw") },
                onAddFunds = { balanceSheetOpen.value = false; push(navController, menuOpen, "addfunds") },
                onDismiss = { balanceSheetOpen.value = false },
            )
        }

        // The scrim fades over the whole screen. The panel below is composed after it, so it sits
        // above the scrim.
        AnimatedVisibility(
            visible = menuOpen.value,
            enter = fadeIn(),
            exit = fadeOut(),
        ) { MenuOverlay(onDismiss = { menuOpen.value = false }) }
        // An offset equal to the panel's own width starts and ends it fully off the right edge.
        AnimatedVisibility(
            visible = menuOpen.value,
            modifier = Modifier.align(Alignment.CenterEnd),
            enter = slideInHorizontally(initialOffsetX = { it }),
            exit = slideOutHorizontally(targetOffsetX = { it }),
        ) {
            SideMenuOverlay(
                onDismiss = { menuOpen.value = false },
                onNavigate = { goto(navController, menuOpen, it) },
                onPush = { push(navController, menuOpen, it) },
                user = user,
                onSignOut = {
                    menuOpen.value = false
                    appViewModel.signOut()
                },
                themeMode = themeMode,
                onSetTheme = appViewModel::setThemeMode,
            )
        }

        // Composed after the menu, so the win dialog appears above an open side menu. Share closes
        // the dialog at once; the toast callback may run later.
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
        // Dismissed before pushing, so the overlay is not left over the dice board it opens.
        if (match != null) {
            MatchReadyOverlay(
                match = match,
                onPlayNow = {
                    matchWatcher.dismiss(match.gameId)
                    push(navController, menuOpen, "dice/${match.gameId}")
                },
                onDismiss = { matchWatcher.dismiss(match.gameId) },
            )
        }

        // 1v1 dice invite, hidden once its room is paired. Accept joins and opens
        // the board; decline dismisses and declines the invite.
        val invite = diceInvite?.takeIf { diceRoomStatus != "paired" }
        // Any room status other than "paired" keeps the invite showing. Once paired, it is hidden
        // even if the watcher still holds it.
        if (invite != null) {
            DiceInviteOverlay(
                invite = invite,
                onAccept = {
                    diceInviteWatcher.acceptInvite(
                        gameId = invite.gameId,
                        onNavigate = {
                            navController.navigate("dice/${invite.gameId}") {
                                // The pattern matches any dice board. Accepting from inside one
                                // game replaces that board instead of stacking a second.
                                popUpTo("dice/{gameId}") { inclusive = true }
                                // Off, so the accepted game gets a fresh entry rather than reusing
                                // the current board's entry with new arguments.
                                launchSingleTop = false
                            }
                        },
                        onError = { m -> Toast.makeText(context, m, Toast.LENGTH_SHORT).show() },
                    )
                },
                onDecline = {
                    diceInviteWatcher.dismiss(invite.gameId)
                    diceInviteWatcher.declineInvite(invite.gameId)
                },
            )
        }

        // 1v1 penalty invite (same accept/decline as dice, its own watcher/nav).
        val pInvite = penaltyInvite?.takeIf { penaltyRoomStatus != "paired" }
        // Dismiss runs before decline, so the overlay hides locally regardless of how the decline
        // call turns out.
        if (pInvite != null) {
            PenaltyInviteOverlay(
                invite = pInvite,
                onAccept = {
                    penaltyInviteWatcher.acceptInvite(
                        gameId = pInvite.gameId,
                        onNavigate = {
                            navController.navigate("penalty/${pInvite.gameId}") {
                                // Matches any penalty board, so an accepted invite replaces one
                                // already open.
                                popUpTo("penalty/{gameId}") { inclusive = true }
                                launchSingleTop = false
                            }
                        },
                        onError = { m -> Toast.makeText(context, m, Toast.LENGTH_SHORT).show() },
                    )
                },
                onDecline = {
                    penaltyInviteWatcher.dismiss(pInvite.gameId)
                    penaltyInviteWatcher.declineInvite(pInvite.gameId)
                },
            )
        }

        // 1v1 ping-pong invite (same accept/decline as dice/penalty, its own watcher/nav).
        val pi = pingPongInvite?.takeIf { pingPongRoomStatus != "paired" }
        if (pi != null) {
            PingPongInviteOverlay(
                invite = pi,
                onAccept = {
                    pingPongInviteWatcher.acceptInvite(
                        gameId = pi.gameId,
                        onNavigate = {
                            navController.navigate("pingpong/${pi.gameId}") {
                                // Matches any ping-pong board, so an accepted invite replaces one
                                // already open.
                                popUpTo("pingpong/{gameId}") { inclusive = true }
                                launchSingleTop = false
                            }
                        },
                        onError = { m -> Toast.makeText(context, m, Toast.LENGTH_SHORT).show() },
                    )
                },
                onDecline = {
                    pingPongInviteWatcher.dismiss(pi.gameId)
                    pingPongInviteWatcher.declineInvite(pi.gameId)
                },
            )
        }
    }
}
