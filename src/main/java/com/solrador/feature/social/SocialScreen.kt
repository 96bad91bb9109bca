/*
 * Shows the social feature as a placeholder screen titled Social.
 */
package com.solrador.feature.social

import androidx.compose.runtime.Composable

import com.solrador.core.ui.components.PlaceholderScreen

@Composable
fun SocialScreen() = PlaceholderScreen("Social")
