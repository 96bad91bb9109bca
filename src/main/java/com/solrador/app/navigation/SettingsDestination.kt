/*
 * Hosts the settings screen as a navigation destination and connects it to AppViewModel. Three
 * toggle values come from view-model flows, and the theme mode comes from caller-owned state. Each
 * change the screen reports goes to the matching view-model setter.
 */
package com.solrador.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.solrador.app.AppViewModel
import com.solrador.core.ui.theme.ThemeMode
import com.solrador.feature.account.SettingsScreen

@Composable
fun AnimatedContentScope.settingsDestination(
    appViewModel: AppViewModel,
    navController: NavHostController,
    menuOpen: MutableState<Boolean>,
    themeMode: State<ThemeMode>,
    it: NavBackStackEntry,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least started. Values
    // emitted by the view model then recompose the screen with fresh toggle states.
    val bio = appViewModel.biometricEnabled.collectAsStateWithLifecycle()
    val bioW = appViewModel.biometricWithdrawals.collectAsStateWithLifecycle()
    val diceSnd = appViewModel.diceSoundEnabled.collectAsStateWithLifecycle()
    // onSetPin pushes the "setpin" route through mainScaffoldPush, which also receives the shared
    // menuOpen state.
    SettingsScreen(
        onBack = { mainScaffoldBack(navController) },
        onSignOut = { appViewModel.signOut() },
        themeMode = themeMode.value,
        onThemeMode = appViewModel::setThemeMode,
        biometricEnabled = bio.value,
        onBiometricChange = appViewModel::setBiometricEnabled,
        biometricWithdrawals = bioW.value,
        onBiometricWithdrawalsChange = appViewModel::setBiometricWithdrawals,
        diceSoundEnabled = diceSnd.value,
        onDiceSoundChange = appViewModel::setDiceSoundEnabled,
        onSetPin = { mainScaffoldPush(navController, menuOpen, "setpin") },
    )
}
