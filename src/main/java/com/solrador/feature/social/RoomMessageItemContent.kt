/*
 * Draws one row of the room chat list from its index, giving the message bubble the shared state's
 * moderator flag. Each callback sits in remember keyed on what it captures, so it stays the same
 * object across recompositions until one of those inputs changes.
 */
package com.solrador.feature.social

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.solrador.domain.model.RoomMessage

/**
 * Content of one row in the room chat list: a [MessageBubble] with its remembered actions.
 */
internal class RoomMessageItemContent(
    private val items: List<RoomMessage>,
    private val myUserId: Int,
    private val onOpenProfile: (Int) -> Unit,
    private val context: Context,
    private val viewModel: RoomChatViewModel,
    private val roomId: Int,
    private val stateDelegate: State<RoomChatUiState>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index comes from the lazy list and must fall inside items, or this throws.
        val message = items[index]
        // The message counts as the current user's only when its sender id equals myUserId.
        val mine = message.senderId == myUserId
        MessageBubble(
            message,
            mine,
            stateDelegate.value.isModerator,
            remember(
                message,
                myUserId,
                onOpenProfile
            ) { OpenProfileAction(message, myUserId, onOpenProfile) },
            remember(context, message) { DownloadImageAction(context, message) },
            remember(viewModel, roomId, message) { PinMessageAction(viewModel, roomId, message) },
            remember(viewModel, roomId, message) { DeleteMessageAction(viewModel, roomId, message) },
        )
    }
}
