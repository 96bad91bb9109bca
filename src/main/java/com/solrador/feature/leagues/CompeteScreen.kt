/*
 * Builds the Compete hub as one scrolling list: a swipeable row of welcome slides, then two-column
 * grids of hub tiles and game tiles. Slides and tiles are plain data (Hero and TileSpec) that
 * carry their own click action, so the drawing composables only lay them out and call back. Every
 * game route leaves through onOpenGame. The NEW badge is decided when a tile is built, by checking
 * its route against the fixed set of new games and the keys the caller passes in. Only the pager
 * position is remembered; the slide and tile lists are rebuilt on each recomposition.
 */
package com.solrador.feature.leagues

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Forum
import androidx.compose.material.icons.filled.SportsSoccer
import androidx.compose.material.icons.filled.SportsTennis
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.solrador.core.ui.components.SectionLabel
import com.solrador.core.ui.components.StatusPill
import com.solrador.core.ui.components.card3d
import com.solrador.core.ui.components.heroCard
import com.solrador.core.ui.theme.AccentBlue
import com.solrador.core.ui.theme.FanGreen
import com.solrador.core.ui.theme.FanGreenDeep
import com.solrador.core.ui.theme.GoldStar
import com.solrador.core.ui.theme.Warning

/**
 * Private, so only code in this file can build tiles.
 */
private class TileSpec(
    val title: String,
    val subtitle: String,
    val accent: Color,
    /** Optional drawable resource for the tile artwork. */
    val art: Int? = null,
    val icon: ImageVector? = null,
    val showNew: Boolean = false,
    val onClick: () -> Unit,
)

/** Routes of the games that are new in the hub; each is also the game's new-game key. */
private val NEW_GAMES = setOf("smartchallenge", "dice", "penalty", "pingpong")

/**
 * Compete hub: welcome slides, then tiles to the lobby, leagues, my leagues, community and every
 * game. onOpenGame gets the game's route, which doubles as its new-game key; a new game's tile
 * shows NEW until its key is in newGameKeys, the new-game keys already opened.
 */
@Composable
fun CompeteScreen(
    onLobby: () -> Unit,
    onLeagues: () -> Unit,
    onMyLeagues: () -> Unit,
    onOpenGame: (String) -> Unit,
    onCommunity: () -> Unit,
    newGameKeys: Set<String>,
) {
    /**
     * Three slides in page order. openHero reads each id, so the smartchallenge slide falls to its
     * else branch and opens that game. badges adds the coin and XP images to the slide's corner.
     */
    val heroes = listOf(
        Hero("lobby", "Welcome to Compete", "Open challenges and games wait in the lobby.", "Open lobby", R.drawable.hub_lobby, badges = true),
        Hero("leagues", "Play a league", "Climb the table and share the prize pool.", "Browse leagues", R.drawable.hub_leagues, badges = true),
        Hero("smartchallenge", "Smart Challenge", "Pick a side with AI tips on the match.", "Play now", R.drawable.hub_smart, badges = false),
    )
    // A slide's id names where its button goes: the lobby, the leagues or a game route.
    val openHero: (Hero) -> Unit = { h ->
        when (h.id) {
            "lobby" -> onLobby()
            "leagues" -> onLeagues()
            else -> onOpenGame(h.id)
        }
    }
    /**
     * Builds a game tile whose click passes its route to onOpenGame. NEW shows only for routes in
     * NEW_GAMES whose key is not yet in newGameKeys: "dice" shows NEW until newGameKeys contains
     * "dice", while "quiz" never does.
     */
    val game: (String, String, Color, Int?, ImageVector?, String) -> TileSpec = { title, sub, accent, art, icon, route ->
        TileSpec(title, sub, accent, art, icon, showNew = route in NEW_GAMES && route !in newGameKeys, onClick = { onOpenGame(route) })
    }
    /**
     * Hub tiles are built directly, not through game, so they never show NEW; Community has no
     * artwork and draws an icon instead.
     */
    val hubTiles = listOf(
        TileSpec("Lobby", "Open games and challenges", Color(0xFF0EA5E9), R.drawable.hub_lobby, onClick = onLobby),
        TileSpec("Leagues", "Browse and join", Warning, R.drawable.hub_leagues, onClick = onLeagues),
        TileSpec("My Leagues", "Standings and chat", FanGreen, R.drawable.hub_myleague, onClick = onMyLeagues),
        TileSpec("Community", "Rooms and chat", Color(0xFF8B5CF6), icon = Icons.Filled.Forum, onClick = onCommunity),
    )
    /**
     * Each game tile sets either artwork or an icon and leaves the other null. onOpenGame receives
     * the route, not the title, so Top players sends "minileaderboard".
     */
    val gameTiles = listOf(
        game("Quiz", "Answer and earn", AccentBlue, R.drawable.hub_quiz, null, "quiz"),
        game("Pick'em", "Pick the winners", Color(0xFF8B5CF6), R.drawable.hub_pickem, null, "pickem"),
        game("Duels", "Head-to-head stakes", Warning, R.drawable.hub_duels, null, "duels"),
        game("Next Goal", "Who scores next?", FanGreen, R.drawable.hub_nextgoal, null, "nextgoal"),
        game("Smart Challenge", "AI-tipped picks", Color(0xFF14B8A6), R.drawable.hub_smart, null, "smartchallenge"),
        game("Dice", "Roll against friends", Color(0xFFEF4444), R.drawable.hub_dice, null, "dice"),
        game("Penalty", "Shoot-out rooms", Color(0xFF22C55E), null, Icons.Filled.SportsSoccer, "penalty"),
        game("Ping-Pong", "Rally rooms", Color(0xFFF97316), null, Icons.Filled.SportsTennis, "pingpong"),
        game("Swipe", "Swipe your calls", Color(0xFFEC4899), R.drawable.hub_swipe, null, "swipe"),
        game("Grid", "Fill the grid", Color(0xFF6366F1), R.drawable.hub_grid, null, "grid"),
        game("Predictions", "Call the scores", Color(0xFFEAB308), R.drawable.hub_coins, null, "predictions"),
        game("Tournaments", "Play for the cup", Color(0xFFF59E0B), R.drawable.hub_trophy, null, "tournaments"),
        game("Streak", "Keep the run going", Color(0xFF06B6D4), R.drawable.hub_xp, null, "streak"),
        game("Achievements", "Badges and rewards", Color(0xFFA855F7), R.drawable.hub_reward, null, "achievements"),
        game("Top players", "Mini leaderboard", GoldStar, R.drawable.hub_crown, null, "minileaderboard"),
    )
    /**
     * The page count comes from the slide list, three here; the remembered state keeps the current
     * slide across recompositions.
     */
    val pager = rememberPagerState { heroes.size }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            // Each page's button routes through openHero with that page's own slide.
            HorizontalPager(state = pager, pageSpacing = 12.dp) { page -> HeroSlide(heroes[page]) { openHero(heroes[page]) } }
        }
        item { SectionLabel("COMPETE") }
        // chunked(2) pairs tiles into rows. The four hub tiles make two full rows; the fifteen
        // game tiles make seven pairs plus one single last tile, which TileRow pads.
        items(hubTiles.chunked(2)) { row -> TileRow(row) }
        item { SectionLabel("GAMES") }
        items(gameTiles.chunked(2)) { row -> TileRow(row) }
        // Extra space after the last row, on top of the list's content padding.
        item { Spacer(Modifier.height(8.dp)) }
    }
}

