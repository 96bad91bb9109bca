/*
 * Runs a one-to-one chat from ChatViewModel's state: a header with the other user's name, a
 * scrolling message list and an input row. On entry it calls viewModel.start with both ids, then
 * responds to state through effects: it navigates when openRoom is set, shows a toast for errors
 * and jumps to the newest message when the count changes. List rows come from
 * ChatScreenItemsContent, which receives the state holder itself along with the join, bet and view
 * model callbacks. BetShareCard and GameShareCard share CardBox for placement and CardButton for
 * actions.
 */
package com.solrador.feature.social

import android.widget.Toast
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.TeamLogo
import com.solrador.core.ui.components.panelCard
import com.solrador.domain.model.BetShare
import com.solrador.domain.model.ChatMessage
import com.solrador.domain.model.GameShare

/**
 * 1:1 chat with another user: history kept fresh by the view model's poll, a send box, and
 * bet-share / game-invite cards.
 */
@Composable
fun ChatScreen(
    conversationId: Int,
    otherUserId: Int,
    otherUserName: String,
    onBack: () -> Unit,
    onOpenCastJoin: (challengeId: Int, betId: Int, teamA: String, teamB: String) -> Unit,
    onOpenBet: (Int) -> Unit,
    onOpenUserProfile: (Int) -> Unit,
    onOpenChat: (route: String) -> Unit,
    viewModel: ChatViewModel = hiltViewModel(),
) {
    // The State object is kept apart from the delegated value below because it is passed as is to
    // ChatScreenItemsContent.
    val stateDelegate = viewModel.state.collectAsState()
    val state by stateDelegate
    val cs = MaterialTheme.colorScheme
    val context = LocalContext.current
    // rememberSaveable keeps the draft across configuration changes; the view model sees the text
    // only when Send is tapped.
    var input by rememberSaveable { mutableStateOf("") }
    val listState = rememberLazyListState()

    // Keyed on both ids, so opening a different conversation in the same screen calls start again,
    // while recompositions with the same ids do not.
    LaunchedEffect(conversationId, otherUserId) { viewModel.start(conversationId, otherUserId) }
    // A joined game invite opens its room once.
    LaunchedEffect(state.openRoom) { state.openRoom?.let { onOpenChat(it); viewModel.consumeOpenRoom() } }
    // Restarts only when the error value changes, so an unchanged message is not toasted again on
    // recomposition; a null error shows nothing.
    LaunchedEffect(state.error) { state.error?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() } }
    // Keyed on the count, so each added or removed message jumps without animation to the last
    // index, for example index 11 for 12 messages; an empty list does not scroll.
    LaunchedEffect(state.messages.size) { if (state.messages.isNotEmpty()) listState.scrollToItem(state.messages.size - 1) }

    // Bet cards hand over (teamA, teamB, challengeId, betId as text).
    val onOpenJoin = remember(onOpenCastJoin) {
        { teamA: String, teamB: String, challengeId: Int, betId: String ->
            onOpenCastJoin(challengeId, betId.toIntOrNull() ?: 0, teamA, teamB)
        }
    }

    Column(Modifier.fillMaxSize().background(cs.background)) {
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("←", style = MaterialTheme.typography.headlineSmall, color = cs.onSurface, fontWeight = FontWeight.Bold,
                modifier = Modifier.clickable { onBack() }.padding(start = 4.dp, end = 16.dp))
            Text(otherUserName, color = cs.onSurface, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold,
                maxLines = 1, modifier = Modifier.clickable { onOpenUserProfile(otherUserId) })
        }
        // Read once, so the empty check, item count and index lambdas all use the same list within
        // this composition.
        val msgs = state.messages
        LazyColumn(
            Modifier.weight(1f).fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Emitted only for an empty list, so the placeholder never shifts message indices.
            if (msgs.isEmpty()) item { Text("No messages yet. Say hi!", color = cs.onSurfaceVariant) }
            // The key lambda hands ChatScreenItemsKeyIndex an id extractor for ChatMessage and
            // falls back to the index when it returns null.
            items(
                count = msgs.size,
                key = { index -> ChatScreenItemsKeyIndex({ (it as ChatMessage).id }, msgs, index) ?: index },
                contentType = { index -> ChatScreenItemsContentTypeIndex(::ChatScreenItemsDefaultKey, msgs, index) },
            ) { index ->
                ChatScreenItemsContent(index, msgs, otherUserId, onOpenJoin, viewModel, stateDelegate, onOpenBet)
            }
        }
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedTextField(
                value = input, onValueChange = { input = it }, modifier = Modifier.weight(1f),
                placeholder = { Text("Message...") }, maxLines = 4,
            )
            // Send is disabled for blank input and while state.sending is true.
            val canSend = input.isNotBlank() && !state.sending
            // Tapping sends the trimmed text and clears the field right away, without waiting for
            // the send to finish.
            Text(
                "Send", color = if (canSend) cs.primary else cs.onSurfaceVariant, fontWeight = FontWeight.Bold,
                modifier = Modifier.clickable(enabled = canSend) { viewModel.send(input.trim()); input = "" }.padding(8.dp),
            )
        }
    }
}

