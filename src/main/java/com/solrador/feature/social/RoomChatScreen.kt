/*
 * Shows one community room as a chat driven by RoomChatViewModel's state. A loop inside the
 * composition refreshes the room on a fixed interval while the screen is shown, and the state it
 * produces fills the header, pinned banner, message list and input row. Error and info texts from
 * that state are shown as toasts and then cleared. A picked image is read into bytes and passed to
 * sendImage, and typed text goes to send. MessageBubble lays out one message with its download,
 * pin and delete buttons, and downloadImage fetches an image address and writes it into
 * MediaStore's Pictures, reporting the outcome in a toast.
 */
package com.solrador.feature.social

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.AssetUrls
import com.solrador.core.ui.components.LoadingSpinner
import com.solrador.core.ui.components.NetworkImage
import com.solrador.core.ui.components.TeamLogo
import com.solrador.domain.model.RoomMessage
import java.net.URL
import java.net.URLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** How often an open room fetches new messages; the view model has no loop of its own. */
private const val ROOM_POLL_MS = 3_000L

/**
 * A community room's chat: messages kept fresh while open, text and image sending, a pinned
 * banner, and pin / unpin / delete for moderators.
 */
@Composable
fun RoomChatScreen(
    roomId: Int,
    roomName: String,
    myUserId: Int,
    myUsername: String,
    onBack: () -> Unit,
    onOpenProfile: (Int) -> Unit,
    viewModel: RoomChatViewModel = hiltViewModel(),
) {
    // Kept as a State object as well as delegated to state, because the list content built below
    // is handed the State itself rather than a value read now.
    val stateDelegate = viewModel.state.collectAsState()
    val state by stateDelegate
    val cs = MaterialTheme.colorScheme
    val context = LocalContext.current
    // rememberSaveable keeps an unsent draft across configuration changes such as rotation.
    var input by rememberSaveable { mutableStateOf("") }
    val listState = rememberLazyListState()

    // Refreshes while the screen is in composition; leaving it cancels the loop.
    LaunchedEffect(roomId) {
        // Only the first fetch asks for the spinner; after that the loop fetches every
        // ROOM_POLL_MS (3 s) with the default. Keyed on roomId, so a different room restarts the
        // loop for that room.
        viewModel.refresh(roomId, showSpinner = true)
        while (true) {
            delay(ROOM_POLL_MS)
            viewModel.refresh(roomId)
        }
    }
    // Each toast is followed by clearing the field. Because the key goes back to null, the same
    // text arriving again changes the key and shows the toast again.
    LaunchedEffect(state.error) { state.error?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show(); viewModel.clearError() } }
    LaunchedEffect(state.info) { state.info?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show(); viewModel.clearInfo() } }
    // Runs whenever the count changes and jumps to the last message, so with 5 messages it scrolls
    // to index 4. The empty-state item exists only when there are no messages, so message indices
    // match list indices here.
    LaunchedEffect(state.messages.size) { if (state.messages.isNotEmpty()) listState.scrollToItem(state.messages.size - 1) }

    // GetContent hands back null when the user cancels, and then nothing happens.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) {
            val cr = context.contentResolver
            // If opening or reading the stream throws, or the stream is null, bytes stays null and
            // the toast below is shown.
            val bytes = runCatching { cr.openInputStream(uri)?.use { it.readBytes() } }.getOrNull()
            if (bytes != null) {
                // The display name falls back to image.jpg when the query throws, returns no
                // cursor or returns an empty one.
                val name = runCatching {
                    cr.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { c ->
                        if (c.moveToFirst()) c.getString(0) else null
                    }
                }.getOrNull() ?: "image.jpg"
                // The MIME type falls back to image/jpeg when the resolver reports none.
                viewModel.sendImage(roomId, bytes, name, cr.getType(uri) ?: "image/jpeg")
            } else {
                Toast.makeText(context, "Couldn't read the image", Toast.LENGTH_SHORT).show()
            }
        }
    }

    Column(Modifier.fillMaxSize().background(cs.background)) {
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("←", style = MaterialTheme.typography.headlineSmall, color = cs.onSurface, fontWeight = FontWeight.Bold,
                modifier = Modifier.clickable { onBack() }.padding(start = 4.dp, end = 16.dp))
            Text(roomName, color = cs.onSurface, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold,
                maxLines = 1, modifier = Modifier.weight(1f))
            if (state.isModerator) {
                Image(painterResource(R.drawable.ic_shield_check), contentDescription = "Moderator", modifier = Modifier.size(22.dp))
            }
        }
        state.pinned?.let { p ->
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp).background(cs.primary.copy(alpha = 0.12f), RoundedCornerShape(12.dp))
                    .padding(10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Image(painterResource(R.drawable.ic_pinned), contentDescription = "Pinned", modifier = Modifier.size(18.dp))
                // For image messages the banner shows the word Image instead of the content,
                // because content holds the image address, as MessageBubble's NetworkImage call
                // shows.
                Text("${p.username}: ${if (p.isImage) "Image" else p.content}", color = cs.onSurface, maxLines = 2,
                    style = MaterialTheme.typography.labelMedium, modifier = Modifier.weight(1f))
                if (state.isModerator) {
                    Text("Unpin", color = cs.primary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelMedium,
                        modifier = Modifier.clickable { viewModel.unpin(roomId) }.padding(4.dp))
                }
            }
        }
        // The spinner appears only while loading with nothing to show yet, so a refresh with
        // messages already on screen keeps the list visible.
        if (state.loading && state.messages.isEmpty()) {
            LoadingSpinner(Modifier.weight(1f))
        } else {
            val msgs = state.messages
            // The content is rebuilt only when one of these keys changes. stateDelegate is passed
            // as the State object and is not one of the keys.
            val content = remember(msgs, myUserId, onOpenProfile, context, viewModel, roomId) {
                RoomMessageItemContent(msgs, myUserId, onOpenProfile, context, viewModel, roomId, stateDelegate)
            }
            LazyColumn(
                Modifier.weight(1f).fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // With no messages, this text is the only item in the list.
                if (msgs.isEmpty()) item { Text("No messages yet. Start the conversation!", color = cs.onSurfaceVariant) }
                // One item per message in msgs; each item calls the remembered content with its
                // own index.
                items(
                    count = msgs.size,
                    key = ItemKeyLambda({ (it as RoomMessage).id }, msgs),
                    contentType = ItemContentTypeLambda(NullItemKey, msgs),
                ) { index -> content(this, index) }
            }
        }
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Image(painterResource(R.drawable.ic_photo), contentDescription = "Send image",
                modifier = Modifier.size(32.dp).clip(RoundedCornerShape(8.dp))
                    .clickable(enabled = !state.sending) { picker.launch("image/*") })
            OutlinedTextField(
                value = input, onValueChange = { input = it }, modifier = Modifier.weight(1f),
                placeholder = { Text("Message #$roomName") }, maxLines = 4,
            )
            // For example, input of only spaces, or any input while a send is running, leaves Send
            // grey and unclickable.
            val canSend = input.isNotBlank() && !state.sending
            Text(
                "Send", color = if (canSend) cs.primary else cs.onSurfaceVariant, fontWeight = FontWeight.Bold,
                modifier = Modifier.clickable(enabled = canSend) {
                    // Sends the trimmed text. The draft is cleared only when the view model calls
                    // the last lambda, so otherwise it stays in the box.
                    viewModel.send(roomId, input.trim(), myUserId, myUsername) { input = "" }
                }.padding(8.dp),
            )
        }
    }
}

