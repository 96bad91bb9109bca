/*
 * Renders one league's detail page, plus a dialog for leaving the league and a bottom sheet for
 * sending a challenge bet to another member. LeagueDetailScreen collects the view model's state
 * and calls load when leagueId changes and loadMembers each time the sheet opens. Apart from the
 * caller's name fallback, every value shown comes from that one state object: detail, standings,
 * members, challenges and the loading and sending flags. The sheet works in two steps.
 * LeagueMembersSheet picks a member, then ChallengeBetCard collects a side and a stake and passes
 * them back up to challengeBet, whose callback toasts the message and closes the sheet on success.
 * Leaving works the same way through leave, and calls onBack on success.
 */
package com.solrador.feature.leagues

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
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
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.CrownedAvatar
import com.solrador.core.ui.components.EmptyState
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.GlassCard
import com.solrador.core.ui.components.NetworkImage
import com.solrador.core.ui.components.SectionLabel
import com.solrador.core.ui.components.StatusPill
import com.solrador.core.ui.components.TeamLogo
import com.solrador.core.ui.components.card3d
import com.solrador.core.ui.components.glassSheetColor
import com.solrador.core.ui.components.panelCard
import com.solrador.core.ui.theme.GoldStar
import com.solrador.core.ui.theme.Radius
import com.solrador.domain.model.LeagueDetail
import com.solrador.domain.model.LeagueMember
import com.solrador.domain.model.LeagueStanding
import com.solrador.domain.model.ShareChallenge
import java.util.Locale
import kotlinx.coroutines.delay

