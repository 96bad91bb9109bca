/*
 * Builds a bottom sheet for inviting players to a created game code. It reads the view model's
 * state for the friend list, the current selection, the sending flag, a pending message and the
 * user's own name and avatar. From the sheet the host can open a card preview dialog, send a text
 * message through the system share chooser, or pick friends, whose toggles and final send go back
 * through the view model. Any state message is shown once as a toast and then cleared. The send
 * callback closes the sheet through onDismiss, and ActionRow supplies the shared tappable row
 * layout.
 */
package com.solrador.feature.games

import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.IosShare
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.material.icons.filled.Wallpaper
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.TeamLogo
import com.solrador.core.ui.components.glassSheetColor
import com.solrador.domain.model.FriendEntry
import java.util.Locale

/**
 * In-app invite sheet for a created game code. The host can:
 * - "Share as card" → opens a 9:16 card preview,
 * - "Share code to other apps" → Android chooser for WhatsApp/Telegram/etc., or
 * - select in-app friends and send them a direct invite.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GameShareSheet(
    game: String,
    code: String,
    stake: String,
    avatarLogo: String?,
    onDismiss: () -> Unit,
    vm: GameShareViewModel = hiltViewModel(),
) {
    // Collecting the state flow recomposes the sheet whenever the friends, selection, sending flag
    // or message change.
    val st by vm.state.collectAsState()
    val cs = MaterialTheme.colorScheme
    val ctx = LocalContext.current
    // Kept with remember so it survives recomposition; setting it true composes the card dialog
    // next to the sheet, and the dialog's close lambda sets it back to false.
    var showCard by remember { mutableStateOf(false) }

    // Matching ignores case, so "Dice" and "DICE" both give "Dice"; any unknown id falls back to
    // the word "game", making the title "Invite to game".
    val gameLabel = when (game.lowercase()) {
        "pingpong" -> "Ping-Pong"
        "penalty" -> "Penalty Shootout"
        "dice" -> "Dice"
        else -> "game"
    }

    // Toast transient sheet messages.
    st.message?.let { msg ->
        LaunchedEffect(msg) { Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show(); vm.clearMessage() }
    }

    // The card uses the caller's avatarLogo when it is non-null and otherwise the avatar from view
    // model state; closing the dialog only resets showCard and leaves the sheet open.
    if (showCard) {
        GameShareCardDialog(game, code, stake, st.myName, avatarLogo ?: st.myAvatar) { showCard = false }
    }

    // With skipPartiallyExpanded false the sheet can rest half open; a swipe or outside tap only
    // calls onDismiss, so removing the sheet is up to the caller.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false),
        containerColor = glassSheetColor(),
    ) {
        Column(
            Modifier.fillMaxWidth().padding(horizontal = 20.dp).padding(bottom = 28.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Text("Invite to $gameLabel", color = cs.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            Text("Code $code", color = cs.primary, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.labelLarge)

            // ── outside-the-app: shareable card image ──
            ActionRow(Icons.Filled.Wallpaper, "Share as card", "A 9:16 image with your code + avatar", cs) { showCard = true }
            // ── outside-the-app: plain share to WhatsApp / Telegram / etc. ──
            ActionRow(Icons.Filled.IosShare, "Share code to other apps", "WhatsApp, Telegram, anywhere", cs) {
                // Blank stake drops the stake clause, e.g. stake "50", game "dice", code "AB12"
                // gives "Join my SolraDor Dice for 50 FC! Open the app → Dice → Join by code:
                // AB12".
                val msg = "Join my SolraDor $gameLabel" +
                    (if (stake.isNotBlank()) " for $stake FC" else "") +
                    "! Open the app → $gameLabel → Join by code: $code"
                // ACTION_SEND with type text/plain carries msg in EXTRA_TEXT, so the chooser lists
                // the apps that accept plain text.
                val send = Intent(Intent.ACTION_SEND).apply { type = "text/plain"; putExtra(Intent.EXTRA_TEXT, msg) }
                // runCatching swallows any exception from startActivity, such as no app being able
                // to handle the intent, and the user sees nothing on failure.
                runCatching { ctx.startActivity(Intent.createChooser(send, "Invite to $gameLabel")) }
            }

            // ── in-app: pick friends → direct invite ──
            Text("INVITE FRIENDS IN THE APP", color = cs.onSurfaceVariant, fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelSmall, modifier = Modifier.padding(top = 4.dp))
            // With no friends only this hint is shown; the list and the invite button are not
            // composed at all.
            if (st.friends.isEmpty()) {
                Text("Add friends to invite them here.", color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            } else {
                // The friend list is capped at 260dp and scrolls inside it, so a long list cannot
                // push the rest of the sheet off screen.
                Column(
                    Modifier.fillMaxWidth().heightIn(max = 260.dp).verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // forEach composes a row for every friend on each recomposition. A row counts
                    // as selected when its userId is in st.selected, and tapping it asks vm.toggle
                    // to flip that id, so the highlight and icon change only after the state
                    // updates.
                    st.friends.forEach { f ->
                        val on = f.userId in st.selected
                        Row(
                            Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp))
                                .background(if (on) cs.primary.copy(alpha = 0.12f) else cs.surfaceVariant.copy(alpha = 0.5f))
                                .clickable { vm.toggle(f.userId) }
                                .padding(10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                        ) {
                            TeamLogo(f.teamLogo, f.username, size = 38)
                            // weight(1f) gives the name all the remaining width and pushes the
                            // check icon to the row's end; long names stay on one line.
                            Text(f.username, color = cs.onSurface, fontWeight = FontWeight.SemiBold, maxLines = 1,
                                modifier = Modifier.weight(1f))
                            Icon(
                                imageVector = if (on) Icons.Filled.CheckCircle else Icons.Filled.RadioButtonUnchecked,
                                contentDescription = null, modifier = Modifier.size(24.dp),
                                tint = if (on) cs.primary else cs.onSurfaceVariant,
                            )
                        }
                    }
                }

                // The Box lets the spinner draw on top of the button's right edge.
                Box(Modifier.fillMaxWidth()) {
                    // While sending the label is fixed; otherwise it is pluralised, so 0 gives
                    // "Invite 0 friends", 1 gives "Invite 1 friend" and 3 gives "Invite 3
                    // friends".
                    val label = when {
                        st.sending -> "Sending…"
                        else -> "Invite ${st.selected.size} friend" + if (st.selected.size != 1) "s" else ""
                    }
                    // The button is disabled while a send is running or nothing is selected, so
                    // this UI cannot start an empty or overlapping send. The trailing lambda
                    // passed to sendInvite calls onDismiss, and when it runs is decided by the
                    // view model.
                    FanGradientButton(
                        label,
                        onClick = { vm.sendInvite(game, code, stake) { onDismiss() } },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !st.sending && st.selected.isNotEmpty(),
                    )
                    // The spinner appears only while st.sending is true; it is white, 20dp, and
                    // aligned to the end inside the button area.
                    if (st.sending) CircularProgressIndicator(
                        Modifier.align(Alignment.CenterEnd).padding(end = 16.dp).size(20.dp), color = Color.White)
                }
            }
        }
    }
}

/**
 * Lays out a full-width rounded row where the whole surface is clickable and runs onClick. A
 * tinted circular icon badge sits on the left and a title and subtitle column takes the remaining
 * width.
 */
@Composable
private fun ActionRow(icon: ImageVector, title: String, sub: String, cs: androidx.compose.material3.ColorScheme, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp))
            .background(cs.surfaceVariant.copy(alpha = 0.5f)).clickable(onClick = onClick).padding(14.dp),
        verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // The badge is a fixed 40dp circle filled with the primary colour at 15% alpha, with a
        // 22dp icon centred in it.
        Box(
            Modifier.size(40.dp).clip(CircleShape).background(cs.primary.copy(alpha = 0.15f)),
            contentAlignment = Alignment.Center,
        ) { Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(22.dp), tint = cs.primary) }
        // weight(1f) lets the text column fill whatever width is left after the badge.
        Column(Modifier.weight(1f)) {
            Text(title, color = cs.onSurface, fontWeight = FontWeight.Bold)
            Text(sub, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
        }
    }
}
