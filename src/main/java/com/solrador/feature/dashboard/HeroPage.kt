package com.solrador.feature.dashboard

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.vector.ImageVector

// A page of the dashboard hero pager: either a game promo or an info tile.
sealed interface HeroPage {
    data class Game(val id: String, val title: String, val subtitle: String, val cta: String, @DrawableRes val art: Int) : HeroPage
    /**
     * Equality includes onTap, so a new lambda each time makes otherwise identical Info pages
     * unequal.
     */
    data class Info(val icon: ImageVector, val label: String, val value: String, val sub: String?, val onTap: () -> Unit) : HeroPage
}
