/*
 * Wraps a request to pin one message in its room as a no-argument callback.
 */
package com.solrador.feature.social

import com.solrador.domain.model.RoomMessage

internal class PinMessageAction(
    private val viewModel: RoomChatViewModel,
    private val roomId: Int,
    private val message: RoomMessage,
) : Function0<Unit> {
    override fun invoke() { viewModel.pin(roomId, message.id) }
}
