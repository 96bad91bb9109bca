/*
 * Shows another user's public profile, loaded and acted on through the view model's state flow.
 * The body shows one of three states: a spinner while loading, an error panel with Retry and Back
 * when there is no profile, or the profile itself. The profile view stacks a header, a friend
 * action chosen from the friendship status, optional challenge and league buttons, and then either
 * a private-profile notice or the stats, dice stats and recent bets. Toast texts from the view
 * model are shown once and then handed back.
 */
package com.solrador.feature.account

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.LoadingSpinner
import com.solrador.core.ui.components.RecentBetCard
import com.solrador.core.ui.components.StatusPill
import com.solrador.core.ui.components.TeamLogo
import com.solrador.core.ui.components.card3d
import com.solrador.domain.model.PublicProfile

/**
 * Another user's public profile with the friend action that fits the friendship status. Opened
 * from a league ([leagueId] > 0) it also offers the league chat and a challenge in that league.
 */
@Composable
fun UserProfileScreen(
    onBack: () -> Unit,
    onLeagueClick: (Int, String) -> Unit,
    leagueId: Int,
    onChallenge: (Int) -> Unit,
    viewModel: UserProfileViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme
    val context = LocalContext.current

    // Restarts only when the toast text changes. After showing it, consumeToast hands the text
    // back to the view model.
    LaunchedEffect(state.toast) {
        state.toast?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            viewModel.consumeToast()
        }
    }

    Column(Modifier.fillMaxSize().background(cs.background)) {
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("Player", color = cs.onSurface, fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge, modifier = Modifier.padding(start = 12.dp))
        }
        // Read into a local val so the null branch below smart-casts p to non-null in the else
        // branch.
        val p = state.profile
        // Order matters: loading is tested first, so a profile from an earlier load is hidden
        // behind the spinner during a reload.
        when {
            state.loading -> LoadingSpinner()
            p == null -> Column(
                Modifier.fillMaxSize().padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Falls back to a fixed text when the state carries no error. Retry calls load
                // again on the same view model.
                Text(state.error ?: "Couldn't load this profile", color = cs.onSurfaceVariant)
                TextButton(onClick = { viewModel.load() }) { Text("Retry", color = cs.primary) }
                TextButton(onClick = onBack) { Text("Back", color = cs.onSurfaceVariant) }
            }
            else -> Column(
                Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                ProfileHeader(p)
                // state.acting is passed down so every friend button is disabled while a request
                // is running.
                FriendAction(p, state.acting, viewModel)
                // A leagueId of 0 or below hides both buttons. Challenge sends this profile's user
                // id, and League passes the league id with the literal text League as the second
                // argument.
                if (leagueId > 0) {
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        FanGradientButton("Challenge", { onChallenge(p.userId) }, Modifier.weight(1f))
                        FanGradientButton("League", { onLeagueClick(leagueId, "League") }, Modifier.weight(1f))
                    }
                }
                if (p.limited) {
                    // The server hides stats and bets of a private profile.
                    Text(
                        if (p.unlockableByFriending) "This profile is private. Add them as a friend to see more."
                        else "This profile is private.",
                        color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium,
                    )
                } else {
                    AccountCard("BETTING STATS") {
                        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                            // Two calls share each line, and SpaceBetween spreads the four counts
                            // across the row.
                            AccountStat("BETS", p.totalBets.toString()); AccountStat("WON", p.wins.toString())
                            AccountStat("LOST", p.losses.toString()); AccountStat("DRAW", p.draws.toString())
                        }
                        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                            // toInt drops the fraction instead of rounding, so a rate of 66.7
                            // shows as 66%. A rank of 3 shows as #3, and a rank of 0 or below
                            // shows a dash.
                            AccountStat("WIN RATE", "${p.winRate.toInt()}%"); AccountStat("RANK", if (p.rank > 0) "#${p.rank}" else "—")
                            AccountStat("POINTS", p.points.toString())
                        }
                    }
                    // Dice stats are optional, and the card is left out when they are null.
                    p.diceStats?.let { DiceStatsCard(it) }
                    // The heading shows only when there is at least one bet. Inside this scrolling
                    // Column every card is composed at once, not lazily.
                    if (p.recentBets.isNotEmpty()) {
                        Text("RECENT BETS", color = cs.onSurfaceVariant, fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.labelMedium)
                        for (b in p.recentBets) RecentBetCard(b)
                    }
                }
            }
        }
    }
}

/**
 * The logo gets the username as its name when no team is set. The display name also falls back to
 * the username when the full name is blank, and a blank memberSince hides its line.
 */
@Composable
private fun ProfileHeader(p: PublicProfile) {
    val cs = MaterialTheme.colorScheme
    Row(
        Modifier.fillMaxWidth().card3d(RoundedCornerShape(20.dp)).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        TeamLogo(p.teamLogo, p.teamName ?: p.username)
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(p.fullName.ifBlank { p.username }, color = cs.onSurface, fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.titleMedium)
            Text("@${p.username}", color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            p.teamName?.let { Text(it, color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodySmall) }
            if (p.memberSince.isNotBlank()) {
                Text("Member since ${p.memberSince}", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
            }
        }
        // The Verified pill shows only when isKycApproved returns true for the status string.
        if (isKycApproved(p.kycStatus)) StatusPill("Verified")
    }
}

/** The friend action for the current status; every button is disabled while one runs. */
@Composable
private fun FriendAction(p: PublicProfile, acting: Boolean, viewModel: UserProfileViewModel) {
    val cs = MaterialTheme.colorScheme
    // Each pending state accepts two spellings. Any other status, including unknown ones, falls
    // through to Add friend.
    when (p.friendStatus) {
        "friends" -> StatusPill("Friends")
        "request_sent", "pending_sent" -> Row(verticalAlignment = Alignment.CenterVertically) {
            // The text takes the free width, so the cancel button sits at the end of the row.
            Text("Request sent", color = cs.onSurfaceVariant, modifier = Modifier.weight(1f))
            TextButton(onClick = { viewModel.cancelRequest() }, enabled = !acting) { Text("Cancel request", color = cs.error) }
        }
        "request_received", "pending_received" -> Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            FanGradientButton("Accept", { viewModel.acceptRequest() }, Modifier.weight(1f), enabled = !acting)
            // Declining reuses cancelRequest, the same call that withdraws a sent request.
            TextButton(onClick = { viewModel.cancelRequest() }, enabled = !acting) { Text("Decline", color = cs.error) }
        }
        else -> FanGradientButton("Add friend", { viewModel.addFriend() }, Modifier.fillMaxWidth(), enabled = !acting)
    }
}