/**
 * One welcome slide: text and a pill button on the left, the slide art at 88 dp on the right,
 * inside a Box so the badges can be laid over its top-end corner.
 */
@Composable
private fun HeroSlide(h: Hero, onCta: () -> Unit) {
    Box(Modifier.fillMaxWidth().heroCard().padding(18.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(h.title, color = Color.White, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.titleLarge)
                Text(h.subtitle, color = Color.White.copy(alpha = 0.85f), style = MaterialTheme.typography.bodySmall)
                // RoundedCornerShape(50) rounds each corner by half the height, giving a pill.
                // clickable comes after the background and before the inner padding, so taps
                // anywhere on the pill, padding included, run onCta.
                Box(
                    Modifier.padding(top = 6.dp).background(Color.White, RoundedCornerShape(50))
                        .clickable(onClick = onCta).padding(horizontal = 14.dp, vertical = 8.dp),
                ) {
                    Text(h.cta, color = FanGreenDeep, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelLarge)
                }
            }
            // h.art goes straight to painterResource, so every slide needs a drawable id.
            Image(painterResource(h.art), contentDescription = h.title, modifier = Modifier.size(88.dp))
        }
        // Coin and XP badges over the slide's corner.
        if (h.badges) {
            // align(TopEnd) comes from the Box scope, which lays the badges over the slide instead
            // of in the Row's flow.
            Row(Modifier.align(Alignment.TopEnd), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                Image(painterResource(R.drawable.hub_coins), contentDescription = null, modifier = Modifier.size(22.dp))
                Image(painterResource(R.drawable.hub_xp), contentDescription = null, modifier = Modifier.size(22.dp))
            }
        }
    }
}

@Composable
private fun TileRow(row: List<TileSpec>) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        // Each tile takes weight 1f, so two tiles split the row equally.
        row.forEach { t -> HubTile(t, Modifier.weight(1f)) }
        // An odd last tile keeps half the width.
        if (row.size == 1) Spacer(Modifier.weight(1f))
    }
}

@Composable
private fun HubTile(t: TileSpec, modifier: Modifier) {
    val cs = MaterialTheme.colorScheme
    // The card is drawn with the tile's accent. clickable comes before padding, so the tap area
    // covers the whole card.
    Column(
        modifier.card3d(RoundedCornerShape(18.dp), t.accent).clickable(onClick = t.onClick).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
            // Artwork wins when both are set. With neither, nothing is drawn and the spacer still
            // pushes the NEW pill to the right.
            when {
                t.art != null -> Image(painterResource(t.art), contentDescription = null, modifier = Modifier.size(44.dp))
                // Only icons are tinted with the accent; artwork keeps its own colours.
                t.icon != null -> Icon(t.icon, contentDescription = null, tint = t.accent, modifier = Modifier.size(44.dp))
            }
            Spacer(Modifier.weight(1f))
            // A filled pill in the theme's error colour.
            if (t.showNew) StatusPill("NEW", cs.error, filled = true)
        }
        Text(t.title, color = cs.onSurface, fontWeight = FontWeight.Bold, maxLines = 1)
        Text(t.subtitle, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall, maxLines = 1)
    }
}
