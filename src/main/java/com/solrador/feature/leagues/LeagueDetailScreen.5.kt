package com.solrador.feature.leagues

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.solrador.domain.model.LeagueMember

// Members sheet: lets the user pick a league member and a match to send that member a
// challenge bet, and lists the members and challenges or shows the loading and empty states.
@Composable
private fun LeagueMembersSheet(
    state: LeagueDetailUiState,
    preselectMemberId: Int = 0,
    onSendBet: (memberId: Int, eventId: Int, side: String, stake: Double) -> Unit,
) {
    val cs = MaterialTheme.colorScheme
    // Single challenge flow: pick a member, then a match + side + stake.
    val picked = remember { mutableStateOf<LeagueMember?>(null) }

    // Pre-selects the given member once members load.
    LaunchedEffect(state.members, preselectMemberId) {
        // Only fills an empty pick and only for a positive id, so 0 means no preselection. Back
        // clears the pick without changing these keys, so the effect does not re-run and the user
        // stays on the member list. A new members list re-runs it and picks the member again if
        // found. An id not in the list leaves step 1 showing.
        if (preselectMemberId > 0 && picked.value == null) {
            state.members.firstOrNull { it.id == preselectMemberId }?.let { picked.value = it }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Copied to a local so the step 2 branch can use it as non-null.
        val sel = picked.value
        if (sel == null) {
            // Step 1 -- challenge who?
            Text(
                "Challenge a member",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                color = cs.onSurface,
            )
            Text(
                "Pick a member, then a match — choose a side and stake to send them a real bet.",
                style = MaterialTheme.typography.bodySmall,
                color = cs.onSurfaceVariant,
                modifier = Modifier.padding(bottom = 8.dp),
            )
            // Loading is checked before emptiness so "No other members yet." never shows while
            // members are still arriving.
            if (state.sheetLoading) {
                Box(
                    Modifier.fillMaxWidth().padding(24.dp),
                    contentAlignment = Alignment.Center,
                ) { CircularProgressIndicator(color = cs.primary) }
            } else if (state.members.isEmpty()) {
                Text(
                    "No other members yet.",
                    color = cs.onSurfaceVariant,
                    modifier = Modifier.padding(vertical = 16.dp),
                )
            } else {
                // Caps the height so the list scrolls inside the sheet instead of stretching it.
                LazyColumn(
                    modifier = Modifier.heightIn(max = 420.dp),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                ) {
                    // Picking a member switches the sheet to step 2.
                    items(state.members) { m -> leagueMemberItem(m) { picked.value = m } }
                }
            }
        } else {
            // Step 2 -- pick a match for this member, then stake one side inline.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text(
                    "‹ Back",
                    style = MaterialTheme.typography.labelMedium,
                    fontWeight = FontWeight.Bold,
                    color = cs.primary,
                    modifier = Modifier.clickable { picked.value = null },
                )
                Text(
                    "Challenge ${sel.username}",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    color = cs.onSurface,
                    maxLines = 1,
                )
            }
            Text(
                "Tap a match, pick a side, enter a stake, then send.",
                style = MaterialTheme.typography.bodySmall,
                color = cs.onSurfaceVariant,
                modifier = Modifier.padding(bottom = 8.dp),
            )
            // Step 2 does not check the loading flag, so an empty challenge list shows the empty
            // message straight away.
            if (state.challenges.isEmpty()) {
                Text(
                    "No challenges available right now.",
                    color = cs.onSurfaceVariant,
                    modifier = Modifier.padding(vertical = 16.dp),
                )
            } else {
                // Remembered inside the step 2 branch, so the expanded match is dropped when Back
                // returns to step 1. Holding a single id means opening one match collapses any
                // other.
                val expandedId = remember { mutableStateOf<Int?>(null) }
                LazyColumn(
                    modifier = Modifier.heightIn(max = 460.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    items(state.challenges) { ch ->
                        val exp = expandedId.value == ch.matchInfo.id
                        Column(
                            Modifier.fillMaxWidth()
                                .clip(RoundedCornerShape(14.dp))
                                .background(cs.surface)
                                .padding(12.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            // No ripple on the header tap. Tapping an expanded match collapses it;
                            // tapping a collapsed one makes it the only expanded match.
                            Row(
                                Modifier.fillMaxWidth().clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                ) { expandedId.value = if (exp) null else ch.matchInfo.id },
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.SpaceBetween,
                            ) {
                                Text(
                                    "${ch.matchInfo.homeTeam} vs ${ch.matchInfo.awayTeam}",
                                    style = MaterialTheme.typography.bodySmall,
                                    fontWeight = FontWeight.Bold,
                                    color = cs.onSurface,
                                    modifier = Modifier.weight(1f),
                                    maxLines = 1,
                                )
                                Text(
                                    if (exp) "ᐱ" else "Select",
                                    style = MaterialTheme.typography.labelMedium,
                                    fontWeight = FontWeight.Bold,
                                    color = cs.primary,
                                )
                            }
                            if (exp) {
                                // The side key is "home" only when the chosen label equals the
                                // home team name; any other label is sent as "away". The member id
                                // comes from the pick made in step 1, and the event id is the
                                // expanded match's id.
                                ChallengeSideRow(
                                    matchInfo = ch.matchInfo,
                                    odds = ch.odds,
                                    playing = state.playingInfo,
                                    rounding = state.rounding,
                                    sending = state.sendingBet,
                                    onConfirm = { selectedLabel, odds, stake ->
                                        val sideKey =
                                            if (selectedLabel == ch.matchInfo.homeTeam) "home"
                                            else "away"
                                        onSendBet(sel.id, ch.matchInfo.id, sideKey, stake)
                                    },
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
