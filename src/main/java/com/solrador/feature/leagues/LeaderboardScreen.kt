/*
 * Shows a ranking screen whose three tabs read three lists from LeaderboardViewModel's state:
 * global player ranks, friend ranks and the caller's leagues. Tab changes go to setTab. Each
 * recomposition picks the loading flag and list that belong to the selected tab, so a single when
 * chooses between spinner, empty message and list. Player rows and league rows are drawn by
 * separate composables and hand their ids to the navigation callbacks, while FormDot draws each
 * recent result inside a player row.
 */
package com.solrador.feature.leagues

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.CrownedAvatar
import com.solrador.core.ui.components.GlassTabRow
import com.solrador.core.ui.components.LoadingSpinner
import com.solrador.core.ui.components.NetworkImage
import com.solrador.core.ui.components.card3d
import com.solrador.core.ui.components.panelCard
import com.solrador.core.ui.theme.AccentBlue
import com.solrador.core.ui.theme.GoldStar
import com.solrador.domain.model.LeaderboardRow
import com.solrador.domain.model.MyLeague

/**
 * Rankings in three tabs: global, friends (fetched the first time the tab opens) and the caller's
 * leagues. A player row opens the profile, a league row opens the league.
 */
@Composable
fun LeaderboardScreen(
    onBack: () -> Unit,
    onLeagueClick: (Int, String) -> Unit,
    onProfileClick: (Int) -> Unit,
    viewModel: LeaderboardViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme

    Column(Modifier.fillMaxSize().background(cs.background)) {
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = cs.onSurface) }
            Text("Leaderboard", color = cs.onSurface, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        }
        GlassTabRow(
            tabs = listOf("Global", "Friends", "My leagues"),
            selected = state.tab,
            onSelect = viewModel::setTab,
            modifier = Modifier.padding(horizontal = 16.dp),
        )
        // The Friends tab has its own loading flag, so a global load does not hold it up and the
        // reverse; tabs 0 and 2 share state.loading.
        val loading = if (state.tab == 1) state.friendsLoading else state.loading
        // The tab index picks the list to test: 0 Global, 1 Friends, any other value My leagues.
        val empty = when (state.tab) {
            0 -> state.rows.isEmpty()
            1 -> state.friendRows.isEmpty()
            else -> state.myLeagues.isEmpty()
        }
        when {
            // Loading is tested first, so the empty message does not show while a tab's list is
            // still empty during its fetch.
            loading -> LoadingSpinner()
            empty -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(
                    when (state.tab) {
                        0 -> "No rankings yet."
                        1 -> "No friends ranked yet."
                        else -> "You haven't joined a league yet."
                    },
                    color = cs.onSurfaceVariant,
                )
            }
            else -> LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Same tab mapping as above. Player rows open the profile by userId; league rows
                // pass both id and name to onLeagueClick.
                when (state.tab) {
                    0 -> items(state.rows) { r -> PlayerRankRow(r) { onProfileClick(r.userId) } }
                    1 -> items(state.friendRows) { r -> PlayerRankRow(r) { onProfileClick(r.userId) } }
                    else -> items(state.myLeagues) { l -> MyLeagueRankRow(l) { onLeagueClick(l.id, l.name) } }
                }
            }
        }
    }
}

@Composable
private fun PlayerRankRow(r: LeaderboardRow, onClick: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    val shape = RoundedCornerShape(16.dp)
    // The caller's own row gets card3d with the primary accent instead of the plain panel;
    // clickable before padding makes the whole card tappable.
    Row(
        Modifier.fillMaxWidth().then(if (r.isMe) Modifier.card3d(shape, cs.primary) else Modifier.panelCard(shape))
            .clickable(onClick = onClick).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // A fixed, centred 28 dp width keeps avatars and names lined up whatever the rank's digit
        // count.
        Text("${r.rank}", color = cs.onSurfaceVariant, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Center, modifier = Modifier.width(28.dp))
        CrownedAvatar(rank = r.rank, logo = r.teamLogo, name = r.username, size = 38)
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            // starTier 3 draws "★★★". A tier of 0 or below draws nothing, which also keeps a
            // negative count away from repeat.
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(r.username, color = cs.onSurface, fontWeight = FontWeight.Bold, maxLines = 1)
                // One star per tier.
                if (r.starTier > 0) Text("★".repeat(r.starTier), color = GoldStar, style = MaterialTheme.typography.labelSmall)
                if (r.isMe) Text("You", color = cs.primary, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelSmall)
            }
            // The team name line appears only when the player has one.
            r.teamName?.let { Text(it, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall, maxLines = 1) }
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(3.dp)) {
                Text("${r.wins}W / ${r.draws}D / ${r.losses}L", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
                // One dot for each entry of form, in list order.
                r.form.forEach { FormDot(it) }
            }
        }
        Column(horizontalAlignment = Alignment.End) {
            Text("${r.points}", color = cs.primary, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.titleMedium)
            Text("PTS", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
            // The league points line appears only when above zero, e.g. 12 reads "12 league".
            if (r.leaguePoints > 0) Text("${r.leaguePoints} league", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
        }
    }
}

/** A W/D/L result as a small coloured letter. */
@Composable
private fun FormDot(result: String) {
    // Compared after uppercasing, so "w" and "W" get the same colour; any other string falls back
    // to onSurfaceVariant.
    val color = when (result.uppercase()) {
        "W" -> Color(0xFF16A34A)
        "D" -> AccentBlue
        "L" -> Color(0xFFEF4444)
        else -> MaterialTheme.colorScheme.onSurfaceVariant
    }
    // A 16 dp circle filled with the result colour at 20% alpha, behind the letter in full colour.
    Box(Modifier.size(16.dp).background(color.copy(alpha = 0.2f), CircleShape), contentAlignment = Alignment.Center) {
        // Only the first character is drawn. "win" shows "W" but, since "WIN" is not "W", it gets
        // the fallback colour.
        Text(result.take(1).uppercase(), color = color, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * One row per league the caller is in: icon, name and status, then current points against the
 * target.
 */
@Composable
private fun MyLeagueRankRow(l: MyLeague, onClick: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    Row(
        Modifier.fillMaxWidth().panelCard(RoundedCornerShape(16.dp)).clickable(onClick = onClick).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // clip comes before background, so both the fill and the network image are cut to a 40 dp
        // circle.
        Box(Modifier.size(40.dp).clip(CircleShape).background(cs.surfaceVariant)) {
            NetworkImage(l.iconUrl, l.name, Modifier.fillMaxSize())
        }
        Column(Modifier.weight(1f)) {
            Text(l.name, color = cs.onSurface, fontWeight = FontWeight.Bold, maxLines = 1)
            Text(l.status, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
        }
        // Progress toward the target, so 45 of 100 reads "45 / 100 pts".
        Text("${l.currentPoints} / ${l.targetPoints} pts", color = cs.primary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelMedium)
    }
}
