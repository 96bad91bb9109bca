/*
 * Shows a placeholder titled "Leagues", with no view model or state behind it.
 */
package com.solrador.feature.leagues

import androidx.compose.runtime.Composable
import com.solrador.core.ui.components.PlaceholderScreen

@Composable fun LeaguesScreen() { PlaceholderScreen("Leagues") }