/**
 * One room message: others' messages show their avatar and name (tap opens the profile), images
 * get a download button, and moderators get pin and delete.
 */
@Composable
internal fun MessageBubble(
    message: RoomMessage,
    mine: Boolean,
    isModerator: Boolean,
    onOpenProfile: () -> Unit,
    onDownload: () -> Unit,
    onPin: () -> Unit,
    onDelete: () -> Unit,
) {
    val cs = MaterialTheme.colorScheme
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = if (mine) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Other people's messages get an avatar and a name, and both open the profile. Your own
        // messages sit on the right without them.
        if (!mine) {
            TeamLogo(message.teamLogo, message.username, Modifier.clickable(onClick = onOpenProfile), size = 32)
        }
        // Bubble width is capped at 280 dp, so long text wraps inside it.
        Column(Modifier.padding(horizontal = 6.dp).widthIn(max = 280.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            if (!mine) {
                Text(message.username, color = cs.primary, style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.Bold,
                    modifier = Modifier.clickable(onClick = onOpenProfile))
            }
            Column(
                Modifier.background(if (mine) cs.primary else cs.surfaceVariant, RoundedCornerShape(14.dp))
                    .padding(horizontal = 12.dp, vertical = 8.dp),
            ) {
                // For an image message the content is an image address, drawn at 200 dp.
                if (message.isImage) {
                    NetworkImage(message.content, "Image", Modifier.size(200.dp).clip(RoundedCornerShape(10.dp)))
                } else {
                    Text(message.content, color = if (mine) Color.White else cs.onSurface)
                }
                // The timestamp is left out when it is null or blank.
                message.createdAt?.takeIf { it.isNotBlank() }?.let {
                    Text(it, color = if (mine) Color.White.copy(alpha = 0.7f) else cs.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall)
                }
            }
            // The action row is skipped when there is neither a download nor a moderator action to
            // show.
            if (message.isImage || isModerator) {
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                    if (message.isImage) {
                        Image(painterResource(R.drawable.ic_download), contentDescription = "Download",
                            modifier = Modifier.size(20.dp).clickable(onClick = onDownload))
                    }
                    if (isModerator) {
                        Image(painterResource(R.drawable.ic_pinned), contentDescription = "Pin",
                            modifier = Modifier.size(20.dp).clickable(onClick = onPin))
                        Icon(Icons.Filled.Delete, contentDescription = "Delete", tint = cs.error,
                            modifier = Modifier.size(20.dp).clickable(onClick = onDelete))
                    }
                }
            }
        }
    }
}