/** A shared bet: the sender views it, the receiver joins the other side. */
@Composable
internal fun BetShareCard(
    b: BetShare,
    mine: Boolean,
    onOpenJoin: (String, String, Int, String) -> Unit,
    onOpenBetDetail: (Int) -> Unit,
) {
    val cs = MaterialTheme.colorScheme
    // Both the sender and the receiver see the teams with their logos, and the details line below
    // them.
    CardBox(mine) {
        Text("Shared bet", color = cs.primary, style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.Bold)
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            TeamLogo(b.teamALogo, b.teamA, size = 24)
            Text("${b.teamA} vs ${b.teamB}", color = cs.onSurface, fontWeight = FontWeight.SemiBold, maxLines = 2)
            TeamLogo(b.teamBLogo, b.teamB, size = 24)
        }
        // Each detail appears only when not blank, and status is shown without a prefix. For
        // example, pick "Home", odds "" and stake "10" give "Pick: Home  •  Stake: 10".
        val details = listOfNotNull(
            b.pick?.takeIf { it.isNotBlank() }?.let { "Pick: $it" },
            b.odds?.takeIf { it.isNotBlank() }?.let { "Odds: $it" },
            b.stake?.takeIf { it.isNotBlank() }?.let { "Stake: $it" },
            b.status?.takeIf { it.isNotBlank() },
        )
        if (details.isNotEmpty()) Text(details.joinToString("  •  "), color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
        // The sender sees View bet only when betId exists; the receiver always gets Join, even
        // without a betId.
        if (mine) {
            b.betId?.let { id -> CardButton("View bet") { onOpenBetDetail(id) } }
        } else {
            // A null betId is sent as an empty string, which the screen's onOpenJoin turns into
            // bet id 0 through toIntOrNull.
            CardButton("Join") { onOpenJoin(b.teamA, b.teamB, b.challengeId, b.betId?.toString() ?: "") }
        }
    }
}

/** A game invite: the receiver joins with the invite code. */
@Composable
internal fun GameShareCard(g: GameShare, mine: Boolean, joining: Boolean, onJoin: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    CardBox(mine) {
        Text("Game invite", color = cs.primary, style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.Bold)
        Text(g.label, color = cs.onSurface, fontWeight = FontWeight.SemiBold)
        // The code part is always present, so this line is never empty and is drawn without a
        // check.
        val details = listOfNotNull(
            g.inviterName?.takeIf { it.isNotBlank() }?.let { "From $it" },
            g.stake?.takeIf { it.isNotBlank() }?.let { "Stake: $it" },
            "Code: ${g.code}",
        )
        Text(details.joinToString("  •  "), color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
        // The sender gets no button. For the receiver, the button is disabled and relabelled while
        // joining, so it cannot fire onJoin again during a join.
        if (!mine) CardButton(if (joining) "Joining..." else "Join game", enabled = !joining, onClick = onJoin)
    }
}

/** A plain text message; mine sits on the right. */
@Composable
internal fun Bubble(m: ChatMessage, mine: Boolean) {
    val cs = MaterialTheme.colorScheme
    // Arrangement.End puts the user's own bubble on the right, and the 280 dp cap makes long text
    // wrap.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = if (mine) Arrangement.End else Arrangement.Start) {
        Column(
            Modifier.widthIn(max = 280.dp)
                .background(if (mine) cs.primary else cs.surfaceVariant, RoundedCornerShape(14.dp))
                .padding(horizontal = 12.dp, vertical = 8.dp),
        ) {
            Text(m.content, color = if (mine) Color.White else cs.onSurface)
            // A blank timestamp drops the second line instead of leaving an empty gap.
            if (m.createdAt.isNotBlank()) {
                Text(m.createdAt, color = if (mine) Color.White.copy(alpha = 0.7f) else cs.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}

/**
 * Shared wrapper for both cards: the same left or right placement as Bubble, a 300 dp width cap
 * and 6 dp spacing between rows.
 */
@Composable
private fun CardBox(mine: Boolean, content: @Composable () -> Unit) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = if (mine) Arrangement.End else Arrangement.Start) {
        Column(
            Modifier.widthIn(max = 300.dp).panelCard(RoundedCornerShape(14.dp)).padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) { content() }
    }
}

/**
 * enabled drives both the click and the look; a disabled button uses surfaceVariant with muted
 * text.
 */
@Composable
private fun CardButton(label: String, enabled: Boolean = true, onClick: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    Box(
        Modifier.background(if (enabled) cs.primary else cs.surfaceVariant, RoundedCornerShape(10.dp))
            .clickable(enabled = enabled, onClick = onClick).padding(horizontal = 14.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) { Text(label, color = if (enabled) Color.White else cs.onSurfaceVariant, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelMedium) }
}
