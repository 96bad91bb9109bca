/*
 * Wraps a request to delete one room message as a no-argument callback.
 */
package com.solrador.feature.social

import com.solrador.domain.model.RoomMessage

internal class DeleteMessageAction(
    private val viewModel: RoomChatViewModel,
    private val roomId: Int,
    private val message: RoomMessage,
) : Function0<Unit> {
    override fun invoke() { viewModel.delete(roomId, message.id) }
}
