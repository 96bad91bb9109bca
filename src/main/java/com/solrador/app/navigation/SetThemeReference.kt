/*
 * Wraps the view model's theme setter as a (ThemeMode) -> Unit callback and passes the chosen mode
 * through unchanged.
 */
package com.solrador.app.navigation

import com.solrador.app.AppViewModel
import com.solrador.core.ui.theme.ThemeMode

internal class SetThemeReference(
    private val appViewModel: AppViewModel,
) : (ThemeMode) -> Unit {
    override fun invoke(m: ThemeMode) = appViewModel.setThemeMode(m)
}
