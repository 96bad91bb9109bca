package com.solrador.feature.auth

import androidx.compose.runtime.Composable
import com.solrador.core.ui.components.PlaceholderScreen

// Placeholder entry point for the auth feature.
@Composable
fun AuthScreen() {
    // Shows only the shared placeholder titled "Auth"; the real screens live in authGraph.
    PlaceholderScreen(title = "Auth")
}
