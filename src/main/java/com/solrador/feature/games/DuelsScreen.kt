/*
 * Renders the duels screen from DuelsViewModel's state: a two-tab header switches between a
 * history list and a play view, where open duels can be joined and upcoming fixtures can be staked
 * on. Tapping a fixture stores it in local state, which opens an animated inline panel with an
 * outcome pick and a whole-number stake. Submitting passes the fixture, pick and amount to
 * viewModel.create and then calls onBack. View model messages appear as toasts and are then handed
 * back through consume. The private composables below draw the section headings, overlapping team
 * crests and the two kinds of list row.
 */
package com.solrador.feature.games

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.GlassTabRow
import com.solrador.core.ui.components.TeamLogo
import com.solrador.core.ui.components.panelCard
import com.solrador.domain.model.GameFixture
import com.solrador.domain.model.OpenGame

/**
 * Duels: open duels you can accept, upcoming fixtures you can stake yourself,
 * and the recent wager history.
 */
@Composable
fun DuelsScreen(
    onBack: () -> Unit,
    viewModel: DuelsViewModel = hiltViewModel(),
) {
    // Recomposes whenever the view model emits a new state; the tab, loading flags, lists,
    // predictions and message are all read from this one snapshot.
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme
    val context = LocalContext.current

    // Panel state lives only in this composable: selected drives the panel's visibility, pick
    // holds one of "home", "draw" or "away", and stake holds the digit-only text. Because these
    // use remember rather than rememberSaveable, all three reset when the activity is recreated,
    // for example on rotation.
    var selected by remember { mutableStateOf<GameFixture?>(null) }
    var pick by remember { mutableStateOf("home") }
    var stake by remember { mutableStateOf("") }

    // Keyed on the message text, so the toast fires each time the message changes to a non-null
    // value, and consume is called right after it is shown. A change to null re-runs the effect
    // but shows nothing.
    LaunchedEffect(state.message) {
        state.message?.let { Toast.makeText(context, it, Toast.LENGTH_LONG).show(); viewModel.consume() }
    }

    Column(Modifier.fillMaxSize().background(cs.background)) {
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("Duels", color = cs.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge, modifier = Modifier.padding(start = 12.dp))
        }

        // Index 0 is Play and index 1 is History, matching the state.tab checks below; a tap only
        // forwards its index to setTab.
        GlassTabRow(
            tabs = listOf("Play", "History"),
            selected = state.tab,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
        ) { viewModel.setTab(it) }

        // History short-circuits the rest of the column, so the play spinner and lists never
        // render on that tab, even while state.loading is true.
        if (state.tab == 1) {
            GameHistoryList(state.history, state.historyLoading)
            return@Column
        }

        // The spinner replaces the whole play list, including an open fixture panel; selected is
        // held outside the list, so the panel comes back once loading ends.
        if (state.loading) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = cs.primary) }
            return@Column
        }

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // ── Open duels you can join ──
            if (state.open.isNotEmpty()) {
                // The heading and rows are skipped entirely when there are no open duels.
                item { Section("Open duels") }
                // Each row's Join button passes that duel's id to accept.
                items(state.open) { g -> OpenRow(g) { viewModel.accept(g.id) } }
            }

            // Inline picker panel for the selected fixture
            item {
                // Copying the state into a local val lets the null checks below smart-cast it.
                val fixture = selected
                // This is always present as a single list item between the open duels and the
                // fixtures, so the panel expands in place above the fixture list rather than next
                // to the tapped row.
                AnimatedVisibility(
                    visible = fixture != null,
                    enter = expandVertically(),
                    exit = shrinkVertically(),
                ) {
                    // The content lambda can still run after selected becomes null, for example
                    // during the exit transition, so this guard keeps f non-null below.
                    if (fixture == null) return@AnimatedVisibility
                    val panelCs = MaterialTheme.colorScheme
                    val f = fixture
                    // The fixture's H/D/A market is its loaded prediction. When none matches, the
                    // outcome picker is replaced by the "Soon" note, but pick still holds its last value.
                    val m = state.predictions.firstOrNull { it.predMatches(f.home, f.away) }

                    Box(
                        Modifier
                            .fillMaxWidth()
                            .panelCard(RoundedCornerShape(16.dp)),
                    ) {
                        Column(Modifier.padding(16.dp)) {
                            // Header row: team vs team + close
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Column(Modifier.weight(1f)) {
                                    Text(
                                        "${f.home} vs ${f.away}",
                                        color = panelCs.onSurface,
                                        fontWeight = FontWeight.Bold,
                                        style = MaterialTheme.typography.titleSmall,
                                        maxLines = 1,
                                        overflow = TextOverflow.Ellipsis,
                                    )
                                    // Blank league names are dropped rather than rendered as an
                                    // empty line.
                                    f.league.takeIf { it.isNotBlank() }?.let {
                                        Text(it, color = panelCs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall, maxLines = 1)
                                    }
                                }
                                // Closing only clears selected; pick and stake keep their values
                                // until another fixture is tapped, which resets pick, or a submit
                                // clears all three.
                                IconButton(onClick = { selected = null }) {
                                    Icon(Icons.Default.Close, "Close", tint = panelCs.onSurfaceVariant)
                                }
                            }

                            Spacer(Modifier.height(12.dp))

                            // Outcome picker: Home / Draw / Away OR "Soon" stub
                            if (m != null) {
                                // Shown only when a prediction matched. Each of the three boxes
                                // below sets pick to its own literal and highlights itself by
                                // comparing against pick, so exactly one box is filled at a time.
                                Text("Your pick", color = panelCs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
                                Row(
                                    Modifier.fillMaxWidth().padding(top = 6.dp),
                                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                                ) {
                                    Box(
                                        Modifier
                                            .weight(1f)
                                            .clip(RoundedCornerShape(12.dp))
                                            .background(if (pick == "home") panelCs.primary else Color.White.copy(alpha = 0.06f))
                                            .clickable { pick = "home" }
                                            .padding(vertical = 10.dp),
                                        contentAlignment = Alignment.Center,
                                    ) {
                                        Text(
                                            "Home",
                                            color = if (pick == "home") Color(0xFF172230) else panelCs.onSurface,
                                            fontWeight = FontWeight.SemiBold,
                                            style = MaterialTheme.typography.labelMedium,
                                        )
                                    }
                                    Box(
                                        Modifier
                                            .weight(1f)
                                            .clip(RoundedCornerShape(12.dp))
                                            .background(if (pick == "draw") panelCs.primary else Color.White.copy(alpha = 0.06f))
                                            .clickable { pick = "draw" }
                                            .padding(vertical = 10.dp),
                                        contentAlignment = Alignment.Center,
                                    ) {
                                        Text(
                                            "Draw",
                                            color = if (pick == "draw") Color(0xFF172230) else panelCs.onSurface,
                                            fontWeight = FontWeight.SemiBold,
                                            style = MaterialTheme.typography.labelMedium,
                                        )
                                    }
                                    Box(
                                        Modifier
                                            .weight(1f)
                                            .clip(RoundedCornerShape(12.dp))
                                            .background(if (pick == "away") panelCs.primary else Color.White.copy(alpha = 0.06f))
                                            .clickable { pick = "away" }
                                            .padding(vertical = 10.dp),
                                        contentAlignment = Alignment.Center,
                                    ) {
                                        Text(
                                            "Away",
                                            color = if (pick == "away") Color(0xFF172230) else panelCs.onSurface,
                                            fontWeight = FontWeight.SemiBold,
                                            style = MaterialTheme.typography.labelMedium,
                                        )
                                    }
                                }
                            } else {
                                // The fallback when no prediction matched shows a fixed "Soon"
                                // badge and notice; no countdown is computed from the fixture.
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Text(
                                        "Kickoff in",
                                        color = panelCs.onSurfaceVariant,
                                        style = MaterialTheme.typography.labelSmall,
                                    )
                                    Spacer(Modifier.width(8.dp))
                                    Box(
                                        Modifier
                                            .clip(RoundedCornerShape(12.dp))
                                            .background(panelCs.primary.copy(alpha = 0.16f))
                                            .padding(horizontal = 10.dp, vertical = 4.dp),
                                    ) {
                                        Text(
                                            "Soon",
                                            color = panelCs.primary,
                                            fontWeight = FontWeight.Bold,
                                            style = MaterialTheme.typography.labelSmall,
                                        )
                                    }
                                }
                                Spacer(Modifier.height(6.dp))
                                Box(
                                    Modifier
                                        .fillMaxWidth()
                                        .clip(RoundedCornerShape(10.dp))
                                        .background(Color(0xFFF2C230).copy(alpha = 0.14f))
                                        .padding(10.dp),
                                ) {
                                    Text(
                                        "Live match markets load shortly. Place a provisional stake below and we'll attach the Home / Draw / Away market as soon as it goes live.",
                                        color = panelCs.onSurfaceVariant,
                                        style = MaterialTheme.typography.labelSmall,
                                    )
                                }
                            }

                            Spacer(Modifier.height(12.dp))

                            // Stake field
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .clip(RoundedCornerShape(12.dp))
                                    .background(Color.White.copy(alpha = 0.06f))
                                    .padding(horizontal = 14.dp, vertical = 6.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text("Stake", color = panelCs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall, modifier = Modifier.width(56.dp))
                                Spacer(Modifier.width(8.dp))
                                // onValueChange strips every non-digit, so typing "1,5a0" leaves
                                // "150". Decimals and minus signs can never be entered, and
                                // pasting only letters leaves an empty string.
                                BasicTextField(
                                    value = stake,
                                    onValueChange = { stake = it.filter { c -> c.isDigit() } },
                                    textStyle = TextStyle(color = panelCs.onSurface, fontWeight = FontWeight.SemiBold, fontSize = 15.sp),
                                    cursorBrush = androidx.compose.ui.graphics.SolidColor(panelCs.primary),
                                    singleLine = true,
                                    modifier = Modifier.weight(1f).padding(vertical = 8.dp),
                                )
                                // FC is a static suffix label; the parsed amount itself carries no
                                // unit.
                                Text("FC", color = panelCs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall, modifier = Modifier.padding(start = 8.dp))
                            }

                            Spacer(Modifier.height(14.dp))

                            // The button is always enabled; invalid input is handled inside
                            // onClick by returning silently.
                            FanGradientButton(
                                "Submit Pick",
                                onClick = submit@{
                                    // Reads selected again at click time instead of using f, and
                                    // returns without action if the panel has already been closed.
                                    val sel = selected ?: return@submit
                                    // An empty stake parses to null and nothing happens, while
                                    // "25" becomes 25.0. Because of the digit filter, only an
                                    // empty field fails here, and "0" passes as 0.0.
                                    val amt = stake.toDoubleOrNull() ?: return@submit
                                    // Sends the lowercase pick literal and the parsed Double;
                                    // nothing here checks that a prediction matched the fixture.
                                    viewModel.create(sel, pick, amt)
                                    // Restores all panel state to its initial values, which closes
                                    // the panel, before onBack leaves the screen.
                                    selected = null; stake = ""; pick = "home"
                                    onBack()
                                },
                                modifier = Modifier.fillMaxWidth(),
                            )
                        }
                    }
                }
            }

            // ── Stake yourself on an upcoming match ──
            item { Section("Stake on a match") }
            // An empty fixtures list shows a centred notice, and the items call below then adds
            // nothing.
            if (state.fixtures.isEmpty()) {
                item {
                    Text("No fixtures available right now.", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
                }
            }
            // Tapping a row opens the panel for that fixture, or swaps it in if another is open,
            // and resets pick to "home" while keeping any stake already typed.
            items(state.fixtures) { f -> FixtureRow(f) { selected = f; pick = "home" } }
        }
    }
}