/**
 * League detail: a hero card with status, prize and fee, chat and members entry points, standings,
 * and leave. name is shown until the loaded detail supplies its own name. A positive
 * challengeMember opens the members sheet straight away.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LeagueDetailScreen(
    leagueId: Int,
    name: String,
    challengeMember: Int = 0,
    onBack: () -> Unit = {},
    onLeagueChatClick: (Int, String) -> Unit = { _, _ -> },
    viewModel: LeagueDetailViewModel = hiltViewModel(),
) {
    // The body reads the caller's arguments under these names.
    val leagueName = name
    val preselectMemberId = challengeMember
    val onOpenChat = onLeagueChatClick
    // Each new emission of the view model's state recomposes every reader below, so the hero,
    // standings, sheet and dialog always show the same snapshot.
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme
    // Captured here so the leave and challenge callbacks can show their result toasts.
    val context = LocalContext.current

    // Runs on first composition and again only when leagueId changes, not on every recomposition,
    // so this screen loads each league once while it stays composed.
    LaunchedEffect(leagueId) { viewModel.load(leagueId) }

    // Open the members sheet when a member is preselected.
    var showMembers by remember { mutableStateOf(false) }
    // Keyed on the preselected id: a positive value opens the sheet, and zero or a negative value
    // leaves it closed. Closing the sheet does not rerun this effect, so the sheet reopens by
    // itself only when the id changes.
    LaunchedEffect(preselectMemberId) { if (preselectMemberId > 0) showMembers = true }

    // Leave-league confirmation (warns when the entry fee is forfeited, otherwise that it can't be undone).
    var showLeave by remember { mutableStateOf(false) }
    if (showLeave) {
        // Prefers the loaded name and falls back to the caller's name while detail is still null.
        val name = state.detail?.name ?: leagueName
        // The nullable-receiver equals returns false when detail or status is null, and it ignores
        // case, so "Completed" also counts.
        val completed = state.detail?.status.equals("completed", true)
        val fee = state.detail?.entryFee ?: ""
        // Keeps only digits and dots before parsing, so "KES 1,500.00" becomes "1500.00" and then
        // 1500.0. "Free" becomes an empty string, and that or any leftover that won't parse, such
        // as "1.2.3", falls back to 0.0.
        val feeVal = fee.filter { it.isDigit() || it == '.' }.toDoubleOrNull() ?: 0.0
        val title = if (completed) "Leave this league?" else "Leave $name?"
        // Message priority: a completed league gets the plain removal text whatever its fee.
        // Otherwise a positive parsed fee gets the forfeit warning, which quotes the raw fee
        // string, and anything else gets the can't-be-undone text.
        val body = if (completed) "You'll be removed from $name and its standings."
                   else if (feeVal > 0) "Leaving now forfeits your entry fee of $fee — this won't be refunded."
                   else "Leaving now removes you from $name early. This can't be undone."
        // Confirm first hides the dialog and then calls leave, so the result reaches the user only
        // as a toast, and the toast shows the message whether or not the leave worked.
        AlertDialog(
            onDismissRequest = { showLeave = false },
            title = { Text(title, fontWeight = FontWeight.Bold) },
            text = { Text(body) },
            confirmButton = { TextButton(onClick = {
                showLeave = false
                viewModel.leave(leagueId, true) { ok, msg ->
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                    // Navigates back only on success; on failure the user stays on the detail
                    // screen.
                    if (ok) onBack()
                }
            }) { Text("Leave", color = cs.error, fontWeight = FontWeight.Bold) } },
            dismissButton = { TextButton(onClick = { showLeave = false }) { Text("Stay in league", color = cs.onSurfaceVariant) } },
        )
    }

    // ── Members sheet (league members + challenge-a-friend) ──
    if (showMembers) {
        // This effect enters composition each time the sheet opens and leaves when it closes, so
        // every opening reloads the member list once.
        LaunchedEffect(Unit) { viewModel.loadMembers(leagueId) }
        // A fresh sheet state is remembered for each opening. Dismissing clears showMembers, which
        // removes the sheet together with its load effect.
        ModalBottomSheet(
            onDismissRequest = { showMembers = false },
            sheetState = rememberModalBottomSheetState(),
            containerColor = glassSheetColor(),
        ) {
            // The sheet is recreated on every opening, so a positive preselected id picks that
            // member again each time the members load, even when the sheet was opened from the
            // members card.
            LeagueMembersSheet(state, preselectMemberId) { receiverId, challengeId, side, amt ->
                viewModel.challengeBet(leagueId, receiverId, challengeId, side, amt) { ok, msg ->
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                    // On failure the sheet stays open with the picked member, the expanded card
                    // and the typed stake, so the send can be retried.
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
        // While loading, the spinner replaces the whole list, so the hero, standings and leave
        // card all stay hidden until the flag clears.
        if (state.loading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = cs.primary)
            }
        } else {
            // Items come in a fixed order: hero, chat and members cards, standings header, then
            // either the standing rows or one empty-state item, then the leave card.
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
                                // Up to two lines, then an ellipsis; the weight leaves room for
                                // the status pill at the end of the row.
                                Text(
                                    text = state.detail?.name ?: leagueName,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.Bold,
                                    color = cs.onSurface,
                                    modifier = Modifier.weight(1f),
                                    maxLines = 2,
                                    overflow = TextOverflow.Ellipsis,
                                )
                                // The raw status, or an empty pill when detail is missing.
                                StatusPill(state.detail?.status ?: "")
                            }
                            // Skips both the spacer and the countdown when the season has no end
                            // time.
                            state.detail?.seasonEndsAt?.let {
                                // The small spacer sits above the countdown, so the gap disappears
                                // along with it.
                                Spacer(Modifier.height(4.dp))
                                CountdownLine(it)
                            }
                            Spacer(Modifier.height(12.dp))
                            HorizontalDivider(color = cs.outline.copy(alpha = 0.15f))
                            Spacer(Modifier.height(10.dp))
                            // The row holds only the prize box, and its weight makes that box fill
                            // the full width.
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
                                        // Falls back to "KES 0" when detail or its prize pool is
                                        // null; the text is shown as given, not reformatted.
                                        Text(state.detail?.prizePool ?: "KES 0", color = GoldStar, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                                    }
                                }
                            }
                            // The hero shows the raw fee text, while the leave dialog parses the
                            // same field into a number.
                            val fee = state.detail?.entryFee.orEmpty()
                            // Hidden when the fee is empty or starts with "Free"; the prefix check
                            // is case-sensitive.
                            if (fee.isNotEmpty() && !fee.startsWith("Free")) {
                                Spacer(Modifier.height(8.dp))
                                Text("$fee to join", color = cs.onSurfaceVariant, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
                            }
                            // About text and the member, points and target figures of the loaded detail.
                            state.detail?.let { d ->
                                if (d.description.isNotBlank()) {
                                    // A blank description is skipped together with its spacer.
                                    Spacer(Modifier.height(8.dp))
                                    Text(d.description, color = cs.onSurfaceVariant, fontSize = 12.sp)
                                }
                                Spacer(Modifier.height(12.dp))
                                // All four figures are shown as given, and only progress gets a
                                // percent sign, so a progressPct of 40 reads "40%".
                                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                                    HeaderStat("Members", "${d.members}")
                                    HeaderStat("My points", "${d.myPoints}")
                                    HeaderStat("Target", "${d.targetPoints}")
                                    HeaderStat("Progress", "${d.progressPct}%")
                                }
                            }
                        }
                    }
                }

                item {
                    // The chat card passes the loaded name when there is one, so the chat screen
                    // receives the same title the hero shows.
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
                            // The card around this row opens the same sheet used for preselection;
                            // the sheet starts at the member list unless a positive member id was
                            // passed in.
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
                // With no standings the list shows one placeholder item instead of any rows.
                if (state.standings.isEmpty()) {
                    item { EmptyState(icon = Icons.Outlined.BarChart, title = "No standings", message = "Leaderboard will appear once the league starts", iconTint = cs.onSurfaceVariant, textColor = cs.onSurface) }
                } else {
                    // No key is given, so rows are identified by their position in the list.
                    items(state.standings) { standing ->
                        StandingRow(standing)
                    }
                }

                // ── Leave league ──
                item {
                    // Tapping only opens the confirmation dialog; nothing is sent until the user
                    // confirms there.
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

// Header card showing the league's icon, name and status.
@Composable
private fun LeagueHeaderCard(d: LeagueDetail?, fallbackName: String) {
    val cs = MaterialTheme.colorScheme
    Row(
        modifier = Modifier.fillMaxWidth().card3d(RoundedCornerShape(18.dp)).padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(48.dp).clip(CircleShape).background(cs.surfaceVariant)) {
            // The image gets the nullable icon URL and uses the displayed name as its content
            // description.
            NetworkImage(d?.iconUrl, d?.name ?: fallbackName, Modifier.fillMaxSize())
        }
        Column(Modifier.weight(1f)) {
            Text(
                d?.name ?: fallbackName,
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.ExtraBold,
                color = cs.onSurface,
                maxLines = 1,
            )
            // A null or a blank status both fall back to "Active": ifBlank turns "" into null,
            // which the elvis operator then replaces.
            StatusPill(d?.status?.ifBlank { null } ?: "Active", cs.primary, false)
        }
    }
}

/** Header stat: a bold single-line value centered above its label. */
@Composable
private fun HeaderStat(label: String, value: String) {
    val cs = MaterialTheme.colorScheme
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(value, color = cs.onSurface, fontWeight = FontWeight.ExtraBold, maxLines = 1,
            style = MaterialTheme.typography.bodyMedium)
        Text(label, color = cs.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall)
    }
}

