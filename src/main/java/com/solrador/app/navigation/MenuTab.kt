package com.solrador.app.navigation

import androidx.compose.ui.graphics.vector.ImageVector

/** A top-level tab in the menu: its title, icon and the entries it contains. */
internal data class MenuTab(val title: String, val icon: ImageVector, val items: List<MenuEntry>)
