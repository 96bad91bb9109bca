package com.solrador.feature.leagues

import android.widget.Toast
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.ChatBubble
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.outlined.BarChart
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.EmptyState
import com.solrador.core.ui.components.GlassCard
import com.solrador.core.ui.components.SectionLabel
import com.solrador.core.ui.components.glassSheetColor
import com.solrador.core.ui.theme.GoldStar
import com.solrador.core.ui.theme.Radius

/**
 * League detail: a hero card with status, prize and fee, chat and members entry points, standings,
 * and leave. leagueName is shown until the loaded detail supplies its own name. A positive
 * preselectMemberId opens the members sheet straight away.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LeagueDetailScreen(
    leagueId: Int,
    leagueName: String,
    preselectMemberId: Int = 0,
    onBack: () -> Unit = {},
    onOpenChat: (Int, String) -> Unit = { _, _ -> },
    viewModel: LeagueDetailViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme
    val context = LocalContext.current

    // Reloads only when leagueId changes, not on every recomposition.
    LaunchedEffect(leagueId) { viewModel.load(leagueId) }

    // Open the members sheet when a member is preselected.
    var showMembers by remember { mutableStateOf(false) }
    // Keyed on the id, so each new positive id opens the sheet again. Zero, the default, means no
    // preselection and never closes a sheet that is already open.
    LaunchedEffect(preselectMemberId) { if (preselectMemberId > 0) showMembers = true }

    // Leave-league confirmation (warns when the entry fee is forfeited, otherwise that it can't be undone).
    var showLeave by remember { mutableStateOf(false) }
    if (showLeave) {
        // Uses the name passed in until the detail has loaded.
        val name = state.detail?.name ?: leagueName
        // Case-insensitive match. The nullable equals returns false when detail or status is null,
        // so a league that hasn't loaded counts as not completed.
        val completed = state.detail?.status.equals("completed", true)
        val fee = state.detail?.entryFee ?: ""
        // Keeps only digits and dots before parsing, so "KES 500.00" gives 500.0. Text with no
        // digits, such as "Free", or anything that still fails to parse, gives 0.0 and is treated
        // as no fee.
        val feeVal = fee.filter { it.isDigit() || it == '.' }.toDoubleOrNull() ?: 0.0
        val title = if (completed) "Leave this league?" else "Leave $name?"
        // Order matters: a completed league never warns about the fee, even when feeVal is above
        // zero.
        val body = if (completed) "You'll be removed from $name and its standings."
                   else if (feeVal > 0) "Leaving now forfeits your entry fee of $fee — this won't be refunded."
                   else "Leaving now removes you from $name early. This can't be undone."
        AlertDialog(
            onDismissRequest = { showLeave = false },
            title = { Text(title, fontWeight = FontWeight.Bold) },
            text = { Text(body) },
            confirmButton = { TextButton(onClick = {
                showLeave = false
                viewModel.leave(leagueId, true) { ok, msg ->
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                    // Navigates away only on success. On failure the user stays here and can try
                    // again.
                    if (ok) onBack()
                }
            }) { Text("Leave", color = cs.error, fontWeight = FontWeight.Bold) } },
            dismissButton = { TextButton(onClick = { showLeave = false }) { Text("Stay in league", color = cs.onSurfaceVariant) } },
        )
    }

    // ── Members sheet (league members + challenge-a-friend) ──
    if (showMembers) {
        // Runs each time the sheet enters composition, so every opening reloads members.
        // Dismissing the sheet cancels a load still in flight.
        LaunchedEffect(Unit) { viewModel.loadMembers(leagueId) }
        ModalBottomSheet(
            onDismissRequest = { showMembers = false },
            sheetState = rememberModalBottomSheetState(),
            containerColor = glassSheetColor(),
        ) {
            // Passing preselectMemberId lets the sheet pick out that member. Zero means none.
            LeagueMembersSheet(state, preselectMemberId) { receiverId, challengeId, side, amt ->
                viewModel.challengeBet(leagueId, receiverId, challengeId, side, amt) { ok, msg ->
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                    // The sheet stays open on failure, so the challenge can be retried without
                    // reopening it.
                    if (ok) showMembers = false
                }
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(cs.background),
    ) {
        // The whole list, dialogs aside, is replaced by the spinner while loading, so stale rows
        // never show.
        if (state.loading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = cs.primary)
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                // ── Hero ──
                item {
                    GlassCard(
                        modifier = Modifier.fillMaxWidth(),
                        elevation = 2.dp,
                        padding = PaddingValues(18.dp),
                    ) {
                        Column(modifier = Modifier.fillMaxWidth()) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.SpaceBetween,
                            ) {
                                Text(
                                    text = state.detail?.name ?: leagueName,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.Bold,
                                    color = cs.onSurface,
                                    modifier = Modifier.weight(1f),
                                    maxLines = 2,
                                    overflow = TextOverflow.Ellipsis,
                                )
                                // Prefers the display label, then the raw status, then an empty
                                // pill when detail is missing.
                                StatusPill(state.detail?.statusLabel ?: state.detail?.status ?: "")
                            }
                            // Skips both the spacer and the "Starts" line when the value is null
                            // or empty.
                            state.detail?.startsDisplay?.takeIf { it.isNotEmpty() }?.let {
                                Spacer(Modifier.height(4.dp))
                                Text("Starts $it", color = cs.onSurfaceVariant, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
                            }
                            Spacer(Modifier.height(12.dp))
                            HorizontalDivider(color = cs.outline.copy(alpha = 0.15f))
                            Spacer(Modifier.height(10.dp))
                            Row(modifier = Modifier.fillMaxWidth()) {
                                // ── Prize ──
                                Box(
                                    modifier = Modifier
                                        .weight(1f)
                                        .clip(RoundedCornerShape(Radius.chip))
                                        .background(cs.surfaceVariant)
                                        .padding(horizontal = 12.dp, vertical = 10.dp),
                                ) {
                                    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
                                        Icon(Icons.Filled.EmojiEvents, null, tint = GoldStar, modifier = Modifier.size(16.dp))
                                        Spacer(Modifier.width(6.dp))
                                        Text("Prize Pool", color = cs.onSurfaceVariant, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                                        Spacer(Modifier.weight(1f))
                                        // Shows "KES 0" until the detail arrives.
                                        Text(state.detail?.prizePool ?: "KES 0", color = GoldStar, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                                    }
                                }
                            }
                            val fee = state.detail?.entryFee.orEmpty()
                            // Prefix check is case-sensitive: "Free" or "Free entry" hides the
                            // line, but "free" still shows. This is separate from the numeric
                            // check in the leave dialog, so "KES 0" shows here but counts as no
                            // fee there.
                            if (fee.isNotEmpty() && !fee.startsWith("Free")) {
                                Spacer(Modifier.height(8.dp))
                                Text("$fee to join", color = cs.onSurfaceVariant, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
                            }
                        }
                    }
                }

                item {
                    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(14.dp)) {
                        // ── League group chat ──
                        GlassCard(
                            modifier = Modifier.fillMaxWidth().clickable { onOpenChat(leagueId, state.detail?.name ?: leagueName) },
                            elevation = 2.dp,
                            padding = PaddingValues(14.dp),
                        ) {
                            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
                                Icon(Icons.Filled.ChatBubble, null, tint = GoldStar, modifier = Modifier.size(18.dp))
                                Spacer(Modifier.width(8.dp))
                                Text("League chat", color = cs.onSurface, fontSize = 13.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                                Text("Open", color = GoldStar, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                            }
                        }

                        // ── Challenge a friend (members) ──
                        GlassCard(
                            modifier = Modifier.fillMaxWidth().clickable { showMembers = true },
                            elevation = 2.dp,
                            padding = PaddingValues(14.dp),
                        ) {
                            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
                                Icon(Icons.Filled.People, null, tint = GoldStar, modifier = Modifier.size(18.dp))
                                Spacer(Modifier.width(8.dp))
                                Text("Challenge a friend", color = cs.onSurface, fontSize = 13.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                                Text("View members ›", color = GoldStar, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                            }
                        }
                    }
                }

                // ── Standings ──
                item {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(Icons.Filled.BarChart, null, tint = cs.onSurfaceVariant, modifier = Modifier.size(16.dp))
                        Spacer(Modifier.width(6.dp))
                        SectionLabel("STANDINGS")
                    }
                }
                // A single placeholder item keeps the header visible when there are no standings.
                if (state.standings.isEmpty()) {
                    item { EmptyState(icon = Icons.Outlined.BarChart, title = "No standings", message = "Leaderboard will appear once the league starts", iconTint = cs.onSurfaceVariant, textColor = cs.onSurface) }
                } else {
                    items(state.standings) { standing ->
                        StandingRow(standing)
                    }
                }

                // ── Leave league ──
                item {
                    GlassCard(
                        modifier = Modifier.fillMaxWidth().clickable { showLeave = true },
                        elevation = 2.dp,
                        padding = PaddingValues(14.dp),
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
                            Icon(Icons.AutoMirrored.Filled.ExitToApp, null, tint = cs.error, modifier = Modifier.size(18.dp))
                            Spacer(Modifier.width(8.dp))
                            Column(modifier = Modifier.weight(1f)) {
                                Text("Leave league", color = cs.error, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                                Text("Remove yourself from this league", color = cs.onSurfaceVariant, fontSize = 10.sp)
                            }
                            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, tint = cs.error, modifier = Modifier.size(18.dp))
                        }
                    }
                }
            }
        }
    }
}