/** Live countdown to the league's season end timestamp (ticks once a second). */
@Composable
private fun CountdownLine(endsAt: Long) {
    val cs = MaterialTheme.colorScheme
    // Seeded from the clock while composing, so the first frame already shows the right value. The
    // endsAt key resets it when a new end time arrives.
    var remaining by remember(endsAt) { mutableLongStateOf(endsAt - System.currentTimeMillis()) }
    LaunchedEffect(endsAt) {
        // Loops until the effect is cancelled, which happens when the line leaves composition or
        // endsAt changes. After the end time passes it keeps ticking and keeps showing "Season
        // ended".
        while (true) {
            remaining = endsAt - System.currentTimeMillis()
            delay(1_000)
        }
    }
    // Only a remaining time of zero or less counts as ended. With 999 ms left, the time truncates
    // to 0 seconds and still reads 00h 00m 00s.
    val text = if (remaining <= 0L) {
        "Season ended"
    } else {
        // Worked example: 90_061_500 ms left gives t = 90_061 s, days = 1, h = 3_661 / 3_600 = 1,
        // m = 61 / 60 = 1 and s = 1, so the line ends "1d 01h 01m 01s".
        val t = remaining / 1000
        val days = t / 86_400
        val h = (t % 86_400) / 3600
        val m = (t % 3600) / 60
        val s = t % 60
        // The day part appears only when at least one full day remains. Hours, minutes and seconds
        // are always padded to two digits, and Locale.US keeps the digits ASCII.
        val timePart = if (days > 0) "${days}d " else ""
        "Season ends in  " + timePart + "%02dh %02dm %02ds".format(Locale.US, h, m, s)
    }
    Text(text, color = cs.primary, fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.labelMedium)
}