/** Saves a chat image to the device's Pictures through MediaStore, then says how it went. */
internal fun downloadImage(context: Context, url: String) {
    // The application context is used for the MediaStore work and for the toast, both of which run
    // in the coroutine after this call returns.
    val app = context.applicationContext
    // A new IO scope runs the network read and the disk write off the main thread.
    CoroutineScope(Dispatchers.IO).launch {
        val ok = runCatching {
            // If resolve cannot map the address, the block ends with an error, which is reported
            // as Download failed.
            val src = AssetUrls.resolve(url) ?: error("no url")
            val bytes = URL(src).openStream().use { it.readBytes() }
            // The query string is cut off before guessing, so .../pic.png?s=1 gives image/png. A
            // name with no known extension falls back to image/jpeg.
            val mime = URLConnection.guessContentTypeFromName(src.substringBefore('?')) ?: "image/jpeg"
            val values = ContentValues().apply {
                // The current time in milliseconds goes after chat_, so each save gets its own
                // name.
                put(MediaStore.Images.Media.DISPLAY_NAME, "chat_${System.currentTimeMillis()}")
                put(MediaStore.Images.Media.MIME_TYPE, mime)
                // RELATIVE_PATH exists only from API 29, so on older versions the column is left
                // out.
                if (Build.VERSION.SDK_INT >= 29) put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
            // A null row URI, or a null output stream on the next line, fails the whole block.
            val uri = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: error("no uri")
            app.contentResolver.openOutputStream(uri)?.use { it.write(bytes) } ?: error("no stream")
        }.isSuccess
        // The toast is shown from the main thread, so the work switches back to it.
        withContext(Dispatchers.Main) {
            Toast.makeText(app, if (ok) "Image saved to Pictures" else "Download failed", Toast.LENGTH_SHORT).show()
        }
    }
}
