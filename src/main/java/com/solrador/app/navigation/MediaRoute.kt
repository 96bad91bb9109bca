/*
 * Hosts the media screen and turns its two kinds of taps into pushes on the main scaffold: an
 * article tap goes to "tvarticle", a video link goes to "tv-video/<encoded url>".
 */
package com.solrador.app.navigation

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solrador.domain.model.NewsItem
import com.solrador.feature.media.FanbetTvArticleHolder
import com.solrador.feature.media.MediaScreen

internal class MediaRoute(
    private val menuOpen: MutableState<Boolean>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val onTvArticleClick = remember(menuOpen, navController) {
            { item: NewsItem ->
                FanbetTvArticleHolder.set(item)
                mainScaffoldPush(navController, menuOpen, "tvarticle")
            }
        }
        val onUrlClick = remember(menuOpen, navController) {
            { url: String ->
                mainScaffoldPush(navController, menuOpen, "tv-video/${Uri.encode(url)}")
            }
        }
        MediaScreen(onTvArticleClick = onTvArticleClick, onUrlClick = onUrlClick)
    }
}