/**
 * One standing row. The current user's row gets the raised card tinted with the primary color and
 * a "You" badge, and every other row gets the plain panel card.
 */
@Composable
private fun StandingRow(s: LeagueStanding) {
    val cs = MaterialTheme.colorScheme
    val shape = RoundedCornerShape(16.dp)
    // Gold, silver and bronze for the top three places
    val medal = when (s.rank) {
        // Any rank outside 1..3, including zero or a negative rank, uses the neutral variant
        // color.
        1 -> Color(0xFFFCD34D); 2 -> Color(0xFFC0C0C0); 3 -> Color(0xFFCD7F32); else -> cs.onSurfaceVariant
    }
    val rowMod = Modifier
        .fillMaxWidth()
        .then(if (s.isMe) Modifier.card3d(shape, cs.primary) else Modifier.panelCard(shape))
    Row(
        modifier = rowMod.padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The badge circle always uses the medal color at 20% alpha, so ranks without a medal
        // still get a faint neutral circle.
        Box(
            modifier = Modifier.size(34.dp).background(medal.copy(alpha = 0.20f), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // Ranks of 3 or below use the medal color; ranks at or below zero fall to the else
            // branch of the medal lookup, so their text is neutral anyway.
            Text("${s.rank}", color = if (s.rank <= 3) medal else cs.onSurfaceVariant, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.labelMedium)
        }
        CrownedAvatar(rank = s.rank, logo = s.teamLogo, name = s.name, size = 36)
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                // The name is limited to one line and ends in an ellipsis when cut.
                Text(s.name, color = cs.onSurface, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                if (s.isMe) {
                    Box(Modifier.background(cs.primary.copy(alpha = 0.14f), RoundedCornerShape(8.dp)).padding(horizontal = 6.dp, vertical = 1.dp)) {
                        Text("You", color = cs.primary, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelSmall)
                    }
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(3.dp)) {
                // Wins, draws and losses use fixed green, blue and red instead of theme colors, so
                // they look the same in every color scheme.
                Text("${s.wins}W", color = Color(0xFF16A34A), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelSmall)
                Text("/", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
                Text("${s.draws}D", color = Color(0xFF3B82F6), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelSmall)
                Text("/", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
                Text("${s.losses}L", color = Color(0xFFEF4444), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelSmall)
            }
        }
        Column(horizontalAlignment = Alignment.End) {
            Text("${s.points}", color = cs.primary, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.titleMedium)
            Text("PTS", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
        }
    }
}

// Members sheet: lets the user pick a league member and a match to send that member a
// challenge bet, and lists the members and challenges or shows the loading and empty states.
@Composable
private fun LeagueMembersSheet(
    state: LeagueDetailUiState,
    preselectMemberId: Int = 0,
    onSendBet: (memberId: Int, challengeId: Int, side: String, stake: Double) -> Unit,
) {
    val cs = MaterialTheme.colorScheme
    // Single challenge flow: pick a member, then a match + side + stake.
    val picked = remember { mutableStateOf<LeagueMember?>(null) }

    // Pre-selects the given member once members load.
    LaunchedEffect(state.members, preselectMemberId) {
        // Fills the pick only when it is empty, and only with a member whose id matches; an
        // unknown id leaves the list showing. The effect reruns whenever the members list changes,
        // so after pressing Back, a later change to the list picks the preselected member again.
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
        // Read once per composition; the step-2 send lambdas capture this member, whose id becomes
        // the receiver.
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
            // The loading check comes first, so the empty message appears only once loading has
            // ended with no members.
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
                // Capped at 420 dp, so a long member list scrolls inside the sheet instead of
                // stretching it.
                LazyColumn(
                    modifier = Modifier.heightIn(max = 420.dp),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                ) {
                    // Tapping a row stores the member, which switches the sheet to step 2 on the
                    // next composition.
                    items(state.members) { m -> leagueMemberItem(m) { picked.value = m } }
                }
            }
        } else {
            // Step 2 -- pick a match for this member, then stake one side inline.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Clearing the pick returns to step 1. The expanded-card state below belongs to
                // step 2 and is dropped with it, so coming back shows every card collapsed.
                Text(
                    "‹ Back",
                    style = MaterialTheme.typography.labelMedium,
                    fontWeight = FontWeight.Bold,
                    color = cs.primary,
                    modifier = Modifier.clickable { picked.value = null },
                )
                // Only the username is shown, and it is limited to one line.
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
            // The same challenge list is offered whichever member was picked; the member decides
            // only who receives the bet.
            if (state.challenges.isEmpty()) {
                Text(
                    "No challenges available right now.",
                    color = cs.onSurfaceVariant,
                    modifier = Modifier.padding(vertical = 16.dp),
                )
            } else {
                // Holds the id of the one expanded card, or null when every card is collapsed.
                val expandedId = remember { mutableStateOf<Int?>(null) }
                LazyColumn(
                    modifier = Modifier.heightIn(max = 460.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Tapping the open card collapses it, and tapping another card moves the
                    // expansion there, so at most one card is open. The shared sending flag puts
                    // the button of every card into its sending state. A null stake is dropped
                    // here, so onSendBet always receives a parsed number.
                    items(state.challenges) { ch ->
                        // The card sends the picked side and stake to the member picked in step 1;
                        // it calls onSend only with a valid stake.
                        ChallengeBetCard(
                            challenge = ch,
                            expanded = expandedId.value == ch.id,
                            sending = state.sending,
                            onToggle = { expandedId.value = if (expandedId.value == ch.id) null else ch.id },
                            onSend = { side, stake -> stake?.let { onSendBet(sel.id, ch.id, side, it) } },
                        )
                    }
                }
            }
        }
    }
}

/** One member in the picker: team logo, name and points; tapping picks the member. */
@Composable
private fun leagueMemberItem(m: LeagueMember, onClick: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    // The clip comes before clickable, so the tap ripple follows the rounded corners.
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).clickable(onClick = onClick).padding(horizontal = 8.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The username doubles as the logo's name, which the logo receives along with the team
        // logo path.
        TeamLogo(logoPath = m.teamLogo, name = m.username, size = 36)
        Text(m.username, color = cs.onSurface, fontWeight = FontWeight.SemiBold, maxLines = 1, modifier = Modifier.weight(1f))
        Text("${m.points} pts", color = cs.primary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelMedium)
    }
}

/**
 * Formats positive odds with two decimals, so 1.5 becomes "1.50". Null, zero or negative odds give
 * an empty string, which PredCard treats as "no odds line".
 */
private fun oddLabel(odd: Double?): String =
    if (odd != null && odd > 0.0) String.format(Locale.US, "%.2f", odd) else ""

@Composable
private fun StackedCrests(
    homeLogo: String?,
    home: String,
    awayLogo: String?,
    away: String,
    size: Int = 36,
) {
    // With the default size of 36, the box is 64 dp wide and the away crest is offset by 24 dp, so
    // it spans 24..60 dp and overlaps the home crest by 12 dp. It is drawn second, so it sits on
    // top.
    Box(modifier = Modifier.size((size + 28).dp, size.dp)) {
        CrestLogo(homeLogo, home, size)
        Box(modifier = Modifier.offset(x = (size - 12).dp)) {
            CrestLogo(awayLogo, away, size)
        }
    }
}

@Composable
private fun CrestLogo(logo: String?, name: String, size: Int) {
    val cs = MaterialTheme.colorScheme
    Box(
        modifier = Modifier
            .size(size.dp)
            .clip(CircleShape)
            .background(cs.surfaceVariant),
        contentAlignment = Alignment.Center,
    ) {
        // A null or blank logo falls back to the upper-case first letter of the name; an empty
        // name leaves the circle with empty text.
        if (!logo.isNullOrBlank()) {
            NetworkImage(url = logo, contentDescription = name, modifier = Modifier.fillMaxSize())
        } else {
            Text(
                text = name.take(1).uppercase(),
                color = cs.primary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}

// A selectable prediction card that shows a label and, when present, its odds.
@Composable
private fun PredCard(label: String, odd: String, selected: Boolean, modifier: Modifier, onClick: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    // Background, border and text color all change with selection; the unselected border is
    // transparent, so only the selected card shows an outline.
    Column(
        modifier = modifier
            .background(if (selected) cs.primary.copy(alpha = 0.15f) else cs.surfaceVariant, RoundedCornerShape(12.dp))
            .border(1.dp, if (selected) cs.primary else Color.Transparent, RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        Text(label, color = if (selected) cs.primary else cs.onSurface, fontWeight = FontWeight.SemiBold, maxLines = 1, style = MaterialTheme.typography.labelLarge)
        // The odds line appears only for a non-blank value and gets an "x" suffix, so "1.50" reads
        // "1.50x".
        if (odd.isNotBlank()) Text("${odd}x", color = if (selected) cs.primary else cs.onSurfaceVariant, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelSmall)
    }
}

// Expandable challenge card with side picks, a stake field and a send button.
@Composable
private fun ChallengeBetCard(
    challenge: ShareChallenge,
    expanded: Boolean,
    sending: Boolean,
    onToggle: () -> Unit,
    onSend: (side: String, stake: Double?) -> Unit,
) {
    val cs = MaterialTheme.colorScheme
    // The outline turns primary while the card is expanded. Only the header row toggles expansion,
    // so taps inside the expanded panel leave the card open.
    Column(
        Modifier
            .fillMaxWidth()
            .background(cs.surface, RoundedCornerShape(16.dp))
            .border(1.dp, if (expanded) cs.primary else cs.outline, RoundedCornerShape(16.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // ── Header ──────────────────────────────────────────────────────
        Row(
            Modifier.fillMaxWidth().clickable(onClick = onToggle),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            StackedCrests(
                challenge.teamALogo, challenge.teamA,
                challenge.teamBLogo, challenge.teamB,
                size = 36,
            )
            Text(
                "${challenge.teamA} vs ${challenge.teamB}",
                color = cs.onSurface, fontWeight = FontWeight.SemiBold,
                maxLines = 2,
                modifier = Modifier.weight(1f),
            )
            Text(
                if (expanded) "Close" else "Challenge",
                color = cs.primary, style = MaterialTheme.typography.labelMedium,
                fontWeight = FontWeight.Bold,
            )
        }

        // ── Expanded panel ───────────────────────────────────────────────
        if (expanded) {
            // Side and stake live inside the expanded branch, so collapsing the card discards
            // them, and reopening starts again with team A and an empty stake. The challenge.id
            // key also resets them if this slot shows another challenge.
            var side by remember(challenge.id) { mutableStateOf("team_a_win") }
            var stake by remember(challenge.id) { mutableStateOf("") }
            val stakeAmt = stake.toDoubleOrNull()
            // The stake must parse to a positive number: "12.5" passes, while "", ".", "0" and
            // "1.2.3" do not.
            val valid = stakeAmt != null && stakeAmt > 0 && side.isNotBlank()

            Text("Pick your side", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)

            // Two side cards: team A and team B
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The side sent with the bet is the string "team_a_win" or "team_b_win", and
                // selection compares against the same strings.
                PredCard(
                    label = challenge.teamA,
                    odd = oddLabel(challenge.oddsTeamA),
                    selected = side == "team_a_win",
                    modifier = Modifier.weight(1f),
                    onClick = { side = "team_a_win" },
                )
                PredCard(
                    label = challenge.teamB,
                    odd = oddLabel(challenge.oddsTeamB),
                    selected = side == "team_b_win",
                    modifier = Modifier.weight(1f),
                    onClick = { side = "team_b_win" },
                )
            }

            // The filter keeps only digits and dots, so a pasted "1,000" becomes "1000". Several
            // dots survive the filter but then fail to parse, which keeps the button disabled.
            OutlinedTextField(
                value = stake,
                onValueChange = { stake = it.filter { c -> c.isDigit() || c == '.' } },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text("Your stake (KES)") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = cs.onSurface,
                    unfocusedTextColor = cs.onSurface,
                ),
            )

            // The label follows the shared sending flag from the view model state. The click
            // repeats the enabled check, so a tap sends only a valid stake and only while no send
            // is in flight.
            FanGradientButton(
                text = if (sending) "Sending…" else "Send Challenge",
                onClick = { if (valid && !sending) onSend(side, stakeAmt) },
                modifier = Modifier.fillMaxWidth(),
                enabled = valid && !sending,
            )
        }
    }
}