/**
 * Shared bold heading for the list sections.
 */
@Composable
private fun Section(t: String) {
    Text(t, color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
}

/**
 * Draws the home crest with the away crest overlapping it, shifted right by size − 12 dp inside a
 * box that is size + 28 dp wide. At the default of 40, the away crest spans 28 to 68 dp and
 * exactly fills the box. At 34, as in FixtureRow, the box is 62 dp wide and the away crest ends at
 * 56 dp.
 */
@Composable
private fun StackedCrests(homeLogo: String?, home: String, awayLogo: String?, away: String, size: Int = 40) {
    Box(Modifier.size(width = (size + 28).dp, height = size.dp)) {
        TeamLogo(homeLogo, home, size = size)
        Box(Modifier.offset(x = (size - 12).dp)) {
            TeamLogo(awayLogo, away, size = size)
        }
    }
}

/**
 * Draws one open duel as a card with crests, the matchup and a summary line showing the creator,
 * their pick and the stake as raw values. The Join button forwards straight to onAccept.
 */
@Composable
private fun OpenRow(g: OpenGame, onAccept: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    Row(
        Modifier.fillMaxWidth().panelCard(RoundedCornerShape(16.dp)).padding(14.dp),
        verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        StackedCrests(g.homeLogo, g.home, g.awayLogo, g.away, 40)
        Column(Modifier.weight(1f)) {
            Text("${g.home} vs ${g.away}", color = cs.onSurface, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text("by ${g.by} · picks ${g.pick} · ${g.stake} FC", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall, maxLines = 1)
        }
        FanGradientButton("Join", onClick = onAccept, modifier = Modifier)
    }
}

/**
 * Draws one upcoming fixture as a fully clickable card that calls onClick. Home and away names get
 * their own lines, and the league appears only when non-blank. The kickoff text is shortened by
 * abbrevKickoff and shown only when it is present and non-blank.
 */
@Composable
private fun FixtureRow(f: GameFixture, onClick: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    Row(
        Modifier.fillMaxWidth().panelCard(RoundedCornerShape(14.dp)).clickable { onClick() }.padding(14.dp),
        verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        StackedCrests(f.homeLogo, f.home, f.awayLogo, f.away, 34)
        Column(Modifier.weight(1f)) {
            Text(f.home, color = cs.onSurface, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(f.away, color = cs.onSurface, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            if (f.league.isNotBlank()) {
                Text(f.league, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
        Column(horizontalAlignment = Alignment.End) {
            Text("Duel ›", color = cs.primary, fontWeight = FontWeight.Bold)
            f.kickoff?.takeIf { it.isNotBlank() }?.let {
                Text(abbrevKickoff(it), color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall, maxLines = 1, modifier = Modifier.padding(top = 2.dp))
            }
        }
    }
}
