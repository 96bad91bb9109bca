package com.solrador.app.navigation

import androidx.compose.ui.graphics.vector.ImageVector

/** One tappable row in a MenuHub section card. */
internal data class MenuEntry(
    val label: String,
    val icon: ImageVector,
    val route: String? = null,
    val url: String? = null,
)
